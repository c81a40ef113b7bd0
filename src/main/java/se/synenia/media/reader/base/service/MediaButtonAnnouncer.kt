package se.synenia.media.reader.base.service

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Announces presses of the headset's media button to the screens that act on them. */
object MediaButtonAnnouncer {
    private val events = PublishSubject.create<Unit>()

    /** One item for every press announced after subscribing. */
    val eventsStream: Observable<Unit> = events.hide()

    fun announceEvent() {
        events.onNext(Unit)
    }
}
