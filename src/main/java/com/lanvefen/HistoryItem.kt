package com.lanvefen

import app.core.ContentType

/**
 * One watch-history or favorites entry, kept as JSON by HistoryStore. Entries are matched on id
 * and type together; timestamp is when the entry was made, and container is a movie's file
 * extension (null for live channels and series).
 */
data class HistoryItem(
    @get:JvmName("getId") val streamId: Int,
    val name: String?,
    val icon: String?,
    val type: ContentType,
    val timestamp: Long = System.currentTimeMillis(),
    val container: String? = null,
    val categoryId: String? = null
) {
    /**
     * The defaults for Java callers: each bit set in mask takes that parameter's default instead
     * of the value passed (16 timestamp, 32 container, 64 categoryId). marker is unused.
     */
    constructor(
        streamId: Int, name: String?, icon: String?, type: ContentType, timestamp: Long,
        container: String?, categoryId: String?, mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        streamId, name, icon, type,
        if (mask and 16 != 0) System.currentTimeMillis() else timestamp,
        if (mask and 32 != 0) null else container,
        if (mask and 64 != 0) null else categoryId
    )
}
