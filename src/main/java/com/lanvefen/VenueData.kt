package com.lanvefen

import com.google.gson.annotations.SerializedName as JsonField

data class VenueData(
    @field:JsonField("id") val id: Long?,
    @field:JsonField("name") val name: String?,
    @field:JsonField("city") val city: String?
)
