/*
 * Draws up to 15 dots centered in the view, a window over numberOfDots that keeps currentDot near
 * its middle, and then one circle in the selected color. setCurrentDot sets currentDot at once but
 * may animate shownDot, the fractional position onDraw actually draws, so the highlight slides
 * between dots. Nothing is drawn for one dot or none.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current page's dot in the selected color. When there are
 * more pages than fit, only the dots around the current one are drawn.
 */
public class DotIndicatorView extends View {
    private static final int MAX_VISIBLE_DOTS = 15;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int numberOfDots;
    private int currentDot;
    private float shownDot;
    private int defaultColor = 0xFF888888;
    private int selectedColor = 0xFF000000;
    private android.animation.ValueAnimator dotAnimator;

    public DotIndicatorView(Context context) {
        super(context);
    }

    public DotIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberOfDots(int numberOfDots) {
        this.numberOfDots = Math.max(0, numberOfDots);
        invalidate();
    }

    /** Moves the selection to the dot; with animate the highlight slides there. */
    public void setCurrentDot(int position, boolean animate) {
        currentDot = position;
        if (dotAnimator != null) {
            dotAnimator.cancel();
            dotAnimator = null;
        }
        if (animate && isLaidOut()) {
            // Starts from shownDot rather than the old currentDot, so a move during a running
            // slide continues from where the highlight is drawn.
            android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(shownDot, position);
            dotAnimator = animator;
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                shownDot = (Float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            shownDot = position;
            invalidate();
        }
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (numberOfDots <= 1) {
            return;
        }
        int visible = Math.min(numberOfDots, MAX_VISIBLE_DOTS);
        // Clamps the window to the ends: with 20 dots and currentDot 2, first = max(0, min(2 - 7,
        // 5)) = 0; with currentDot 18, min(11, 5) = 5, so dots 5 to 19 are shown.
        int first = Math.max(0, Math.min(currentDot - visible / 2, numberOfDots - visible));
        // The radius is 3 dp unless the view is shorter than 6 dp; dots sit four radii apart,
        // center to center.
        float radius = Math.min(getHeight() / 2f, dp(3));
        float spacing = radius * 4;
        float width = (visible - 1) * spacing;
        float startX = (getWidth() - width) / 2f;
        float y = getHeight() / 2f;

        paint.setColor(defaultColor);
        // The unselected dots are drawn at alpha 90 of 255, which replaces the alpha of
        // defaultColor.
        paint.setAlpha(90);
        for (int i = 0; i < visible; i++) {
            canvas.drawCircle(startX + i * spacing, y, radius, paint);
        }
        float selectedX = startX + (Math.max(first, Math.min(shownDot, first + visible - 1)) - first) * spacing;
        paint.setColor(selectedColor);
        canvas.drawCircle(selectedX, y, radius, paint);
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
