package com.lanvefen

import com.google.gson.annotations.SerializedName as jv1

/**
 * Reply of get_series_info: the series details and its episodes keyed by season number ("1",
 * "2", ...). Either part may be absent.
 */
data class SeriesInfoResponse(
    @jv1("info") val info: SeriesInfo? = null,
    @jv1("episodes") val episodes: Map<String, List<Episode>>? = null
)
