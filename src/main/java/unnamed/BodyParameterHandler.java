/*
 * Turns one argument of a reflected method into the request body: apply rejects null, runs the
 * converter, and wraps a conversion IOException in a parameter error naming the method and index.
 * The body is assigned to the builder only after conversion succeeds.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Converts a method parameter with {@link #converter} and sets it as the request body.
 */
public final class BodyParameterHandler extends ParameterHandler {
	public final Method method;
	public final int parameterIndex;
	public final Converter converter;

	public BodyParameterHandler(Method method, int parameterIndex, Converter converter) {
		this.method = method;
		this.parameterIndex = parameterIndex;
		this.converter = converter;
	}

	@Override
	public final void apply(RequestBuilder builder, Object value) {
		if (value == null) {
			throw LazyItemsUtils.parameterError(method, parameterIndex, "Body parameter value must not be null.");
		}

		RequestBody body;
		try {
			// keeps the checked IOException catch valid
			if (false) {
				throw (IOException) null;
			}
			// The cast requires the converter to return a RequestBody; any other type fails with a
			// ClassCastException, which is not wrapped.
			body = (RequestBody) converter.convert(value);
		} catch (IOException e) {
			throw LazyItemsUtils.parameterErrorAndCause(
					method,
					e,
					parameterIndex,
					"Unable to convert " + value + " to RequestBody");
		}
		builder.body = body;
	}
}
