package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * Match status (API-Football "fixture.status"): long text such as "Not Started", the short code
 * ("NS", "1H", "HT", "FT", ...) and the minutes played, null when not playing.
 */
data class StatusData(
    @SerializedName("long") val long: String?,
    @SerializedName("short") val short: String?,
    @SerializedName("elapsed") val elapsed: Int?
)
