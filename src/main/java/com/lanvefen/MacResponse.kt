package com.lanvefen

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Panel answer for a device (check_mac, login by code): whether the subscription is active, the
 * Xtream login it grants and how to renew it.
 */
data class MacResponse(
    @field:JsonField("active") val active: Boolean = false,
    @field:JsonField("message") val message: String? = null,
    @field:JsonField("dns") val dns: String? = null,
    @field:JsonField("username") val username: String? = null,
    @field:JsonField("password") val password: String? = null,
    @field:JsonField("renew_url") val renew_url: String? = null,
    @field:JsonField("pix_key") val pix_key: String? = null,
    @field:JsonField("pix_type") val pix_type: String? = null,
    @field:JsonField("billing_value") val billing_value: String? = null,
    @field:JsonField("retro_enabled") val retroEnabled: Boolean = false
)
