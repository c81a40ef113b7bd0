package com.oblera.pulse.tracker.internal.repository;

import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

/**
 * Identity represents the user’s current idintity and is needed to be able to send events from the
 * SDK.
 */
public class Identity {

    /** Unknown does tracking for app (allow/deny) from CMP. Probably consent screen has not yet been shown. */
    public static final int UNKNOWN = 0;

    /** Allows do tracking for app (allow/deny) from CMP. */
    public static final int ALLOW = 1;

    /** Denies do tracking for app (allow/deny) from CMP. */
    public static final int DENY = 2;

    /**
     * Table and column names are shared with the migrations. The DAO repeats them as literal SQL,
     * so renaming one here also means changing the DAO strings.
     */
    static final String TABLE_NAME = "Identity";

    static final String COLUMN_ID = "_id";
    static final String COLUMN_CHANGE_TYPE = "change_type";
    static final String COLUMN_ENVIRONMENT_ID = "environment_id";
    static final String COLUMN_OBLERA_ADID = "ad_id";
    static final String COLUMN_USER_ID = "user_id";
    static final String COLUMN_JWE_TOKEN = "jwe_token";
    static final String COLUMN_DO_TRACKING_APP = "do_tracking_app";
    static final String COLUMN_DO_TRACKING_CIS = "do_tracking_cis";
    static final String COLUMN_READY = "ready";

    /** PpIdValues are stored as JSON in db */
    static final String COLUMN_PPID = "ppid";
    
    /** Refresh after is stored as String in db */
    static final String COLUMN_REFRESH_AFTER = "refresh_after";


    /** Type constant used for changeType only, does not represent an actual type of change. */
    public static final int CHANGED_ALL = 0;

    /** Identifies a change in environment id (cis) */
    public static final int CHANGED_ENVIRONMENT_ID = 1;

    /** Identifies a change in user id */
    public static final int CHANGED_USER_ID = 2;

    /** Identifies a change in do tracking */
    public static final int CHANGED_TRACKING = 3;

    /** Identifies a change in advertisement consent flag (gdpr screen) ONLY user */
    public static final int CHANGED_ADVERTISEMENT_CONSENT = 4;

    /** Reserved value to identify an update without any chenges to identity */
    public static final int IDENTITY_REFRESH = 5;

    /**
     * Internal primary key
     * This must be 0 if a new Identity is inserted, it is automatically assigned a new id
     */
    public final long id;

    // TODO: Make enum with clear names
    @ChangeType
    public final int changeType;

    public final String environmentId;

    public final String adId;

    public final String userId;

    public final String jweToken;

    @DoTracking
    public final int doTrackingApp;

    @DoTracking
    public final int doTrackingCis;

    final boolean isReady;

    public final PpIdValues ppId;
    
    public final String refreshAfter;

    /**
     * Parameter order puts userId before adId, the reverse of the field order. Positional callers
     * such as the DAO rely on this order.
     */
    public Identity(long id,
                    int changeType,
                    String environmentId,
                    String userId,
                    String adId,
                    String jweToken,
                    @DoTracking int doTrackingApp,
                    @DoTracking int doTrackingCis,
                    boolean isReady,
                    PpIdValues ppId,
                    String refreshAfter) {
        this.id = id;
        this.changeType = changeType;
        this.environmentId = environmentId;
        this.adId = adId;
        this.userId = userId;
        this.jweToken = jweToken;
        this.doTrackingApp = doTrackingApp;
        this.doTrackingCis = doTrackingCis;
        this.isReady = isReady;
        this.ppId = ppId;
        this.refreshAfter = refreshAfter;
    }


    /**
     * Every field takes part, including the database id and changeType. Two rows holding the same
     * user data under different ids are therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Identity identity = (Identity) o;

        if (id != identity.id) {
            return false;
        }
        if (changeType != identity.changeType) {
            return false;
        }
        if (doTrackingApp != identity.doTrackingApp) {
            return false;
        }
        if (doTrackingCis != identity.doTrackingCis) {
            return false;
        }
        if (isReady != identity.isReady) {
            return false;
        }
        if (!Objects.equals(environmentId, identity.environmentId)) {
            return false;
        }
        if (!Objects.equals(userId, identity.userId)) {
            return false;
        }
        if (!Objects.equals(adId, identity.adId)) {
            return false;
        }
        if (!Objects.equals(ppId, identity.ppId)) {
            return false;
        }
        if (!Objects.equals(refreshAfter, identity.refreshAfter)) {
            return false;
        }
        return Objects.equals(jweToken, identity.jweToken);
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals. The 64-bit id is folded by XOR of its two halves, so
        // id 4294967297 (high 1, low 1) hashes like id 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + changeType;
        result = 31 * result + (environmentId != null ? environmentId.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (adId != null ? adId.hashCode() : 0);
        result = 31 * result + (jweToken != null ? jweToken.hashCode() : 0);
        result = 31 * result + doTrackingApp;
        result = 31 * result + doTrackingCis;
        result = 31 * result + (isReady ? 1 : 0);
        result = 31 * result + (ppId != null ? ppId.hashCode() : 0);
        result = 31 * result + (refreshAfter != null ? refreshAfter.hashCode() : 0);
        return result;
    }

    /**
     * A ready identity must carry a non-empty environment id and JWE token. The DAO calls this
     * while binding, so the check runs on every insert and update of a ready row.
     */
    public boolean isReady() {
        if (isReady) AssertionUtils.assertTrue(
                "Ready Identity must have non-null environment ID and JWE token",
                !TextUtils.isEmpty(environmentId) && !TextUtils.isEmpty(jweToken));
        return isReady;
    }

    /**
     * Tracking is allowed unless both flags are UNKNOWN or either is DENY. App ALLOW with CIS
     * UNKNOWN gives true, both UNKNOWN gives false, and ALLOW with DENY gives false. A value
     * outside 0..2 counts as neither unknown nor denied.
     */
    public boolean isTrackingAllowed() {
        boolean unknownTracking = (doTrackingApp == UNKNOWN && doTrackingCis == UNKNOWN);
        boolean trackingDenied = (doTrackingApp == DENY || doTrackingCis == DENY);
        return !unknownTracking && !trackingDenied;
    }

    // TODO: add unit test to make sure this returns a string that doesn't break
    @Override
    public String toString() {
        return "Identity{" +
                "id=" + id +
                ", changeType=" + changeType +
                ", environmentId='" + environmentId + '\'' +
                ", userId='" + userId + '\'' +
                ", adId='" + adId + '\'' +
                ", jweToken='" + jweToken + '\'' +
                ", doTrackingApp=" + doTrackingApp +
                ", doTrackingCis=" + doTrackingCis +
                ", isReady=" + isReady +
                ", ppId=" + ppId +
                ", refreshAfter=" + refreshAfter +
                '}';
    }

    /**
     * SOURCE retention means these annotations vanish after compiling, and nothing checks the int
     * values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DoTracking {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChangeType {}

}
