package com.lanvefen

/**
 * The championship of an Imperio game.
 */
data class ImperioCampeonato(
    val id: Long? = null,
    val campName: String? = null,
    val logoCamp: String? = null
)
