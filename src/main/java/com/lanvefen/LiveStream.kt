package com.lanvefen

import com.google.gson.annotations.JsonAdapter as jp0
import com.google.gson.annotations.SerializedName as jv1

/**
 * A live channel from the Xtream get_live_streams list. Only streamId is non-nullable.
 * alternativeStreams is not part of the JSON: it is filled when channels with the same name are
 * grouped, and holds the other streams of the group in the order they are tried.
 */
data class LiveStream(
    @field:jv1("name") val name: String?,
    @field:jv1("stream_id") val streamId: Int,
    @field:jv1("stream_icon") val streamIcon: String?,
    @field:jp0(LenientStringTypeAdapter::class)
    @field:jv1("category_id") val categoryId: String?
) {
    @Transient
    var alternativeStreams: List<LiveStream>? = null
}
