/*
 * Creates and caches one SourcepointCmpModule at a time, reusing it while the Sourcepoint
 * configuration matches. Koin creates this singleton at start, so activitySubject follows Activity
 * changes from launch. Because it is a BehaviorSubject, it hands the latest Activity result to
 * each newly created module at once.
 */
package se.synenia.media.reader.consentmanagement

import android.app.Activity
import android.app.Application

import org.koin.core.annotation.Singleton

import se.synenia.media.reader.consentmanagement.action.CustomActionHandler
import se.synenia.prenly.domain.consentmanagement.SourcepointCmp

import unnamed.AppVariantConfig
import io.reactivex.rxjava3.subjects.BehaviorSubject

@Singleton(binds = [SourcepointCmpModuleFactory::class], createdAtStart = true)
class SourcepointCmpModuleFactory(
    private val application: Application,
    private val appVariantConfig: AppVariantConfig,
) : CmpModuleFactory<SourcepointCmp> {
    private val activitySubject = BehaviorSubject.create<Result<Activity>>()
    private var instance: SourcepointCmpModule? = null

    init {
        application.observeCmpActivity().subscribe(activitySubject)
    }

    /**
     * Synchronized so that concurrent callers cannot each build a module. A previous module that
     * does not match is released before its replacement subscribes to activity events.
     */
    @Synchronized override fun createModule(configuration: SourcepointCmp): ConsentManagementModule {
        val previous = instance

        // Re-use the previous module if the config matches
        if (previous?.matchesConfiguration(configuration) == true) {
            return previous
        }

        // If previous instance exists (but doesn't match), release it before constructing the new one
        previous?.release()

        val customActionHandler = CustomActionHandler.getByConfig(appVariantConfig.sourcepointActionHandler)
        return SourcepointCmpModule(
            application,
            configuration,
            customActionHandler,
            activitySubject.hide(),
        ).also {
            instance = it
        }
    }
}
