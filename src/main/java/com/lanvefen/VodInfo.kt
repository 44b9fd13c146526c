/*
 * Holds VOD detail metadata that Gson fills from a JSON object; every field is nullable because
 * any key may be missing from the reply.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName as jv1

data class VodInfo(
    @jv1("plot") val plot: String?,
    @jv1("description") val description: String?,
    @jv1("cast") val cast: String?,
    @jv1("actors") val actors: String?,
    @jv1("director") val director: String?,
    @jv1("genre") val genre: String?,
    @jv1("releaseDate") val releaseDate: String?,
    @jv1("releasedate") val releaseDateLower: String?,
    @jv1("release_date") val releaseDateUnderscore: String?,
    @jv1("rating") val rating: String?,
    @jv1("duration") val duration: String?
)
