/*
 * Lets a temporal accessor be asked for its zone offset; ZoneOffset.from throws DateTimeException
 * when the accessor cannot supply one.
 */
package unnamed;

import java.time.ZoneOffset;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

// Query that delegates to ZoneOffset.from
public final class ZoneOffsetQuery implements TemporalQuery {
	public Object queryFrom(TemporalAccessor temporal) {
		return ZoneOffset.from(temporal);
	}
}
