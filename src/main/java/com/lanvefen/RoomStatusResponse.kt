package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * Reply of the panel's g_room_status action for one netplay room: how many players are in, the
 * lockstep sync state and the room status. Any field may be missing.
 */
data class RoomStatusResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("players_count") val playersCount: Int? = null,
    @SerializedName("sync_state") val syncState: String? = null,
    @SerializedName("status") val status: String? = null
)
