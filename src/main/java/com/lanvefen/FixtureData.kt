package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * The "fixture" object of an API-Football v3 item. date is ISO 8601 with offset, e.g.
 * "2024-05-01T18:30:00-03:00"; timestamp is the kickoff in Unix seconds.
 */
data class FixtureData(
    @SerializedName("id") val id: Long?,
    @SerializedName("referee") val referee: String?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("periods") val periods: PeriodsData?,
    @SerializedName("venue") val venue: VenueData?,
    @SerializedName("status") val status: StatusData?
)
