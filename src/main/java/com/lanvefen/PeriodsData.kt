package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * Kickoff times of the two halves as Unix seconds (API-Football "fixture.periods").
 */
data class PeriodsData(
    @SerializedName("first") val first: Long?,
    @SerializedName("second") val second: Long?
)
