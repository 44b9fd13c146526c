package com.lanvefen

import app.core.JsonField

data class TeamsData(
    @field:JsonField("home") val home: TeamInfo?,
    @field:JsonField("away") val away: TeamInfo?
)
