/*
 * Wraps a VOD info reply: the detail block and the movie data, and either may be null.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName as jv1

data class VodInfoResponse(
    @jv1("info") val info: VodInfo?,
    @jv1("movie_data") val movieData: MovieData?
)
