/*
 * Base for top-bar fragments. It reads its label and colors from a TopBarParameters stored in the
 * arguments bundle. On every resume it paints the status bar with the background color and reports
 * that color to the activity's AudioPlayerViewModel.
 */
package se.synenia.media.reader.fragment

import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import se.synenia.media.reader.audio.AudioPlayerViewModel
import unnamed.ColorSpec
import unnamed.ResourceLookup
import unnamed.StatusBarHelper

open class TopBarFragment : BaseFragment {
    /**
     * The [TopBarParameters] for this instance.
     *
     * If the arguments hold no [TopBarParameters] when they are first needed, an
     * [IllegalArgumentException] will be thrown.
     */
    private val properties by lazy(mode = LazyThreadSafetyMode.NONE) {
        // The value is read once and then cached, so setTopBarParams must run before any of these
        // properties is first used. Later calls do not change the cached values.
        BundleCompat.getParcelable(requireArguments(), ARG_EXTRA_TOP_BAR_PROPERTIES, TopBarParameters::class.java)
            ?: throw IllegalArgumentException("Use `newInstance` to provide arguments to ${javaClass.simpleName}")
    }
    val topBarBackgroundColor get() = properties.topBarBackgroundColor
    val topBarTextColor get() = properties.topBarTextColor

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    fun setTopBarParams(topBarParameters: TopBarParameters) {
        // Replaces the whole arguments bundle, dropping any other arguments the fragment held.
        arguments = bundleOf(ARG_EXTRA_TOP_BAR_PROPERTIES to topBarParameters)
    }

    /**
     * A null label falls back to the string resource given by defaultLabel.
     */
    fun getFragmentLabel(defaultLabel: Int): String =
        properties.label ?: getString(defaultLabel)

    override fun onResume() {
        super.onResume()
        updateStatusBarColor()
    }

    private fun updateStatusBarColor() {
        val ctx = requireActivity()
        // The ColorSpec is resolved against the activity, and ResourceLookup then turns the result
        // into the color value passed on.
        val color = topBarBackgroundColor.resolve(ctx).let(ResourceLookup::resolveColor)
        StatusBarHelper.setStatusBarColor(ctx.window, color)
        // The view model is scoped to the activity, so every fragment of that activity shares the
        // same instance.
        getActivityViewModel<AudioPlayerViewModel>().statusBarColorChanged(color)
    }

    /**
     * Parcelable, so it can be stored in the arguments bundle and survive fragment recreation.
     */
    @Parcelize
    data class TopBarParameters(
        val label: String?,
        val topBarBackgroundColor: ColorSpec,
        val topBarTextColor: ColorSpec,
    ) : Parcelable

    companion object {
        const val ARG_EXTRA_TOP_BAR_PROPERTIES = "ARG_EXTRA_TOP_BAR_PROPERTIES"
    }
}
