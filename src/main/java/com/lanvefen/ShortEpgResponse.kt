package com.lanvefen

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Xtream get_short_epg answer: the next programmes of one channel.
 */
data class ShortEpgResponse(
    @field:JsonField("epg_listings") val epgListings: List<EpgListing>? = null
)

/**
 * One programme; the title is Base64 as the server sends it, times are Unix seconds.
 */
data class EpgListing(
    @field:JsonField("title") val title: String? = null,
    @field:JsonField("start_timestamp") val startTimestamp: Long? = null,
    @field:JsonField("stop_timestamp") val stopTimestamp: Long? = null
)
