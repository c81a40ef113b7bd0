/*
 * Supplies SlideshowFragment's content view: a VideoView in a frame, given a MediaController and
 * the video's URI only when the Media and its url are non-null, otherwise left empty. newInstance
 * passes the adapter and caption to init and keeps the Media for createContentView. videoView
 * lives from createContentView until onDestroyView, which stops playback before the base class
 * clears its caption view.
 */
package se.synenia.media.reader.fragment;

import android.net.Uri;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import se.synenia.media.reader.activity.SlideshowAdapter;
import se.synenia.prenly.domain.model.Media;

/** A slideshow video, played from its address with the standard playback controls; it pauses when the page is left. */
public class VideoSlideshowFragment extends SlideshowFragment {
    private Media video;
    private VideoView videoView;

    public static VideoSlideshowFragment newInstance(SlideshowAdapter adapter, Media video, Spanned text) {
        VideoSlideshowFragment fragment = new VideoSlideshowFragment();
        fragment.init(adapter, text);
        fragment.video = video;
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout frame = new FrameLayout(requireContext());
        videoView = new VideoView(requireContext());
        // WRAP_CONTENT height with CENTER gravity centres the video vertically in the frame.
        frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (video != null && video.getUrl() != null) {
            MediaController controller = new MediaController(requireContext());
            // Anchoring to the video view places the playback controls over it.
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
            videoView.setVideoURI(Uri.parse(video.getUrl()));
        }
        return frame;
    }

    @Override
    public void onPause() {
        // Null before the content view is created and after onDestroyView.
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        super.onDestroyView();
    }
}
