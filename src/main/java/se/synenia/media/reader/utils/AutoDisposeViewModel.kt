package se.synenia.media.reader.utils

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import autodispose2.lifecycle.CorrespondingEventsFunction
import autodispose2.lifecycle.LifecycleEndedException
import autodispose2.lifecycle.LifecycleScopeProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * An [AndroidViewModel] that is also an AutoDispose scope: streams bound to it with autoDispose
 * are disposed when the view model is cleared.
 */
abstract class AutoDisposeViewModel(application: Application) : AndroidViewModel(application),
    LifecycleScopeProvider<AutoDisposeViewModel.ViewModelEvent> {

    enum class ViewModelEvent { CREATED, CLEARED }

    private val lifecycleEvents: BehaviorSubject<ViewModelEvent> =
        BehaviorSubject.createDefault(ViewModelEvent.CREATED)

    override fun lifecycle(): Observable<ViewModelEvent> = lifecycleEvents.hide()

    override fun correspondingEvents(): CorrespondingEventsFunction<ViewModelEvent> = CORRESPONDING_EVENTS

    override fun peekLifecycle(): ViewModelEvent? = lifecycleEvents.value

    override fun onCleared() {
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        super.onCleared()
    }

    private companion object {
        /** A stream started while CREATED ends at CLEARED; binding after CLEARED is an error. */
        val CORRESPONDING_EVENTS = CorrespondingEventsFunction<ViewModelEvent> { event ->
            when (event) {
                ViewModelEvent.CREATED -> ViewModelEvent.CLEARED
                ViewModelEvent.CLEARED -> throw LifecycleEndedException("Cannot bind to a cleared view model.")
            }
        }
    }
}
