package com.lanvefen

data class TmdbMovie(
    val title: String,
    val backdrop_path: String?,
    val poster_path: String?,
    val overview: String?
)
