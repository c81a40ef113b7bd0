/*
 * File cache keyed by CacheKey: locate a key's file, write values, clear.
 */
package unnamed;

import java.io.File;

public interface FileCache {
    File fileFor(CacheKey cacheKey);
    void write(CacheKey cacheKey, CacheValue cacheValue);
    void clear();
}
