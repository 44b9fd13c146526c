package com.lanvefen

import com.google.gson.annotations.SerializedName as jv1

/**
 * The "movie_data" part of get_vod_info: the stream the details belong to. Every field may be
 * absent.
 */
data class MovieData(
    @jv1("stream_id") val streamId: Int?,
    @jv1("name") val name: String?,
    @jv1("container_extension") val containerExtension: String?
)
