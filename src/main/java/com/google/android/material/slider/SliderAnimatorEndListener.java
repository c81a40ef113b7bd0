/*
 * Removes the slider's label drawables from the window overlay once an animation finishes. On end,
 * the listener looks up the content view of its BaseSlider, takes that view's overlay, and
 * detaches each SliderLabelDrawable held in A from it.
 */
package com.google.android.material.slider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewOverlay;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.SliderLabelDrawable;
import unnamed.ViewHelpers;

public final class SliderAnimatorEndListener extends AnimatorListenerAdapter {
    public final BaseSlider slider;

    public SliderAnimatorEndListener(BaseSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        int i = BaseSlider.j1;
        BaseSlider slider = this.slider;
        // When there is no content view, or it has no overlay, the loop is skipped and nothing is
        // removed.
        View contentView = ViewHelpers.getContentView(slider);
        ViewOverlay overlay = contentView == null ? null : contentView.getOverlay();
        if (overlay != null) {
            Iterator it = ((ArrayList) slider.A).iterator();
            while (it.hasNext()) {
                SliderLabelDrawable label = (SliderLabelDrawable) it.next();
                overlay.remove(label);
            }
        }
    }
}
