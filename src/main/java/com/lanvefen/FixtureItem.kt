package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * One match of the football shelf, in the shape of an API-Football v3 "response" item. Fixtures
 * built from the CFC and Imperio feeds fill imgCanalUrl with the broadcasting channel(s).
 */
data class FixtureItem(
    @SerializedName("fixture") val fixture: FixtureData?,
    @SerializedName("league") val league: LeagueData?,
    @SerializedName("teams") val teams: TeamsData?,
    @SerializedName("goals") val goals: GoalsData?,
    @SerializedName("score") val score: ScoreData?,
    @SerializedName("img_canal_url") val imgCanalUrl: String? = null
)
