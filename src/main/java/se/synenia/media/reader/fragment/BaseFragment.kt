/*
 * Base fragment that records whether it is attached and stays registered on the default EventBus
 * from onCreate to onDestroy. It falls back to the application context when it has none of its
 * own, and marks issues read through IssueInfoCache.
 */
package se.synenia.media.reader.fragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.thread.EventBus
import se.synenia.prenly.domain.model.IssueIdentifier
import unnamed.Logger

abstract class BaseFragment : Fragment {
    protected val lifecycleScopeProvider: AndroidLifecycleScopeProvider = AndroidLifecycleScopeProvider.from(
            this)
    /**
     * True only between onAttach and onDetach. Outside code can read it, but only those callbacks
     * change it.
     */
    var isAttached: Boolean = false
        private set

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration comes before super.onCreate, and unregistering comes before
        // super.onDestroy, so the subscription covers the whole create-to-destroy span.
        EventBus.getDefault().register(this)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The isRegistered check means unregister is only called while this fragment is actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        isAttached = false
    }

    /**
     * Returns the fragment's context, or the application context when the fragment has none.
     * Returns null if looking up the context throws a [NullPointerException].
     */
    override fun getContext(): Context? {
        try {
            val context: Context? = super.getContext()
            //If this is null, fall back to the application context
            if (context == null) {
                return SyneniaReaderApplication.Companion.context
            }
            return context
        } catch (e: NullPointerException) {
            e.message
            Logger.error(arrayOf<Any>())
            return null
        }
    }

    fun setIssueRead(pIdentifier: IssueIdentifier?) {
        // Sets the read flag and commits it at once. The identifier, even when null, is passed to
        // getWriter unchanged.
        IssueInfoCache.getWriter(pIdentifier).setRead(true).commit()
    }
}
