package com.lanvefen

import com.google.gson.annotations.SerializedName as JsonField

// Score data structure
data class ScoreData(
    @field:JsonField("halftime") val halftime: GoalsData?,
    @field:JsonField("fulltime") val fulltime: GoalsData?,
    @field:JsonField("extratime") val extratime: GoalsData?,
    @field:JsonField("penalty") val penalty: GoalsData?
)
