package com.lanvefen

import com.google.gson.annotations.SerializedName as JsonField

data class TeamInfo(
    @field:JsonField("id") val id: Long?,
    @field:JsonField("name") val name: String?,
    @field:JsonField("logo") val logo: String?,
    @field:JsonField("winner") val winner: Boolean?
)
