/*
 * Matches part of an input against a rule in one of two modes and returns null on success or an
 * error object otherwise. Kind 0 checks for an exact predefined string. Kind 1 reads 1 to 9
 * characters as a decimal number and hands it, with its length, to a setter whose result decides
 * success.
 */
package unnamed;

public final class StringMatcher extends a05 {
    public final int kind;
    public final Object value;

    public StringMatcher(String str) {
        // The parent gets the expected length and a description built from the string.
        super(str.length(), "the predefined string ".concat(str));
        this.kind = 0;
        this.value = str;
    }

    @Override // unnamed.a05
    public b05 a(Object obj, CharSequence charSequence, int i, int i2) {
        switch (this.kind) {
            case 0:
                zb3.I(charSequence, "input");
                String expected = (String) this.value;
                // Compares input[i, i2) with the expected text exactly; for example, "xxabc" with
                // i = 2 and i2 = 5 matches "abc".
                if (zb3.g(charSequence.subSequence(i, i2).toString(), expected)) {
                    return null;
                }
                return new b9(expected, 15);
            default:
                zb3.I(charSequence, "input");
                int length = i2 - i;
                // Between 1 and 9 characters keeps the value at most 999999999, which fits in an
                // int.
                if (length < 1) {
                    return new jc4(1, 3);
                }
                if (length > 9) {
                    return new jc4(9, 4);
                }
                aw setter = (aw) this.value;
                int number = 0;
                while (i < i2) {
                    // Each character is taken as a decimal digit by subtracting '0'; for example,
                    // "042" gives 0, then 4, then 42, with length 3.
                    number = (number * 10) + (charSequence.charAt(i) - '0');
                    i++;
                }
                // A null result from the setter means success; anything else is wrapped as the
                // error.
                Object result = setter.e(obj, new ph1(number, length));
                if (result == null) {
                    return null;
                }
                return new n3(result, 3);
        }
    }

    public StringMatcher(yr5 setter, String str) {
        // The parent gets null for the length and the name as description; both arguments are
        // checked for null.
        super(null, str);
        this.kind = 1;
        zb3.I(setter, "setter");
        zb3.I(str, "name");
        this.value = setter;
    }
}
