/*
 * Drives how the slider's labels look while a ValueAnimator runs. On each frame the animated Float
 * becomes both scale factors of every SliderLabelDrawable in A. An opacity is derived from the
 * same value through AnimationMath.lerp, and then the slider is asked to redraw.
 */
package com.google.android.material.slider;

import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AnimationMath;
import unnamed.SliderLabelDrawable;

public final class SliderValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseSlider slider;

    public SliderValueAnimatorListener(BaseSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i = BaseSlider.j1;
        // getAnimatedValue is cast to Float, so the animator must animate float values or this
        // throws ClassCastException.
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        Iterator it = ((ArrayList) this.slider.A).iterator();
        while (it.hasNext()) {
            SliderLabelDrawable label = (SliderLabelDrawable) it.next();
            label.labelScaleX = floatValue;
            label.labelScaleY = floatValue;
            label.labelOpacity = AnimationMath.lerp(0.0f, 1.0f, 0.19f, 1.0f, floatValue);
            label.invalidateSelf();
        }
        // invalidateSelf repaints each label, while this call schedules the slider itself for the
        // next animation frame.
        this.slider.postInvalidateOnAnimation();
    }
}
