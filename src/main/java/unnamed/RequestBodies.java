package unnamed;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * Factory methods for request bodies backed by a byte array or a string.
 */
public final class RequestBodies {

	public static ByteArrayRequestBody create(MediaType contentType, byte[] content,
		 int offset, int byteCount) {
		Intrinsics.checkNotNullParameter(content, "<this>");
		long length = content.length;
		long start = (long)offset;
		long count = (long)byteCount;
		byte[] empty = HttpUtil.EMPTY_BYTE_ARRAY;
		if ((start | count) < 0L || start > length || length - start < count) {
			throw new ArrayIndexOutOfBoundsException();
		}

		return new ByteArrayRequestBody(contentType, content, byteCount, offset);
	}

	// Encodes with the content type's charset, or UTF-8 (added to the content type) when it has none.
	public static ByteArrayRequestBody create(String content,
		MediaType contentType) {

		Intrinsics.checkNotNullParameter(content, "<this>");
		Charset cs = Charsets.UTF_8;
		if (contentType != null) {
			Pattern dd = MediaType.d;
			Charset charset = contentType.charset((Charset) null);
			if (charset == null) {
				contentType = MediaTypes.toMediaType(contentType + "; charset=utf-8");
			} else {
				cs = charset;
			}
		}

		byte[] bytes = content.getBytes(cs);
		Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
		return create(contentType, bytes, 0, bytes.length);
	}

	// Bit 1 of mask drops the content type, bit 2 resets the offset; the whole array length is used.
	public static ByteArrayRequestBody createWithDefaults(RequestBodies klass, byte[] content,
		MediaType contentType, int offset, int mask) {
		if ((mask & 1) != 0) {
			contentType = null;
		}

		if ((mask & 2) != 0) {
			offset = 0;
		}

		int byteCount = content.length;

		return klass.create(contentType, content, offset, byteCount);
	}
}
