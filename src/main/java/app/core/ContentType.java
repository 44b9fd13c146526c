package app.core;

/**
 * The kind of catalogue item: live channel, movie (VOD) or series. History and favorites key
 * their entries on id and type together.
 */
public enum ContentType {
    LIVE,
    VOD,
    SERIES
}
