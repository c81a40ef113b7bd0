/*
 * Mutable layer settings starting from identity scale, no translation, camera distance 8 and the
 * default transform origin.
 */
package unnamed;

public final class GraphicsLayerParams {
    public float translationX;
    public float translationY;

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    public float cameraDistance = 8.0f;
    public long transformOrigin;

    public GraphicsLayerParams() {
        int stability = TransformOriginDefaults.STABILITY;
        transformOrigin = TransformOriginDefaults.DEFAULT;
    }
}
