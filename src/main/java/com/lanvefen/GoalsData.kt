package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * Goals of the home and away team (API-Football "goals" object). Null while a match has not
 * started.
 */
data class GoalsData(
    @SerializedName("home") val home: Int?,
    @SerializedName("away") val away: Int?
)
