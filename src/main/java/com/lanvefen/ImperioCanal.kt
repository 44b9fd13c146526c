package com.lanvefen

/**
 * A channel broadcasting an Imperio game; a fixture lists the names joined with ",".
 */
data class ImperioCanal(
    val nome: String? = null
)
