/*
 * Stand-in for the outside number library ral.a, which no registry serves. It holds an exact
 * fraction of two longs and has only the members that DateDiffForm calls.
 */
package ral;

public final class a {

    private long num, den;

    public a(long value) {
        num = value;
        den = 1;
    }

    /** Divides this value by another, in place. */
    public final void d(a other) {
        num = num * other.den;
        den = den * other.num;
    }

    /** The whole part. */
    public final int h() {
        return (int) (num / den);
    }

    /** Keeps only the fractional part. */
    public final void g() {
        num = num % den;
    }

    /** Multiplies this value by n, in place. */
    public final void e(int n) {
        num = num * n;
    }
}
