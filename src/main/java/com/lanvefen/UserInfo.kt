package com.lanvefen

import com.google.gson.annotations.SerializedName as JsonField

data class UserInfo(
    @field:JsonField("username") val username: String?,
    @field:JsonField("status") val status: String?,
    @field:JsonField("exp_date") val expDate: String?
)
