package com.lanvefen

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Panel answer to get_config: DNS list, branding, football source, support links, the APK update
 * offer and the online rooms switch. On a rejected request status is "error" and error/message say why.
 */
data class ConfigResponse(
    @field:JsonField("status") val status: String? = null,
    @field:JsonField("error") val error: String? = null,
    @field:JsonField("message") val message: String? = null,
    @field:JsonField("message_global") val messageGlobal: String? = null,
    @field:JsonField("dns") val dns: List<String>? = null,
    @field:JsonField("app_logo") val app_logo: String? = null,
    @field:JsonField("app_background") val app_background: String? = null,
    @field:JsonField("football_api_key") val football_api_key: String? = null,
    @field:JsonField("football_source") val football_source: String? = null,
    @field:JsonField("support_whatsapp") val support_whatsapp: String? = null,
    @field:JsonField("events_url") val events_url: String? = null,
    @field:JsonField("news_banner_url") val news_banner_url: String? = null,
    @field:JsonField("apk_version_code") val apk_version_code: Int? = null,
    @field:JsonField("apk_version_name") val apk_version_name: String? = null,
    @field:JsonField("apk_download_url") val apk_download_url: String? = null,
    @field:JsonField("apk_force_update") val apk_force_update: Int? = null,
    @field:JsonField("online_rooms_enabled") val online_rooms_enabled: Int? = null
)
