/*
 * Stands in for a host view during drawing: while the container is attached, the host is hidden in
 * its own parent, and the container draws it through a transform matrix in onDraw. Attaching
 * registers the container as the host's ghost tag and adds a pre-draw listener; detaching removes
 * both and makes the host visible again. While this container is the registered ghost,
 * setVisibility keeps the host's visibility opposite to the container's.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class GhostViewContainer extends ViewGroup implements GhostViewHost {

    public static final int NoFlags = 0;


    public final View hostView;

    public View ghostView;

    public Matrix transform;

    public ViewGroup originalParent;

    public int pendingState;

    public final IndexedPreDrawListener preDrawListener;

    public GhostViewContainer(View hostView) {
        super(hostView.getContext());

        this.preDrawListener = new IndexedPreDrawListener(this, 1);

        this.hostView = hostView;

        // ViewGroups skip onDraw by default, so without this call the host would never be drawn
        // here.
        setWillNotDraw(false);
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public final void bind(View ghost, ViewGroup parent) {
        this.originalParent = parent;
        this.ghostView = ghost;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setVisibility checks this tag, so it must be set before the container's visibility can
        // control the host.
        hostView.setTag(GhostViewKeys.ghost_view, this);
        hostView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        ViewVisibility.apply(hostView, View.INVISIBLE);
        // The parent is invalidated so it redraws without the host, which is now invisible.
        if (hostView.getParent() != null) {
            ((View) hostView.getParent()).invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        hostView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ViewVisibility.apply(hostView, View.VISIBLE);
        // Clearing the tag stops later setVisibility calls on this container from changing the
        // host.
        hostView.setTag(GhostViewKeys.ghost_view, null);
        if (hostView.getParent() != null) {
            ((View) hostView.getParent()).invalidate();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        CanvasUtils.setCanvasFlag(canvas, true);
        // A null transform resets the canvas to the identity matrix.
        canvas.setMatrix(transform);
        // Android skips invalidate on a view that is not visible, so the host is made visible just
        // long enough to be marked for redraw, then hidden again before this container draws it.
        ViewVisibility.apply(hostView, View.VISIBLE);
        hostView.invalidate();
        ViewVisibility.apply(hostView, View.INVISIBLE);
        drawChild(canvas, hostView, getDrawingTime());
        CanvasUtils.setCanvasFlag(canvas, false);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public final void setVisibility(int value) {
        super.setVisibility(value);

        GhostViewContainer tag = (GhostViewContainer) hostView.getTag(GhostViewKeys.ghost_view);

        // Only the ghost currently registered on the host view drives its visibility
        if (tag == this) {
            // Container VISIBLE gives host INVISIBLE, while INVISIBLE or GONE on the container
            // gives host VISIBLE.
            ViewVisibility.apply(
                    hostView,
                    value == View.VISIBLE ? View.INVISIBLE : View.VISIBLE
            );
        }
    }

}
