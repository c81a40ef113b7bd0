package se.synenia.media.reader.widget.startpage

/**
 * One component of the start page. The owner calls [onCleared] when the component leaves the
 * page, so the presenter can release subscriptions and registrations.
 */
interface StartPageComponentPresenter {
    fun onCleared()
}
