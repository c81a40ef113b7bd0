/*
 * Checks that ConsentManagementModuleHolder answers feature consent from whichever CMP arrives
 * through a PublishSubject, which a CmpUpdater loaded into Koin exposes. Before each test the
 * updater is replaced, the holder is reset to NoCmpModule and stored answers are cleared, so each
 * test starts with no CMP and no consent; the app is stopped after each test. The first test sends
 * no CMP, the app's own CMP, a vendor CMP and one this build does not support, in that order, and
 * sets answers through PrenlyConsentStorage or SpUtils. The second test works through the own
 * CMP's intro and settings dialogs in an activity and checks that a new version asks again.
 */
package se.synenia.media.reader.consentmanagement

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.lorrefen.cmplibrary.model.exposed.GDPRConsent
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.cmplibrary.model.exposed.SPGDPRConsent
import com.lorrefen.cmplibrary.util.SpUtils
import com.lorrefen.mobile_core.storage.getStorageOrDefault
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog
import se.synenia.media.reader.stopApp
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.Cmp.Feature
import se.synenia.prenly.domain.consentmanagement.Cmp.Purpose
import se.synenia.prenly.domain.consentmanagement.DidomiCmp
import se.synenia.prenly.domain.consentmanagement.FeatureByPurpose
import se.synenia.prenly.domain.consentmanagement.NoCmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import se.synenia.prenly.domain.consentmanagement.SourcepointCmp
import unnamed.CmpUpdater
import unnamed.SharedPreferencesStorage

