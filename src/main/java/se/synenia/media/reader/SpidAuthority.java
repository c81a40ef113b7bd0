/*
 * Performs login and logout by launching an account activity through the current foreground
 * activity, then turns that activity's result into the base class's success or failure callbacks.
 * The constructor checks the settings and their config, keeps the config to send as a parcelable
 * extra, and asks the shared account client holder to initialize with it. loginInternal and
 * logoutInternal start the account activity with a request code. onResult reads the request type
 * back from the result Intent to choose the callback, and shows a snackbar when the attempt fails.
 */
package se.synenia.media.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.dialog.AuthorizationHostActivity;
import se.synenia.media.reader.net.authorization.BaseAuthority;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.prenly.domain.model.Spid;

import unnamed.Logger;

public class SpidAuthority extends BaseAuthority {

    public static final String TAG = "SpidAuthority";

    private final Spid.Config authConfig;

    public SpidAuthority(Spid settings) {
        // super(settings) runs before the null check, so null settings reach the base constructor
        // before this check throws.
        super(settings);

        if (settings == null) {
            throw new IllegalArgumentException("Authority settings are null");
        }

        if (settings.getConfig() == null) {
            throw new IllegalArgumentException("Cannot initialize SpidAuthority with null config");
        } else {
            this.authConfig = settings.getConfig();
        }

        // Uses the application context, so client setup does not hold on to any activity.
        ObleraAccountSDKClientHolder
                .Companion
                .obleraAccountClientHolder(SyneniaReaderApplication.getContext())
                .initClientIfNeeded(settings.getConfig());
    }

    @Override
    public void loginInternal() {
        // With no suitable host in the foreground, login fails at once instead of waiting for a
        // result that will never come.
        if (!startObleraAuthorityActivity(ObleraAccountActivity.Request.LOGIN.getCode())) {
            loginFailure();
        }
    }

    @Override
    public void logoutInternal() {
        if (!startObleraAuthorityActivity(ObleraAccountActivity.Request.LOGOUT.getCode())) {
            logoutFailure();
        }
    }

    /**
     * Authorization result handling
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // The branch is chosen from the request-type extra in the result Intent, not from
        // requestCode. A null Intent leaves UNDEFINED, and a missing extra yields 0.
        int request = ObleraAccountActivity.Request.UNDEFINED.getCode();
        if (data != null) {
            request = data.getIntExtra(
                    ObleraAccountActivity.Companion.getREQUEST_TYPE(),
                    0
            );
        }

        if (request == ObleraAccountActivity.Request.LOGIN.getCode()) {
            if (resultCode == Activity.RESULT_OK) {
                loginSuccess();
            } else {
                loginFailure();
                SnackBarHelper.showSnackBar(
                        SyneniaReaderApplication.getInstance()
                                .getString(se.synenia.media.reader.base.R.string.login_failed_general)
                );
            }
            return;
        }

        if (request == ObleraAccountActivity.Request.LOGOUT.getCode()) {
            if (resultCode == Activity.RESULT_OK) {
                logoutSuccess();
            } else {
                logoutFailure();
                SnackBarHelper.showSnackBar(
                        SyneniaReaderApplication.getInstance()
                                .getString(se.synenia.media.reader.base.R.string.logout_failed_general)
                );
            }
            return;
        }

        // A request type that is neither login nor logout is only logged, and no success or
        // failure callback fires.
        Logger.warn(new Object[]{request});
    }

    @Override
    public void handleLoginCodeFromRedirect(String code, String state) {
        //not used
    }

    /*  Private methods */

    private boolean startObleraAuthorityActivity(int requestCode) {
        Activity currentActivity = SyneniaReaderApplication.getCurrentActivity();

        // Only an AuthorizationHostActivity can start the account activity for this authority. Any
        // other foreground activity, or none, returns false so the caller can report failure.
        if (currentActivity instanceof AuthorizationHostActivity) {
            runObleraAccountActivity(requestCode, currentActivity);
            return true;
        } else {
            Logger.warn(new Object[0]);
            return false;
        }
    }

    private void runObleraAccountActivity(int requestCode, Activity activity) {
        Bundle extras = new Bundle();
        // The request type set here is the extra that onResult later reads back from the result
        // Intent.
        extras.putInt(
                ObleraAccountActivity.Companion.getREQUEST_TYPE(),
                requestCode
        );
        extras.putParcelable(
                ObleraAccountActivity.Companion.getEXTRA_SETTINGS(),
                authConfig
        );

        ((AuthorizationHostActivity) activity).startAuthorityActivity(
                this,
                ObleraAccountActivity.class,
                requestCode,
                extras
        );
    }
}
