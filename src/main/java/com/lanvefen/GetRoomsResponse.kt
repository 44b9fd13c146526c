package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * Reply of the panel's g_get_rooms action. rooms is null when the panel sends no list.
 */
data class GetRoomsResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("rooms") val rooms: List<OnlineRoom>? = null,
    @SerializedName("message") val message: String? = null
)
