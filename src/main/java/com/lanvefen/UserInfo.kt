package com.lanvefen

import app.core.JsonField

data class UserInfo(
    @field:JsonField("username") val username: String?,
    @field:JsonField("status") val status: String?,
    @field:JsonField("exp_date") val expDate: String?
)
