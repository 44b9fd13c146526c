/*
 * Parses SVG-style path data into PathNode arrays and compares and copies those arrays. The parser
 * cuts the string at each command letter, turns the numbers in each segment into a float array,
 * and gives close commands none. sameShape matches command types and parameter counts position by
 * position. deepCopyNodes rebuilds each node through PathNode's copy constructor.
 */
package app.core;

import java.util.ArrayList;

public abstract class PathDataUtils {
    public static boolean sameShape(PathNode[] first, PathNode[] second) {
        // Null on either side counts as a mismatch. Only parameter counts are compared, never the
        // parameter values.
        if (first == null || second == null) {
            return false;
        }
        if (first.length != second.length) {
            return false;
        }
        for (int i = 0; i < first.length; i++) {
            PathNode pathNode = first[i];
            if (pathNode.type != second[i].type || pathNode.params.length != second[i].params.length) {
                return false;
            }
        }
        return true;
    }

    public static float[] copyOf(float[] values, int newLength) {
        // Grows or shrinks to newLength and zero-fills the extra slots; for example, {1,2,3} to
        // length 2 gives {1,2}, and to length 5 gives {1,2,3,0,0}.
        if (newLength >= 0) {
            int length = values.length;
            if (length >= 0) {
                float[] copy = new float[newLength];
                System.arraycopy(values, 0, copy, 0, Math.min(newLength, length));
                return copy;
            }
            throw new ArrayIndexOutOfBoundsException();
        }
        // A negative newLength is rejected.
        ErrorHelper.failArgument();
        return null;
    }

    public static PathNode[] parsePathData(String pathData) {
        ArrayList list = new ArrayList<>();
        // end starts at 1 so the letter at index 0 is not taken as a boundary; start marks the
        // first character of the current segment.
        int end = 1;
        int start = 0;
        // The outer increment moves end one past the letter that began the new segment, so that
        // letter is not found again as a boundary.
        for (; end < pathData.length(); end++) {
            // Advance to the next command letter; 'e' and 'E' belong to number exponents.
            for (; end < pathData.length(); end++) {
                char ch = pathData.charAt(end);
                // (ch-90)*(ch-65) <= 0 holds exactly for A to Z, and the second product holds for
                // a to z. For example, 'M' gives -13*12 < 0.
                if (((ch - 90) * (ch - 65) <= 0 || (ch - 122) * (ch - 97) <= 0) && ch != 'e'
                        && ch != 'E') {
                    break;
                }
            }
            // trim drops surrounding spaces, so index 0 of a non-empty segment is its command
            // letter.
            String segment = pathData.substring(start, end).trim();
            if (!segment.isEmpty()) {
                float[] params;
                if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
                    try {
                        // Sized by the segment length, which bounds the number count because each
                        // number takes at least one character.
                        float[] parsed = new float[segment.length()];
                        int length = segment.length();
                        // position starts at 1, which skips the command letter.
                        int position = 1;
                        int count = 0;
                        while (position < length) {
                            int index = position;
                            int afterExponent = 0;
                            int seenDot = 0;
                            int endOfNumber = 0;
                            int separatorStartsNext = 0;
                            for (; index < segment.length(); index++) {
                                char ch = segment.charAt(index);
                                if (ch != ' ') {
                                    if (ch != 'E' && ch != 'e') {
                                        switch (ch) {
                                            case ',':
                                                afterExponent = 0;
                                                endOfNumber = 1;
                                                break;
                                            case '-':
                                                // A minus sign that is neither the first character
                                                // nor right after e or E starts a new number. For
                                                // example, "10-5" gives 10 and -5, while "1e-5"
                                                // stays one number.
                                                if (index != position && afterExponent == 0) {
                                                    afterExponent = 0;
                                                    endOfNumber = 1;
                                                    separatorStartsNext = 1;
                                                    break;
                                                }
                                                afterExponent = 0;
                                                break;
                                            case '.':
                                                if (seenDot == 0) {
                                                    afterExponent = 0;
                                                    seenDot = 1;
                                                    break;
                                                }
                                                // A second dot starts a new number. For example,
                                                // ".5.5" gives 0.5 and 0.5.
                                                afterExponent = 0;
                                                endOfNumber = 1;
                                                separatorStartsNext = 1;
                                                break;
                                            default:
                                                afterExponent = 0;
                                                break;
                                        }
                                    } else {
                                        afterExponent = 1;
                                    }
                                } else {
                                    // A space or comma ends the current number and is not part of
                                    // the next one.
                                    afterExponent = 0;
                                    endOfNumber = 1;
                                }
                                if (endOfNumber != 0) {
                                    break;
                                }
                            }
                            // Empty tokens from runs of separators are skipped, so "1, 2" yields
                            // exactly two numbers.
                            if (position < index) {
                                parsed[count] = Float.parseFloat(segment.substring(position, index));
                                count++;
                            }
                            // When the stop character begins the next number, the scan resumes on
                            // it; a space or comma is stepped over instead.
                            if (separatorStartsNext != 0) {
                                position = index;
                            } else {
                                position = index + 1;
                            }
                        }
                        // Trims the oversized buffer to the count actually parsed.
                        params = copyOf(parsed, count);
                    } catch (NumberFormatException e) {
                        // A malformed number is reported through ErrorHelper, with the offending
                        // segment quoted in the message.
                        ErrorHelper.raise(UseCaseConfigUtils.concatStrings("error in parsing \"", segment, "\""), e);
                        return null;
                    }
                } else {
                    // Close commands take no parameters, so any text after the letter is not
                    // parsed.
                    params = new float[0];
                }
                char type = segment.charAt(0);
                list.add(new PathNode(type, params));
            }
            start = end;
        }
        // A lone letter at the very end, such as the z in "M0 0z", never forms a segment inside
        // the loop, so it is added here with no parameters.
        if (end - start == 1 && start < pathData.length()) {
            char type = pathData.charAt(start);
            float[] params = new float[0];
            list.add(new PathNode(type, params));
        }
        return (PathNode[]) list.toArray(new PathNode[0]);
    }

    public static PathNode[] deepCopyNodes(PathNode[] nodes) {
        // Builds a new array and creates each element with PathNode's copy constructor.
        PathNode[] copy = new PathNode[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            copy[i] = new PathNode(nodes[i]);
        }
        return copy;
    }
}
