package com.lanvefen

import app.core.HttpGet
import app.core.QueryParam
import app.core.RequestCall

interface TmdbApiService {
    @HttpGet("movie/now_playing")
    fun getNowPlaying(
        @QueryParam("api_key") apiKey: String,
        @QueryParam("language") language: String,
        @QueryParam("page") page: Int
    ): RequestCall<TmdbResponse>
}
