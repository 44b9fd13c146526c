package com.lanvefen

data class TmdbResponse(
    val results: List<TmdbMovie>
)
