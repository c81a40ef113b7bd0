/*
 * Wraps a JSON primitive held as a Boolean, Number or String and gives it number-aware equality,
 * hashing and string conversion. Integral numbers compare by their long value and other numbers by
 * their double value, so an Integer 1 equals a Long 1. A String value becomes a number only when
 * getAsNumber is called, through a deferred wrapper.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigInteger;

public final class ok3
extends JsonValueBase {
    public final Serializable value;

    /**
     * Each constructor calls getClass on its argument, so null throws NullPointerException and no
     * instance built through them holds a null value.
     */
    public ok3(Boolean value) {
        value.getClass();
        this.value = value;
    }

    public ok3(Number value) {
        value.getClass();
        this.value = value;
    }

    public ok3(String value) {
        value.getClass();
        this.value = value;
    }

    /**
     * BigInteger, Long, Integer, Short and Byte count as integral; Float, Double, BigDecimal and
     * every String, even one of digits, do not.
     */
    public static boolean isIntegral(ok3 primitive) {
        if (primitive.value instanceof Number) {
            Number number = (Number)primitive.value;
            if (number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte) {
                return true;
            }
        }
        return false;
    }

    public final Number getAsNumber() {
        Serializable current = value;
        if (current instanceof String) {
            String string = (String)value;
            // A String is wrapped in DeferredNumber instead of being parsed here; a Boolean value
            // fails the cast below with ClassCastException.
            return new DeferredNumber(string);
        }
        return (Number)current;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) return false;
        Class otherClass = object.getClass();
        if (ok3.class != otherClass) return false;
        ok3 other = (ok3)object;
        Serializable otherValue = other.value;
        Serializable ownValue = value;
        if (ownValue == null) {
            if (otherValue == null) return true;
            return false;
        }
        // Integer 3 against Long 3 takes this branch and compares 3L with 3L, giving true.
        if (ok3.isIntegral(this) && ok3.isIntegral(other)) {
            long ownLong = getAsNumber().longValue();
            long otherLong = other.getAsNumber().longValue();
            if (ownLong == otherLong) return true;
            return false;
        }
        // When either side is not a Number, plain equals decides, so the String "3" never equals
        // the number 3.
        if (!(ownValue instanceof Number)) return ownValue.equals(otherValue);
        if (!(otherValue instanceof Number)) return ownValue.equals(otherValue);
        double ownDouble = getAsNumber().doubleValue();
        double otherDouble = other.getAsNumber().doubleValue();
        if (ownDouble == otherDouble) {
            return true;
        }
        // Two NaN values count as equal, although the == test above rejects them.
        if (!Double.isNaN(ownDouble) || !Double.isNaN(otherDouble)) return false;
        return true;
    }

    public final String getAsString() {
        if (value instanceof Number) {
            Number number = getAsNumber();
            return number.toString();
        }
        Serializable serializable = value;
        // A String value is returned as stored; numbers and booleans go through toString.
        if (!(serializable instanceof Boolean)) return (String)value;
        Boolean bool = (Boolean)serializable;
        return bool.toString();
    }

    @Override
    public final int hashCode() {
        Serializable serializable = value;
        if (serializable == null) {
            return 31;
        }
        long bits;
        if (ok3.isIntegral(this)) {
            bits = this.getAsNumber().longValue();
        } else {
            if (!(serializable instanceof Number)) return serializable.hashCode();
            bits = Double.doubleToLongBits(this.getAsNumber().doubleValue());
        }
        // Folds the 64 bits into an int; for the Integer 5, bits is 5 and the hash is 5.
        int hash = (int)(bits ^ bits >>> 32);
        return hash;
    }
}
