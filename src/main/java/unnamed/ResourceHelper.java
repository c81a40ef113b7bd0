/*
 * Wraps a Context to serve several interfaces, with kind picking which loader build() returns. It
 * also provides a theme-aware resource lookup, a screen-size class from the configuration, an
 * action bar height, the ConnectivityManager service and a one-thread background start for b().
 * Construction order matters: the no-argument constructor leaves context null until create() or a
 * caller sets it.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ResourceHelper implements pn4, js1, pz1, ht2 {
    public final int kind;
    /**
     * Not final, so create() can fill it after construction; methods that use it throw
     * NullPointerException while it is null.
     */
    public Context context;

    public ResourceHelper() {
        this.kind = 0;
    }

    /**
     * Always produces kind 0.
     */
    public static ResourceHelper create(Context context) {
        ResourceHelper resourceHelper = new ResourceHelper();
        resourceHelper.context = context;
        return resourceHelper;
    }

    @Override
    public void a(Object obj) {
        // Only casts; a non-Drawable throws ClassCastException, and nothing else happens.
        Drawable drawable = (Drawable) obj;
    }

    @Override
    public void b(uf callback) {
        h21 threadFactory = new h21("EmojiCompatInitializer");
        // With at most one thread and an unbounded queue, submitted tasks run one at a time, and
        // the idle thread ends after 15 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The executor itself is passed along with this and the callback, so the task can reach
        // its own pool.
        threadPoolExecutor.execute(new ov(this, callback, threadPoolExecutor, 6));
    }

    @Override
    public on4 build(kq4 factory) {
        // Kind 1 passes this helper as the second argument, and kind 3 builds nk4 with 1. Kinds 0,
        // 2 and any other value ask the factory for an Integer-to-AssetFileDescriptor loader.
        switch (this.kind) {
            case 1:
                return new zv(this.context, this);
            case 3:
                return new nk4(this.context, 1);
            default:
                return new zv(this.context, factory.b(Integer.class, AssetFileDescriptor.class));
        }
    }

    @Override
    public Object c(int i, Resources.Theme theme, Resources resources) {
        Context context = this.context;
        // The same context is passed as both of the first two arguments.
        return or7.q(context, context, i, theme);
    }

    public int getScreenSizeClass() {
        Configuration config = this.context.getResources().getConfiguration();
        int screenWidthDp = config.screenWidthDp;
        int screenHeightDp = config.screenHeightDp;
        // Returns 5 when the smallest width or the width exceeds 600, or when the screen is larger
        // than 960x720 in either orientation; for example, a width of 800 gives 5.
        if (config.smallestScreenWidthDp <= 600 && screenWidthDp <= 600 && ((screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960))) {
            // For example, 411x891 gives 3 and a width of 320 gives 2, while a width of 540 with
            // smallest width 540 fails the check below 500 and gives 4.
            if (screenWidthDp < 500 && ((screenWidthDp <= 640 || screenHeightDp <= 480) && (screenWidthDp <= 480 || screenHeightDp <= 640))) {
                return screenWidthDp >= 360 ? 3 : 2;
            }
            return 4;
        }
        return 5;
    }

    public int getActionBarHeight() {
        Context context = this.context;
        // getLayoutDimension falls back to 0 when the style sets no height.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, j26.ActionBar, iz5.actionBarStyle, 0);
        int layoutDimension = obtainStyledAttributes.getLayoutDimension(j26.ActionBar_height, 0);
        Resources resources = context.getResources();
        // When tabs are not embedded, the height is capped at the stacked maximum.
        if (!context.getResources().getBoolean(lz5.abc_action_bar_embed_tabs)) {
            layoutDimension = Math.min(layoutDimension, resources.getDimensionPixelSize(xz5.abc_action_bar_stacked_max_height));
        }
        // The TypedArray is recycled only after the height has been read from it.
        obtainStyledAttributes.recycle();
        return layoutDimension;
    }

    @Override
    public Object get() {
        // getSystemService can return null, and the cast passes null through.
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }

    @Override
    public Class getDataClass() {
        return Drawable.class;
    }

    public ResourceHelper(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    public ResourceHelper(Context context) {
        this.kind = 2;
        // Keeps the application context instead of the one passed in.
        this.context = context.getApplicationContext();
    }
}
