package com.lanvefen

import com.google.gson.annotations.SerializedName as jv1

/**
 * The "info" block of get_series_info. Details may arrive under alternative keys (plot or
 * description, cast or actors) and the release date under three spellings; any may be null.
 */
data class SeriesInfo(
    @jv1("name") val name: String? = null,
    @jv1("cover") val cover: String? = null,
    @jv1("plot") val plot: String? = null,
    @jv1("description") val description: String? = null,
    @jv1("cast") val cast: String? = null,
    @jv1("actors") val actors: String? = null,
    @jv1("director") val director: String? = null,
    @jv1("genre") val genre: String? = null,
    @jv1("releaseDate") val releaseDate: String? = null,
    @jv1("releasedate") val releaseDateLower: String? = null,
    @jv1("release_date") val releaseDateUnderscore: String? = null,
    @jv1("rating") val rating: String? = null,
    @jv1("category_id") val categoryId: String? = null
)
