/*
 * Makes a span that, when tapped, sends a chosen accessibility action to the host node. Its own
 * span id goes in a Bundle under the clickable-span key, so the node can tell which span in the
 * text was activated.
 */
package app.core;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibleClickableSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityNodeInfoCompat host;
    public final int action;

    public AccessibleClickableSpan(int i, AccessibilityNodeInfoCompat accessibilityNodeInfoVirtualViewCompat, int i2) {
        this.spanId = i;
        this.host = accessibilityNodeInfoVirtualViewCompat;
        this.action = i2;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.host.performAction(this.action, bundle);
    }
}
