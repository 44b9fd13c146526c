/*
 * Pairs an episode's id with its ext value, both kept as strings.
 */
package com.lanvefen

data class SeriesEpisodeRef(
    val id: String,
    val ext: String
)
