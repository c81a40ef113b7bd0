/*
 * Declares a data class, loading a drawable from an int, theme and Resources, and writing an
 * object.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;

public interface ResourceDecoder {
    public Class getDataClass();

    public Object loadDrawable(int arg1, Resources.Theme arg2, Resources arg3);

    public void write(Object arg1) throws IOException;
}
