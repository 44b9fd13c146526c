/*
 * Polynomial over a Galois field, with coefficients stored highest degree first. Leading zeros are
 * removed, so the array length minus one is the degree and only the zero polynomial starts with 0.
 * Addition XORs the aligned coefficients and sends the result back through the constructor to
 * renormalize it. toString prints each nonzero coefficient as a power of a, taken from the field's
 * log table.
 */
package app.core;

public final class GfPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GfPoly(GaloisField galoisField, int[] values) {
        // An empty array is rejected before any field is set.
        if (values.length == 0) {
            ErrorHelper.failArgument();
            throw null;
        }
        this.field = galoisField;
        int length = values.length;
        // A single coefficient or a nonzero leading one is kept as it is, and the caller's array
        // is stored without copying.
        if (length <= 1 || values[0] != 0) {
            this.coefficients = values;
            return;
        }
        // Strip leading zero coefficients.
        int i = 1;
        while (i < length && values[i] == 0) {
            i++;
        }
        // All zeros collapse to the one-element zero polynomial; for example {0,0,0} becomes {0}.
        if (i == length) {
            this.coefficients = new int[]{0};
            return;
        }
        // For example, {0,0,5,3} stops at i=2 and becomes {5,3}, which has degree 1.
        int[] trimmed = new int[length - i];
        this.coefficients = trimmed;
        System.arraycopy(values, i, trimmed, 0, trimmed.length);
    }

    public final GfPoly add(GfPoly other) {
        GaloisField otherField = other.field;
        GaloisField ownField = this.field;
        if (!ownField.equals(otherField)) {
            Logger2.fail("GenericGFPolys do not have same GenericGF field");
            return null;
        } else if (isZero()) {
            // Zero is the additive identity, so the other operand itself is returned, not a copy.
            return other;
        } else {
            if (other.isZero()) {
                return this;
            }
            int[] larger = other.coefficients;
            int[] smaller = this.coefficients;
            // After the swap, larger holds the longer array and the shorter one is right-aligned
            // against it.
            if (smaller.length > larger.length) {
                int[] temp = smaller;
                smaller = larger;
                larger = temp;
            }
            int[] sum = new int[larger.length];
            int lengthDiff = larger.length - smaller.length;
            // The high-degree coefficients that only the longer polynomial has are copied
            // unchanged.
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            // Coefficients are added with XOR.
            for (int i = lengthDiff; i < larger.length; i++) {
                // For example, {1,0,1} + {1,1} has lengthDiff 1, giving sum = {1, 0^1, 1^1} =
                // {1,1,0}.
                sum[i] = smaller[i - lengthDiff] ^ larger[i];
            }
            // The constructor strips leading zeros left by cancellation; for example, {3,4} +
            // {3,5} gives {0,1}, which is stored as {1}.
            return new GfPoly(ownField, sum);
        }
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // Relies on the normalized form, where a leading zero can only appear in the
        // single-element zero polynomial.
        return this.coefficients[0] == 0;
    }

    @Override
    public final String toString() {
        if (isZero()) {
            return "0";
        }
        StringBuilder builder = new StringBuilder(degree() * 8);
        for (int degree = degree(); degree >= 0; degree--) {
            // Degree d sits at index length-1-d because storage is highest degree first.
            int coefficient = this.coefficients[(this.coefficients.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    if (degree == degree()) {
                        builder.append("-");
                    } else {
                        builder.append(" - ");
                    }
                    coefficient = -coefficient;
                } else if (builder.length() > 0) {
                    builder.append(" + ");
                }
                // A coefficient of 1 is left implicit except on the constant term.
                if (degree == 0 || coefficient != 1) {
                    GaloisField galoisField = this.field;
                    if (coefficient == 0) {
                        ErrorHelper.failArgument();
                        return null;
                    }
                    int exponent = galoisField.logTable[coefficient];
                    // The log table turns the coefficient into an exponent k: 0 prints as 1, 1
                    // prints as a, and anything else prints as a^k.
                    if (exponent == 0) {
                        builder.append('1');
                    } else if (exponent == 1) {
                        builder.append('a');
                    } else {
                        builder.append("a^");
                        builder.append(exponent);
                    }
                }
                // Degree 0 gets no x, degree 1 gets a plain x, and higher degrees get x^d.
                if (degree != 0) {
                    if (degree == 1) {
                        builder.append('x');
                    } else {
                        builder.append("x^");
                        builder.append(degree);
                    }
                }
            }
        }
        return builder.toString();
    }
}
