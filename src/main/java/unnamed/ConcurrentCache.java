/*
 * Holds a single thread-safe raw map that callers fill and read directly.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentCache {
   public final ConcurrentHashMap entries = new ConcurrentHashMap();
}
