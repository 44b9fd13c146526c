/*
 * Describes one VOD entry from a stream listing, mapped by Gson from the JSON keys named in its
 * annotations.
 */
package com.lanvefen

import com.google.gson.annotations.JsonAdapter as jp0
import com.google.gson.annotations.SerializedName as jv1

data class VodStream(
    @jv1("name") val name: String,
    @jv1("stream_id") val streamId: Int,
    @jv1("stream_icon") val streamIcon: String?,
    @jv1("backdrop_path") val backdropPath: List<String>? = null,
    @jv1("container_extension") val containerExtension: String? = null,
    @jp0(LenientStringTypeAdapter::class) @jv1("category_id") val categoryId: String? = null
)
