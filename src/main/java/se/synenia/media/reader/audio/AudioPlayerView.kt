/*
 * Builds the whole player UI in code as one FrameLayout holding two layouts: a compact bar docked
 * at the bottom and a full-height panel. Only one of the two is visible at a time. render copies
 * an AudioPlayerModel into both layouts and the queue adapter, and decides whether the view shows
 * at all. showMiniPlayer and showMaxiPlayer switch between the layouts and resize the view through
 * its own layout params. Clicks, seek-bar drags and queue-row actions go out through the nullable
 * listener, so nothing is reported while it is unset. onHostScrolled slides the bar out and back
 * with a translation animation.
 */
package se.synenia.media.reader.audio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import se.synenia.media.reader.imageloader.IssueMediaThumbnail

/**
 * The audio player shown over the reader: a mini player bar that expands into a maximized player
 * with seek bar, skip buttons and the queue. It renders [AudioPlayerModel]s and sends the user's
 * actions to [listener].
 */
class AudioPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Everything the player shows; positions and durations are in whole seconds. */
    data class AudioPlayerModel(
        val currentlyPlayingMediaId: String?,
        val playerState: PlayerState,
        val title: String,
        val subtitle: String,
        val maximizedSubtitle: MaximizedStateSubtitle,
        val duration: Int? = null,
        val position: Int? = null,
        val timeRemaining: String,
        val statusBarColor: Int? = null,
        val imageData: ImageData?,
        val queueItems: List<AudioQueueItemModel>,
        val canSkipNext: Boolean,
        val canSkipPrevious: Boolean,
    ) {
        /**
         * Which subtype the model holds decides the control icon, the loading spinner and whether
         * the view shows at all.
         */
        sealed class PlayerState {
            /** Nothing is playing; the player shows only when [isVisible]. */
            data class Idle(@get:JvmName("visibleWhenIdle") val isVisible: Boolean) : PlayerState()
            /**
             * render compares the state to this single object to swap the mini control button for
             * a spinner and to disable the maximized control button.
             */
            data object Loading : PlayerState()
            data class Playing(val mediaId: String) : PlayerState()
            data class Paused(val mediaId: String) : PlayerState()
            data class Error(val mediaId: String) : PlayerState()

            /**
             * True only for Playing, which gives both control buttons the pause icon; every other
             * state, Error included, shows play.
             */
            fun isPlaying(): Boolean = this is Playing

            fun isError(): Boolean = this is Error

            /**
             * Every state except Idle is visible, so Idle(false) is the only state that hides the
             * player; Idle(true) keeps it shown with nothing playing.
             */
            fun isVisible(): Boolean = this !is Idle || isVisible
        }

        sealed class ImageData {
            /**
             * loadImage uses only the url of the thumbnail's info for this kind.
             */
            data class PrenlyImage(val thumbnail: IssueMediaThumbnail) : ImageData()
            data class ImageUrl(val url: String) : ImageData()
        }

        /**
         * Shown under the maximized title as two lines; an empty title hides its line, and the
         * subtitle line always stays.
         */
        data class MaximizedStateSubtitle(val title: String, val subtitle: String)
    }

    /**
     * queueItemId names the entry in the select and remove callbacks, while mediaId marks the
     * playing row, so several entries with the same media are all highlighted.
     */
    data class AudioQueueItemModel(
        val queueItemId: Long,
        val mediaId: String,
        val title: String,
        val subtitle: String,
        val imageData: AudioPlayerModel.ImageData?,
    )

    /** The user's actions on the player. */
    interface Listener {
        fun onControlClicked()
        fun onCloseClicked()
        fun onSkipToNextClicked()
        fun onSkipToPreviousClicked()
        fun onSkipBackClicked()
        fun onSkipForwardClicked()
        /**
         * Whole seconds from the seek bar's progress, sent once when the user lifts their finger,
         * not during the drag.
         */
        fun onPositionChanged(position: Int)
        fun onQueueItemSelected(queueItemId: Long)
        fun onQueueItemRemoved(queueItemId: Long)
        fun onQueueCleared()
    }

    /**
     * Read at each click, so it can be set or replaced after construction; while null, user
     * actions are dropped.
     */
    var listener: Listener? = null

    private var model: AudioPlayerModel? = null
    /**
     * True while the full panel shows; scroll hiding is ignored in that state.
     */
    private var isMaximized = false
    /**
     * Remembers the last slide direction, so repeated scroll events in the same direction start no
     * new animation.
     */
    private var isHiddenByScroll = false
    /**
     * Kept so queue rows bound later pick up the theme colour.
     */
    private var textColor = Color.BLACK
    /**
     * While the user drags, render leaves the seek bar and the position text alone, so incoming
     * updates do not pull the thumb away from the finger.
     */
    private var userIsSeeking = false

    private val miniThumbnail = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val miniTitle = textView(16f)
    private val miniSubtitle = textView(13f)
    /**
     * Shown in place of the mini control button while loading.
     */
    private val miniProgress = ProgressBar(context, null, android.R.attr.progressBarStyleSmall).apply { visibility = GONE }
    private val miniControlButton = iconButton(android.R.drawable.ic_media_play) { listener?.onControlClicked() }
    private val miniCloseButton = iconButton(android.R.drawable.ic_menu_close_clear_cancel) { listener?.onCloseClicked() }

    private val maxiThumbnail = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val maxiTitle = textView(20f)
    private val maxiSubtitleTitle = textView(14f)
    private val maxiSubtitle = textView(14f)
    private val seekBar = SeekBar(context)
    private val positionText = textView(12f)
    private val remainingText = textView(12f)
    private val previousButton = iconButton(android.R.drawable.ic_media_previous) { listener?.onSkipToPreviousClicked() }
    private val skipBackButton = iconButton(android.R.drawable.ic_media_rew) { listener?.onSkipBackClicked() }
    private val maxiControlButton = iconButton(android.R.drawable.ic_media_play) { listener?.onControlClicked() }
    private val skipForwardButton = iconButton(android.R.drawable.ic_media_ff) { listener?.onSkipForwardClicked() }
    private val nextButton = iconButton(android.R.drawable.ic_media_next) { listener?.onSkipToNextClicked() }
    /**
     * Collapses locally only; the listener is not told.
     */
    private val minimizeButton = iconButton(android.R.drawable.arrow_down_float) { showMiniPlayer() }
    private val clearQueueButton = iconButton(android.R.drawable.ic_menu_delete) { listener?.onQueueCleared() }
    private val queueAdapter = QueueAdapter()

    /**
     * A tap anywhere on the bar outside its buttons expands the player.
     */
    private val miniPlayer = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = dp(8)
        setPadding(padding, padding, padding, padding)
        addView(miniThumbnail, LinearLayout.LayoutParams(dp(48), dp(48)))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(12), 0, dp(8), 0)
            addView(miniTitle)
            addView(miniSubtitle)
        }, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(miniProgress)
        addView(miniControlButton)
        addView(miniCloseButton)
        setOnClickListener { showMaxiPlayer() }
    }

    private val maxiPlayer = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = dp(16)
        setPadding(padding, padding, padding, padding)
        // Starts hidden, so a new view first shows the bar.
        visibility = GONE
        addView(minimizeButton, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        addView(maxiThumbnail, LinearLayout.LayoutParams(dp(160), dp(160)).apply { gravity = Gravity.CENTER_HORIZONTAL })
        addView(maxiTitle)
        addView(maxiSubtitleTitle)
        addView(maxiSubtitle)
        addView(seekBar)
        addView(LinearLayout(context).apply {
            addView(positionText, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(remainingText)
        })
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(previousButton)
            addView(skipBackButton)
            addView(maxiControlButton)
            addView(skipForwardButton)
            addView(nextButton)
        }, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(clearQueueButton, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = queueAdapter
        }, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    init {
        addView(miniPlayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(maxiPlayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The view stays hidden until render receives a visible state.
        visibility = GONE
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags update the text here; render sets it itself when it moves the
                // progress.
                if (fromUser) positionText.text = formatSeconds(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                userIsSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                userIsSeeking = false
                // The position is reported here, once per drag, after userIsSeeking is cleared, so
                // the next render can move the bar again.
                listener?.onPositionChanged(seekBar.progress)
            }
        })
    }

    /** Shows [model]; a null model or a hidden idle state hides the whole player. */
    fun render(model: AudioPlayerModel?) {
        this.model = model
        val visible = model != null && model.playerState.isVisible()
        visibility = if (visible) VISIBLE else GONE
        // A hidden player collapses first, so it reappears later as the bar at wrap-content height
        // rather than full screen.
        if (!visible && isMaximized) showMiniPlayer()
        // With a null model there is nothing to bind; the widgets keep their last content.
        if (model == null) return

        val isLoading = model.playerState == AudioPlayerModel.PlayerState.Loading
        val controlIcon = if (model.playerState.isPlaying()) {
            android.R.drawable.ic_media_pause
        } else {
            android.R.drawable.ic_media_play
        }
        miniTitle.text = model.title
        miniSubtitle.text = model.subtitle
        miniProgress.visibility = if (isLoading) VISIBLE else GONE
        miniControlButton.visibility = if (isLoading) GONE else VISIBLE
        miniControlButton.setImageResource(controlIcon)
        maxiControlButton.setImageResource(controlIcon)
        maxiControlButton.isEnabled = !isLoading

        maxiTitle.text = model.title
        maxiSubtitleTitle.text = model.maximizedSubtitle.title
        maxiSubtitleTitle.visibility = if (model.maximizedSubtitle.title.isEmpty()) GONE else VISIBLE
        maxiSubtitle.text = model.maximizedSubtitle.subtitle
        previousButton.isEnabled = model.canSkipPrevious
        nextButton.isEnabled = model.canSkipNext
        if (!userIsSeeking) {
            // A missing duration or position reads as 0, giving an empty bar at 00:00.
            seekBar.max = model.duration ?: 0
            seekBar.progress = model.position ?: 0
            positionText.text = formatSeconds(model.position ?: 0)
        }
        // Shown as given; the model formats this text, unlike the position, which is formatted
        // here.
        remainingText.text = model.timeRemaining
        clearQueueButton.visibility = if (model.queueItems.isEmpty()) GONE else VISIBLE
        // The queue is resubmitted on every render, whether or not it changed.
        queueAdapter.submit(model.queueItems, model.currentlyPlayingMediaId)

        // Both thumbnails load on every render, even when the image data is unchanged.
        loadImage(miniThumbnail, model.imageData)
        loadImage(maxiThumbnail, model.imageData)
    }

    fun applyThemeColor(textColor: Int, backgroundColor: Int) {
        this.textColor = textColor
        setBackgroundColor(backgroundColor)
        listOf(miniTitle, miniSubtitle, maxiTitle, maxiSubtitleTitle, maxiSubtitle, positionText, remainingText)
            .forEach { it.setTextColor(textColor) }
        val tint = ColorStateList.valueOf(textColor)
        listOf(
            miniControlButton, miniCloseButton, previousButton, skipBackButton, maxiControlButton,
            skipForwardButton, nextButton, minimizeButton, clearQueueButton,
        ).forEach { it.imageTintList = tint }
        // Rebinds the rows already shown so they take the new textColor, which onBindViewHolder
        // applies.
        queueAdapter.notifyDataSetChanged()
    }

    /** Collapses a maximized player; returns whether the back press was used for that. */
    fun onBackPressed(): Boolean {
        // With only the bar showing, the back press is left to the host.
        if (!isMaximized) return false
        showMiniPlayer()
        return true
    }

    fun showMiniPlayer() {
        isMaximized = false
        maxiPlayer.visibility = GONE
        miniPlayer.visibility = VISIBLE
        // Assigning the params back requests a new layout; before the view has params, only
        // visibility changes.
        layoutParams?.let {
            it.height = LayoutParams.WRAP_CONTENT
            layoutParams = it
        }
    }

    fun showMaxiPlayer() {
        isMaximized = true
        // Scroll events are ignored while maximized, so any scroll hiding is undone here and the
        // view is put back in place.
        isHiddenByScroll = false
        translationY = 0f
        miniPlayer.visibility = GONE
        maxiPlayer.visibility = VISIBLE
        layoutParams?.let {
            it.height = LayoutParams.MATCH_PARENT
            layoutParams = it
        }
    }

    /** Slides the mini player out while content scrolls down and back in when it scrolls up. */
    fun onHostScrolled(dy: Int) {
        // dy == 0 has no direction, so the current slide state is kept.
        if (isMaximized || dy == 0) return
        // Positive dy hides the bar and negative dy shows it; for example, dy = 12 hides it and dy
        // = -3 brings it back.
        val hide = dy > 0
        if (hide == isHiddenByScroll) return
        isHiddenByScroll = hide
        // Moving by the view's own height puts it just below its resting spot; for example, a 72
        // px bar goes to translationY 72.
        animate().translationY(if (hide) height.toFloat() else 0f).setDuration(SCROLL_ANIMATION_MILLIS).start()
    }

    private fun loadImage(imageView: ImageView, imageData: AudioPlayerModel.ImageData?) {
        when (imageData) {
            is AudioPlayerModel.ImageData.ImageUrl -> imageView.load(imageData.url)
            is AudioPlayerModel.ImageData.PrenlyImage -> imageView.load(imageData.thumbnail.info?.url)
            // Clearing the image keeps the previous item's artwork from lingering.
            null -> imageView.setImageDrawable(null)
        }
    }

    /**
     * Labels wrap to at most two lines and end in an ellipsis beyond that.
     */
    private fun textView(sizeSp: Float) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * The transparent background drops the default button frame so only the tinted icon shows.
     */
    private fun iconButton(icon: Int, onClick: () -> Unit) = ImageButton(context).apply {
        setImageResource(icon)
        setBackgroundColor(Color.TRANSPARENT)
        setOnClickListener { onClick() }
    }

    /**
     * Converts dp to pixels at the screen's density and truncates; for example, 48 dp at density
     * 2.0 gives 96 px.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    /**
     * Minutes do not roll over into hours: 75 seconds gives 01:15 and 3725 seconds gives 62:05.
     */
    private fun formatSeconds(seconds: Int): String = String.format("%02d:%02d", seconds / 60, seconds % 60)

    /**
     * An inner class, so rows read the outer view's textColor and listener at bind and click time.
     */
    private inner class QueueAdapter : RecyclerView.Adapter<QueueAdapter.ViewHolder>() {
        private var items: List<AudioQueueItemModel> = emptyList()
        private var currentMediaId: String? = null

        inner class ViewHolder(val row: LinearLayout, val title: TextView, val subtitle: TextView, val remove: ImageButton) :
            RecyclerView.ViewHolder(row)

        // Replaces the whole list and rebinds every row, with no diffing.
        fun submit(items: List<AudioQueueItemModel>, currentMediaId: String?) {
            this.items = items
            this.currentMediaId = currentMediaId
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ViewHolder {
            val title = textView(15f)
            val subtitle = textView(12f)
            // The click action is a no-op here; onBindViewHolder sets the real one because it
            // depends on the bound item.
            val remove = iconButton(android.R.drawable.ic_menu_close_clear_cancel) {}
            val row = LinearLayout(parent.context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(4), 0, dp(4))
                addView(LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(title)
                    addView(subtitle)
                }, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
                addView(remove)
                layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            return ViewHolder(row, title, subtitle, remove)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Colours are set on each bind because rows are recycled and the theme may have
            // changed since the row was created.
            val item = items[position]
            holder.title.text = item.title
            holder.subtitle.text = item.subtitle
            holder.title.setTextColor(textColor)
            holder.subtitle.setTextColor(textColor)
            holder.remove.imageTintList = ColorStateList.valueOf(textColor)
            // The current item is marked by its media id, the same id the player state carries.
            holder.row.alpha = if (item.mediaId == currentMediaId) 1f else 0.7f
            // Listeners are set again on each bind, so a recycled row reports the entry it now
            // shows.
            holder.row.setOnClickListener { listener?.onQueueItemSelected(item.queueItemId) }
            holder.remove.setOnClickListener { listener?.onQueueItemRemoved(item.queueItemId) }
        }
    }

    private companion object {
        /**
         * Length of the slide out and back in, in milliseconds.
         */
        const val SCROLL_ANIMATION_MILLIS = 200L
    }
}
