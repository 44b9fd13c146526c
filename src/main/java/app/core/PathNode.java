package app.core;

/**
 * One command of vector path data: the command letter and its numbers.
 */
public final class PathNode {
    public char type;
    public final float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /** Deep copy, so interpolating into the copy leaves the source alone. */
    public PathNode(PathNode other) {
        this.type = other.type;
        this.params = PathDataUtils.copyOf(other.params, other.params.length);
    }
}
