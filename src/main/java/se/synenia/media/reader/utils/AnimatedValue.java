package se.synenia.media.reader.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * A number animated from one value to another over a duration in seconds. Subclasses receive
 * each value in {@link #onValueUpdated(float)} and the last one in {@link #onEnd(float)}; end
 * actions run after that. A stopped animation does not reach its end.
 */
public abstract class AnimatedValue {
    private float startValue;
    private float endValue;
    private long durationMillis;
    private ValueAnimator animator;
    private final List<Runnable> endActions = new ArrayList<>();

    public abstract void onValueUpdated(float value);

    /** Called once the animation reached its end value. */
    public void onEnd(float value) {
    }

    public AnimatedValue from(double value) {
        startValue = (float) value;
        return this;
    }

    /** The value to animate to and the time to take, in seconds. */
    public AnimatedValue to(double value, double durationSeconds) {
        endValue = (float) value;
        durationMillis = Math.round(durationSeconds * 1000d);
        return this;
    }

    public AnimatedValue addEndAction(Runnable action) {
        endActions.add(action);
        return this;
    }

    public AnimatedValue animate() {
        stopAnimation();
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, endValue);
        valueAnimator.setDuration(durationMillis);
        valueAnimator.addUpdateListener(a -> onValueUpdated((Float) a.getAnimatedValue()));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                onEnd(endValue);
                for (Runnable action : endActions) {
                    action.run();
                }
            }
        });
        animator = valueAnimator;
        valueAnimator.start();
        return this;
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
