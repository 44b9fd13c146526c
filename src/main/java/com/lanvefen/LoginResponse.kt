package com.lanvefen

import com.google.gson.annotations.SerializedName as JsonField

/** Xtream player_api.php login answer; a missing user_info means the login was refused. */
data class LoginResponse(
    @field:JsonField("user_info") val userInfo: UserInfo? = null
)
