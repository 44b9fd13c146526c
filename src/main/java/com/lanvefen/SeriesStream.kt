package com.lanvefen

import com.google.gson.annotations.JsonAdapter as jp0
import com.google.gson.annotations.SerializedName as jv1

/**
 * One entry of get_series. Only name and seriesId are non-nullable. categoryName is not sent by
 * the server; the app fills it from the category list when it has one.
 */
data class SeriesStream(
    @jv1("name") val name: String,
    @jv1("series_id") val seriesId: Int,
    @jv1("cover") val cover: String? = null,
    @jv1("plot") val plot: String? = null,
    @jv1("genre") val genre: String? = null,
    @jv1("releaseDate") val releaseDate: String? = null,
    @jv1("rating") val rating: String? = null,
    @jv1("last_modified") val lastModified: String? = null,
    @jv1("backdrop_path") val backdropPath: List<String>? = null,
    @jp0(LenientStringTypeAdapter::class) @jv1("category_id") val categoryId: String? = null,
    @jv1("category_name") var categoryName: String? = null
)
