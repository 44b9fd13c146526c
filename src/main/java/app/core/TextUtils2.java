/*
 * Small helpers: sumWithOffset adds accum and pos to SizeCalculator.computeSize(extra), and concat
 * joins prefix, the string form of action and suffix.
 */
package app.core;

public abstract class TextUtils2 {
    public static int sumWithOffset(int extra, int accum, int pos) {
        return SizeCalculator.computeSize(extra) + accum + pos;
    }

    public static String concat(String prefix, BaseFragment action, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(action);
        sb.append(suffix);
        return sb.toString();
    }
}
