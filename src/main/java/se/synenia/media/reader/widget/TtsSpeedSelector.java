/*
 * Builds seven speed rows, 0.5x to 2x, separated by one-pixel dividers, in a vertical layout
 * inside a popup that show drops down under the anchor view. Rows are stored in the same order as
 * SPEEDS, so updateItemStyles can match row i with SPEEDS[i]. Tapping a row calls setSelection,
 * which restyles the rows and notifies the listener, and then dismisses the popup.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A popup listing the text-to-speech speeds, shown under its anchor view. Picking a speed (or
 * setting one with {@link #setSelection(float)}) tells the listener.
 */
public class TtsSpeedSelector {

    public interface OnTtsSpeedSelectedListener {
        void onTtsSpeedSelected(float speed);
    }

    static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};

    private final Context context;
    private final PopupWindow popupWindow;
    private final LinearLayout list;
    private final List<TextView> items = new ArrayList<>();
    private final List<View> dividers = new ArrayList<>();
    private View anchorView;
    private OnTtsSpeedSelectedListener listener;
    /**
     * Starts at normal speed, but no row is styled until setSelection or setTextColor runs.
     */
    private float selectedSpeed = 1.0f;
    private int textColor = 0xFF000000;

    public TtsSpeedSelector(Context context) {
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < SPEEDS.length; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                dividers.add(divider);
                list.addView(divider);
            }
            final float speed = SPEEDS[i];
            TextView item = new TextView(context);
            int padding = dp(12);
            item.setPadding(dp(24), padding, dp(24), padding);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setText(formatTtsSpeedLabel(speed));
            item.setOnClickListener(v -> {
                setSelection(speed);
                TtsSpeedSelector.this.popupWindow.dismiss();
            });
            items.add(item);
            list.addView(item);
        }
        // The last argument makes the popup focusable; together with outside touches and the
        // background drawable, a tap outside dismisses it.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /** "1.25x" */
    public static String formatTtsSpeedLabel(float speed) {
        return formatTtsSpeedLabelShort(speed) + "x";
    }

    /** "1.25", "1" - the speed without trailing zeros. */
    public static String formatTtsSpeedLabelShort(float speed) {
        String label = String.format(Locale.US, "%.2f", speed);
        // Trims trailing zeros and then a bare point: 1.00 gives 1, 0.50 gives 0.5, and 1.25
        // stays. The check for a point stops it from eating the zero of a whole number such as 10.
        while (label.contains(".") && (label.endsWith("0") || label.endsWith("."))) {
            label = label.substring(0, label.length() - 1);
        }
        return label;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setOnTtsSpeedSelectedListener(OnTtsSpeedSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the speed as chosen and tells the listener. */
    public void setSelection(float speed) {
        selectedSpeed = speed;
        updateItemStyles();
        if (listener != null) {
            listener.onTtsSpeedSelected(speed);
        }
    }

    public void show() {
        // Without an anchor there is nowhere to drop down from, and a popup that is already
        // showing is not shown again.
        if (anchorView == null || popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAsDropDown(anchorView);
    }

    public void setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setDividerColor(int color) {
        for (View divider : dividers) {
            divider.setBackgroundColor(color);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        updateItemStyles();
    }

    private void updateItemStyles() {
        for (int i = 0; i < items.size(); i++) {
            TextView item = items.get(i);
            // Exact float comparison matches values taken from SPEEDS itself; a speed set from
            // elsewhere that is not one of them highlights no row.
            boolean selected = SPEEDS[i] == selectedSpeed;
            item.setTextColor(textColor);
            // Unselected rows are dimmed to 70% opacity in normal weight; the chosen one is full
            // opacity and bold.
            item.setAlpha(selected ? 1.0f : 0.7f);
            item.setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            item.setSelected(selected);
        }
    }

    private int dp(int value) {
        // Rounds to whole pixels: 12 dp at density 2.625 is 31.5, which rounds to 32.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
