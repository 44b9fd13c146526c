package com.lanvefen

import com.google.gson.annotations.SerializedName as JsonField

data class TeamsData(
    @field:JsonField("home") val home: TeamInfo?,
    @field:JsonField("away") val away: TeamInfo?
)
