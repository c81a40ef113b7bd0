/*
 * Sets an accessibility delegate that reports the view's class name as Button, so TalkBack
 * announces it as a button.
 */
package se.synenia.media.reader.talkbackmanager

import android.view.View
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** Makes accessibility services (TalkBack) announce this view as a button. */
fun View.applyButtonRole() {
    // Replaces any delegate the view already had.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // super runs first, so the default node info is kept and only the class name changes.
            info.className = Button::class.java.name
        }
    })
}
