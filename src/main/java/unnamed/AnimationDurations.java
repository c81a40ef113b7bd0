/*
 * Stateless singleton that returns an AnimatorSet's total duration as reported by
 * getTotalDuration, after passing the set and its parameter name to zb3.I.
 */
package unnamed;

import android.animation.AnimatorSet;

import org.jetbrains.annotations.NotNull;

public final class AnimationDurations {
    public static final AnimationDurations INSTANCE;

    public final long totalDurationOf(@NotNull AnimatorSet animatorSet) {
        zb3.I(animatorSet, "animatorSet");
        return animatorSet.getTotalDuration();
    }

    static {
        AnimationDurations animationDurations;
        INSTANCE = animationDurations = new AnimationDurations();
    }
}
