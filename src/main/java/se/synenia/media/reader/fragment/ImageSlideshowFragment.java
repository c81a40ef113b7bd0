package se.synenia.media.reader.fragment;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import se.synenia.media.reader.activity.SlideshowAdapter;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * A slideshow image. The reference is a web address, or the name of the image's file in the
 * issue's directory on the device.
 */
public class ImageSlideshowFragment extends SlideshowFragment {
    private String reference;

    public static ImageSlideshowFragment newInstance(SlideshowAdapter adapter, String reference, Spanned text) {
        ImageSlideshowFragment fragment = new ImageSlideshowFragment();
        fragment.init(adapter, text);
        fragment.reference = reference;
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        ImageView imageView = new ImageView(requireContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        Object source = resolveSource();
        if (source != null) {
            Glide.with(this).load(source).into(imageView);
        }
        return imageView;
    }

    /**
     * Returns null when there is no reference, or when a local name has no adapter or issue
     * identifier to place it.
     */
    private Object resolveSource() {
        if (reference == null) {
            return null;
        }
        if (reference.startsWith("http://") || reference.startsWith("https://")) {
            return reference;
        }
        SlideshowAdapter adapter = getSlideshowAdapter();
        if (adapter == null || adapter.getIssueIdentifier() == null) {
            return null;
        }
        // Example: the reference page1.jpg becomes the file page1.jpg inside that issue's
        // directory.
        return new File(StorageUtils.getIssueDirectory(adapter.getIssueIdentifier()), reference);
    }
}
