package com.lanvefen

import app.core.JsonField

data class VenueData(
    @field:JsonField("id") val id: Long?,
    @field:JsonField("name") val name: String?,
    @field:JsonField("city") val city: String?
)
