package app.core;

/**
 * Specification of the media a MediaSourceApi measures (getLength) or opens (openStream).
 */
public interface MediaSpec {
}
