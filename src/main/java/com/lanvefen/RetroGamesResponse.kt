package com.lanvefen

/**
 * The panel's reply to the retro games list request. games may be missing even when success is
 * true; message explains a failure.
 */
data class RetroGamesResponse(
    val success: Boolean = false,
    val games: List<RetroGame>? = null,
    val message: String? = null
)
