/*
 * Looks up three private list methods once, when the class loads, and makes them callable through
 * reflection. positionSelector comes from AbsListView, and the two selected-position setters come
 * from AdapterView. The reflectionAvailable flag tells callers whether all three lookups
 * succeeded.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AdapterViewReflection {
	public static Method positionSelectorMethod;
	public static Method setNextSelectedPositionIntMethod;
	public static Method setSelectedPositionIntMethod;
	public static boolean reflectionAvailable;

	static {
		try {
			Class cls = Integer.TYPE;
			positionSelectorMethod = AbsListView.class.getDeclaredMethod("positionSelector", cls, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE);
			positionSelectorMethod.setAccessible(true);
			setSelectedPositionIntMethod = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", cls);
			setSelectedPositionIntMethod.setAccessible(true);
			setNextSelectedPositionIntMethod = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", cls);
			setNextSelectedPositionIntMethod.setAccessible(true);
			// This is reached only after all three lookups succeed. If any lookup throws
			// NoSuchMethodException, the flag stays false, even though the Method fields filled in
			// earlier stay set.
			reflectionAvailable = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
}
