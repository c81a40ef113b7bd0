/*
 * A callback that receives a start notification and events carrying an int and an object.
 */
package unnamed;

public interface EventListener {
    public void onEvent(int v, Object v1);

    public void onStart();
}
