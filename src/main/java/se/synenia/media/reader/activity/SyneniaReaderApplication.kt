/*
 * Boots the reader app and gives static access to app-wide state. On creation it checks that the
 * variant config was set, starts Koin with the generated app module, and installs a global RxJava
 * error handler. It then resets archive filters, runs any update migration, and starts the context
 * tracker and force-login watchdog. The companion holds the single instance and exposes the
 * resumed activity, the device UUID and two issues stored together by setCurrentIssue. It also
 * builds Coil's image loader and can relaunch the app at the start page by scheduling an alarm and
 * ending the process.
 */
package se.synenia.media.reader.activity

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.StrictMode
import coil.ImageLoader
import coil.ImageLoaderFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.ksp.generated.module
import se.synenia.media.reader.AppVariantConfigHolder
import se.synenia.media.reader.app.update.AppUpdateManager
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager
import se.synenia.media.reader.base.generic.lifecycle.GlobalContextTracker
import se.synenia.media.reader.di.module.AppKoinModule
import se.synenia.media.reader.forcelogin.ForceLoginWatchdog
import se.synenia.media.reader.imageloader.StartPageMediaModel
import se.synenia.media.reader.reporting.Crashlytics
import se.synenia.prenly.domain.model.Issue
import unnamed.ApiConfiguration
import io.reactivex.rxjava3.functions.Consumer
import unnamed.ErrorLogger
import io.reactivex.rxjava3.plugins.RxJavaPlugins as RxErrorHooks
import unnamed.SerializerAnnotation
import io.reactivex.rxjava3.exceptions.UndeliverableException
import java.io.IOException
import java.net.SocketException
import kotlin.system.exitProcess

open class SyneniaReaderApplication : Application(), ImageLoaderFactory {

    companion object {
        /**
         * Assigned by init on every construction, so it normally holds the system-created
         * Application.
         */
        private var instance: SyneniaReaderApplication? = null

        @JvmStatic
        val context: Application
            get() = getInstance()

        @JvmStatic
        val contextIssue: Issue?
            get() = getInstance().contextIssue

        @JvmStatic
        val currentIssue: Issue?
            get() = getInstance().currentIssue

        /**
         * Null when no activity is currently resumed.
         */
        @get:SerializerAnnotation
        @JvmStatic
        val currentActivity: Activity?
            get() = getInstance().globalContextTracker.resumedActivity

        /**
         * Reading this resolves the lazily injected apiConfiguration, so it needs Koin to have
         * been started in onCreate.
         */
        @get:SerializerAnnotation
        @JvmStatic
        val deviceUuidString: String
            get() = getInstance().apiConfiguration.deviceUuidString

        @SerializerAnnotation
        @JvmStatic
        fun getInstance(): SyneniaReaderApplication {
            var instance = instance
            if (instance == null) {
                instance = SyneniaReaderApplication()
                ErrorLogger.logEvent()
                this.instance = instance
            }
            return instance
        }

        @JvmStatic
        fun handleMissingAppConfig() {
            getInstance().doHandleMissingAppConfig()
        }

        @JvmStatic
        fun setCurrentIssue(contextIssue: Issue?, pIssue: Issue?) {
            // Both issues are overwritten together, so passing null for one clears it.
            getInstance().contextIssue = contextIssue
            getInstance().currentIssue = pIssue
        }
    }

    init {
        // Runs at construction, before onCreate, so the companion getters see this object from the
        // start.
        instance = this
    }

    /**
     * Injected lazily on first read; reading it before startKoin in onCreate fails.
     */
    @SerializerAnnotation
    private val apiConfiguration: ApiConfiguration by inject()
    private val globalContextTracker: GlobalContextTracker by inject()
    private val forceLoginWatchdog: ForceLoginWatchdog by inject()

    private var currentIssue: Issue? = null
    private var contextIssue: Issue? = null

    /**
     * Relaunches the app at the start page after a missing config by scheduling an alarm and then
     * killing the process.
     */
    private fun doHandleMissingAppConfig() {
        // The "crash" extra tells the start page why it was opened; CLEAR_TASK with NEW_TASK
        // starts it in a fresh task.
        val i = Intent(applicationContext, StartPageActivity::class.java)
            .putExtra("crash", true)
            .addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        // ONE_SHOT lets the alarm fire this intent only once.
        val pendingIntent = PendingIntent.getActivity(
            baseContext,
            0,
            i,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )!!
        val manager = getSystemService(AlarmManager::class.java)!!
        // Fires about 100 ms later in wall-clock time, after the process has exited, so the start
        // page opens in a new process.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent)
        // Finishes the resumed activity and those below it in its affinity; does nothing when none
        // is resumed.
        globalContextTracker.resumedActivity?.finishAffinity()

        // Ends the process with code 2, so no code after this runs.
        exitProcess(2)
    }

    /** Coil's image loader for the app, which can also load the start page's images. */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .components {
            // Lets Coil map StartPageMediaModel values to a URL and a cache key.
            add(StartPageMediaModel.UrlMapper())
            add(StartPageMediaModel.CacheKeyer())
        }
        .build()

    private fun enableStrictMode() {
        // Applies only to the calling thread; disk and network use is logged and the screen
        // flashes.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .penaltyFlashScreen()
                .build()
        )
    }

    private fun setRxErrorHandler() {
        // Replaces RxJava's global handler for errors that cannot reach a subscriber; the first
        // matching branch wins.
        RxErrorHooks.setErrorHandler(Consumer<Throwable> { e ->
            ErrorLogger.logEvent()
            Crashlytics.recordException(e)

            // Every error is reported; only some kinds are passed on to the thread's uncaught handler
            if (e is UndeliverableException) {
                ErrorLogger.logIgnored()
            } else if (e is IOException || e is SocketException) {
                ErrorLogger.logIgnored()
            } else if (e is InterruptedException) {
                ErrorLogger.logIgnored()
            } else if (e is NullPointerException || e is IllegalArgumentException) {
                ErrorLogger.logIgnored()
                // Passes the error to the thread's handler, which usually ends the app, e.g. on an
                // NPE raised in an operator.
                Thread.currentThread()
                    .uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
            } else if (e is IllegalStateException) {
                ErrorLogger.logIgnored()
                Thread.currentThread()
                    .uncaughtExceptionHandler
                    .uncaughtException(Thread.currentThread(), e)
            } else {
                // Any other type is logged as unhandled but not rethrown.
                ErrorLogger.logUnhandled()
            }
        })
    }

    private fun setupDebugging() {
    }

    override fun onCreate() {
        super.onCreate()

        setupDebugging()

        // The consuming app module must set the config before this onCreate runs; otherwise
        // startup stops here.
        if (!AppVariantConfigHolder.configSet) {
            throw IllegalStateException(
                "App module consuming reader lib must initialize the library with FlavorConfigurationBase"
            )
        }

        // Must run before the injected fields or getKoinScope below are used.
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@SyneniaReaderApplication)
            workManagerFactory()
            modules(AppKoinModule().module)
        }

        setRxErrorHandler()

        // Issue filters are reset on every process start.
        getKoinScope().get<ArchiveFilterManager>().resetIssueFilters()

        getKoinScope().get<AppUpdateManager>().migrateIfNeeded()

        // Tracker setup comes before the watchdog starts.
        globalContextTracker.initialize()
        forceLoginWatchdog.start()
    }
}
