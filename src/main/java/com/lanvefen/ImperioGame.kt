package com.lanvefen

/**
 * One game of the Imperio feed. start is "date time" text such as "2024-05-01 18:30:00" in
 * Brasilia time; gols are null before kickoff.
 */
data class ImperioGame(
    val id: Long? = null,
    val timeA: String? = null,
    val timeB: String? = null,
    val logoA: String? = null,
    val logoB: String? = null,
    val golsA: Int? = null,
    val golsB: Int? = null,
    val start: String? = null,
    val campeonato: ImperioCampeonato? = null,
    val canais: List<ImperioCanal>? = null
)
