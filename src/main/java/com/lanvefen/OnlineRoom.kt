package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * One netplay room as the panel lists it. The owner is the device whose MAC is ownerMac; host and
 * port are where the owner's game listens for the second player.
 */
data class OnlineRoom(
    @SerializedName("id") val id: String?,
    @SerializedName("room_name") val roomName: String?,
    @SerializedName("game_name") val gameName: String?,
    @SerializedName("platform") val platform: String,
    @SerializedName("rom_url") val romUrl: String?,
    @SerializedName("cover_image") val coverImage: String?,
    @SerializedName("owner_mac") val ownerMac: String?,
    @SerializedName("owner_nickname") val ownerNickname: String?,
    @SerializedName("scope") val scope: String?,
    @SerializedName("locked") val locked: Boolean = false,
    @SerializedName("players") val players: Int = 0,
    @SerializedName("max_players") val maxPlayers: Int = 2,
    @SerializedName("host") val host: String?,
    @SerializedName("port") val port: Int = 0
)
