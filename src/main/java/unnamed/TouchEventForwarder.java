/*
 * Adapts a one-argument lambda to forward a MotionEvent to the holder's onTouchEvent callback,
 * reading the callback at call time so one assigned after construction is still used.
 */
package unnamed;

import android.view.MotionEvent;

public final class TouchEventForwarder extends LambdaBase implements ContentBuilderFunction {
    public final int kind;
    public final TouchHandlerHost holder;

    public TouchEventForwarder(TouchHandlerHost holder, int kind) {
        super(1);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                MotionEvent event = (MotionEvent)arg;
                TouchCallback callback = holder.onTouchEvent;
                // An unset callback is passed to zb3.f1 with the property name; should that
                // return, throw null raises NullPointerException, so invoke never continues
                // without a callback.
                if (callback == null) {
                    zb3.f1("onTouchEvent");
                    throw null;
                }
                callback.invoke(event);
                return UnitValue.INSTANCE;
            }
        }
        MotionEvent event = (MotionEvent)arg;
        TouchCallback callback = holder.onTouchEvent;
        if (callback == null) {
            zb3.f1("onTouchEvent");
            throw null;
        }
        callback.invoke(event);
        return UnitValue.INSTANCE;
    }
}
