/*
 * Builds colon-separated identifier strings of the form "sdrn:<namespace>:<kind>:<id>", converts
 * between Date and a UTC timestamp string with milliseconds, and rounds coordinates to at most
 * three decimals. Each formatter is held in a ThreadLocal because SimpleDateFormat and
 * DecimalFormat are not thread-safe. Each thread builds its own formatter on its first get() and
 * reuses it afterwards. All methods are static and independent, so no call order is needed.
 */
package com.oblera.pulse.tracker.internal.utils;

import androidx.annotation.NonNull;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ObleraUtils {
    private static final String APPLICATION_SIGNATURE = "sdrn:%s:application:%s";
    private static final String CLIENT_ID = "sdrn:%s:client:%s";
    private static final String ENVIRONMENT_ID = "sdrn:%s:environment:%s";
    private static final String SESSION_ID = "sdrn:%s:session:%s";
    private static final String USER_ID = "sdrn:%s:user:%s";

    /**
     * Locale.US and the UTC zone keep the output the same on every device; for example, the epoch
     * instant formats as "1970-01-01T00:00:00.000Z". The quoted 'Z' is a literal letter, not an
     * offset, so text must end in Z to parse.
     */
    private static final ThreadLocal<SimpleDateFormat> TIMESTAMP_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    };

    /**
     * Locale.US forces '.' as the decimal separator. With "#.###" and HALF_UP, 59.12345 becomes
     * "59.123", 59.12350 becomes "59.124" and 18.0 becomes "18", because trailing zeros are
     * dropped.
     */
    private static final ThreadLocal<DecimalFormat> DECIMAL_FORMAT = new ThreadLocal<DecimalFormat>() {
        @Override
        public DecimalFormat initialValue() {
            DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            format.setRoundingMode(RoundingMode.HALF_UP);
            format.applyPattern("#.###");
            return format;
        }
    };

    private ObleraUtils() {
        // No instances
    }

    @NonNull
    public static String formatApplicationSignature(
            @NonNull String namespace,
            @NonNull String id) {
        // Locale.US keeps the formatting independent of the device locale; for example, ("ns",
        // "app") gives "sdrn:ns:application:app". The other format methods follow the same shape
        // with their own kind word.
        return String.format(Locale.US, APPLICATION_SIGNATURE, namespace, id);
    }

    @NonNull
    public static String formatClientId(
            @NonNull String namespace,
            @NonNull String id) {
        return String.format(Locale.US, CLIENT_ID, namespace, id);
    }

    @NonNull
    public static String formatDate(@NonNull Date date) {
        return TIMESTAMP_FORMAT.get().format(date);
    }

    @NonNull
    public static String formatEnvironmentId(
            @NonNull String namespace,
            @NonNull String id) {
        return String.format(Locale.US, ENVIRONMENT_ID, namespace, id);
    }

    @NonNull
    public static String formatSessionId(
            @NonNull String namespace,
            @NonNull String id) {
        return String.format(Locale.US, SESSION_ID, namespace, id);
    }

    @NonNull
    public static String formatUserId(
            @NonNull String namespace,
            @NonNull String id) {
        return String.format(Locale.US, USER_ID, namespace, id);
    }

    @NonNull
    public static Date parseDate(@NonNull String timestamp) throws ParseException {
        // Expects the same pattern that formatDate writes, so formatDate output parses back to the
        // same instant; text that does not match throws ParseException.
        return TIMESTAMP_FORMAT.get().parse(timestamp);
    }

    @NonNull
    public static String truncateCoordinate(double coordinate) {
        // Rounds rather than cuts off digits: 10.0005 rounds half-up to "10.001".
        return DECIMAL_FORMAT.get().format(coordinate);
    }

}
