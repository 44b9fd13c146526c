package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * One retro game as the panel lists it: title (nome), console category (categoria: "snes", "ps1",
 * "neogeo"...), cover image URL (capa), where the ROM is downloaded from, the ROM's file name and
 * extension, and its size in bytes (tamanho). Missing text fields read as "".
 */
data class RetroGame(
    @SerializedName("nome") val nome: String = "",
    @SerializedName("categoria") val categoria: String = "",
    @SerializedName("capa") val capa: String = "",
    @SerializedName("download_url") val downloadUrl: String = "",
    @SerializedName("rom_name") val romName: String = "",
    @SerializedName("ext") val ext: String = "",
    @SerializedName("tamanho") val tamanho: Long = 0L
)
