package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * The "league" object of an API-Football v3 item.
 */
data class LeagueData(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("flag") val flag: String?,
    @SerializedName("season") val season: Int?,
    @SerializedName("round") val round: String?
)