/** The app-wide consent answers, following the CMP of each configuration as the app hands it on. */
@RunWith(RobolectricTestRunner::class)
class ConsentManagementModuleHolderTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            BackendStandInProcess.use()
        }
    }

    /**
     * The subject keeps no past values, so the holder sees only CMPs sent after it subscribes, and
     * the tests send them only after followTheTestsCmps.
     */
    private val cmps = PublishSubject.create<Cmp>()
    /**
     * Each purpose maps to one feature; PULSE_ANALYTICS is in none of them, and the first test
     * uses it as the unmapped case.
     */
    private val features = FeatureByPurpose(
        mapOf(
            Purpose.FUNCTIONAL to listOf(Feature.KANTAR_SIFO_ANALYTICS),
            Purpose.ANALYTICAL to listOf(Feature.PRENLYTICS_ANALYTICS),
            Purpose.MARKETING to listOf(Feature.RECURRING_RATING_REQUEST),
        )
    )
    /**
     * Declared as a getter, so each use asks PrenlyConsentStorage.instance again with the
     * application context.
     */
    private val storage get() = PrenlyConsentStorage.instance(ApplicationProvider.getApplicationContext<Application>())

    /**
     * Builds the own CMP for the given version: each purpose's texts come from its id,
     * consentExpiresIn is 86400 and fullyRejectedConsentExpiresIn is 0.
     */
    private fun prenlyCmp(version: String) = PrenlyCmp(
        features, version,
        PrenlyCmp.Config(
            PrenlyCmp.Config.PrenlyCmpTexts(
                PrenlyCmp.Config.PrenlyCmpTextComponent("Privacy", "<p>Intro</p>"),
                PrenlyCmp.Config.PrenlyCmpTextComponent("Settings", "<p>Pick</p>"),
                Purpose.entries.map { PrenlyCmp.Config.PrenlyPurposes(it.id, it.id, "<p>${it.id}</p>") },
            ),
            consentExpiresIn = 86400, fullyRejectedConsentExpiresIn = 0,
        ),
    )

    private fun consent(feature: Feature) = ConsentManagementModuleHolder.hasConsentForFeature(feature)

    @Before
    fun followTheTestsCmps() {
        // Replaces the CmpUpdater in Koin with one whose cmp is null and whose updates are the
        // test's subject, so a CMP is set only by cmps.onNext.
        loadKoinModules(module {
            single<CmpUpdater> {
                object : CmpUpdater {
                    override val cmp: Cmp? = null
                    override val cmpUpdates: Observable<Cmp> = cmps
                }
            }
        })
        // The holder is reset to the no-CMP module first, then stored answers are cleared, so no
        // consent carries over from an earlier test.
        ConsentManagementModuleHolder.init(NoCmpModule)
        storage.clearConsentData()
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun consentForAFeatureFollowsTheConfiguredCmp() {
        // With no CMP configured, a mapped feature counts as consented.
        cmps.onNext(NoCmp(features))
        assertTrue(consent(Feature.PRENLYTICS_ANALYTICS))

        cmps.onNext(prenlyCmp("v1"))
        // FUNCTIONAL is treated as mandatory, so its feature is consented without any stored
        // answer.
        assertTrue("mandatory purpose", consent(Feature.KANTAR_SIFO_ANALYTICS))
        assertFalse("not consented yet", consent(Feature.PRENLYTICS_ANALYTICS))
        assertFalse("no purpose mapped", consent(Feature.PULSE_ANALYTICS))
        // The saved answers carry version "v1", the same as the active CMP, so they count;
        // MARKETING stays unanswered.
        storage.saveConsents(mapOf(Purpose.ANALYTICAL to true), "v1")
        assertTrue(consent(Feature.PRENLYTICS_ANALYTICS))
        assertFalse(consent(Feature.RECURRING_RATING_REQUEST))

        // The vendor CMP maps ANALYTICAL to the vendor category "cat-a" and gives no mapping for
        // MARKETING.
        cmps.onNext(SourcepointCmp(features, "sp1", SourcepointCmp.Config(1, 2, "stand-in", "pm", mapOf(Purpose.ANALYTICAL to listOf("cat-a")))))
        assertFalse("the vendor CMP holds no consent yet", consent(Feature.PRENLYTICS_ANALYTICS))
        // Consent is granted by storing vendor consents in which "cat-a" is accepted.
        SpUtils.keepConsents(SPConsents(SPGDPRConsent(GDPRConsent(acceptedCategories = listOf("cat-a")))))
        assertTrue(consent(Feature.PRENLYTICS_ANALYTICS))
        assertTrue("kept where a restart finds it", getStorageOrDefault() is SharedPreferencesStorage)
        assertFalse("no vendor category mapped", consent(Feature.RECURRING_RATING_REQUEST))
        // The vendor consents are reset to empty so none of them remain for what follows.
        SpUtils.keepConsents(SPConsents())

        cmps.onNext(DidomiCmp(features, "d1", DidomiCmp.Config("key", "notice", emptyMap(), emptyMap())))
        // A Didomi configuration falls back to the no-CMP behaviour, so even MARKETING's feature
        // counts as consented.
        assertTrue("a CMP this build lacks counts as none", consent(Feature.RECURRING_RATING_REQUEST))
    }

    @Test
    fun ownCmpStoresTheChoiceMadeInItsDialogs() {
        cmps.onNext(prenlyCmp("v1"))
        // No answers are stored for "v1" yet, so the intro is due.
        assertTrue(ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        ConsentManagementModuleHolder.displayCmpIntroDialog(activity)
        // The intro's negative button leads to the settings dialog that is fetched next.
        dialog(activity, PrenlyCmpIntroDialog.TAG).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling the main looper lets the dialog fragment transaction and its showing run before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val settings = dialog(activity, PrenlyCmpSettingsDialog.TAG)
        // Each purpose's checkbox is found by the view id ordinal + 1, so the first purpose has id
        // 1; a missing box fails at the !!.
        val boxes = Purpose.entries.associateWith { settings.findViewById<CheckBox>(it.ordinal + 1)!! }
        assertFalse("mandatory purposes cannot be unchecked", boxes.getValue(Purpose.FUNCTIONAL).isEnabled)
        // Only ANALYTICAL is checked before saving, so RECURRING_RATING_REQUEST under MARKETING
        // stays without consent.
        boxes.getValue(Purpose.ANALYTICAL).isChecked = true
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog())
        assertTrue(consent(Feature.PRENLYTICS_ANALYTICS))
        assertFalse(consent(Feature.RECURRING_RATING_REQUEST))

        // The answers saved for "v1" do not count under "v2", so the intro is due again and the
        // analytical feature loses its consent.
        cmps.onNext(prenlyCmp("v2"))
        assertTrue("a new CMP version asks again", ConsentManagementModuleHolder.shouldDisplayConsentIntroDialog())
        assertFalse(consent(Feature.PRENLYTICS_ANALYTICS))
    }

    private fun dialog(activity: FragmentActivity, tag: String): AlertDialog {
        // Runs pending main-looper work first, so a dialog fragment committed just before can be
        // found.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if no fragment carries that tag or if its dialog is not an AlertDialog.
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }
}
