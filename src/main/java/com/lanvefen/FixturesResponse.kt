package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * Envelope of API-Football's GET /fixtures: the matches are in "response"; "results" counts them.
 */
data class FixturesResponse(
    @SerializedName("results") val results: Int = 0,
    @SerializedName("response") val response: List<FixtureItem>? = null
)
