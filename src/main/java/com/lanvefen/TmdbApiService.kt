package com.lanvefen

import retrofit2.http.GET as HttpGet
import retrofit2.http.Query as QueryParam
import retrofit2.Call as RequestCall

interface TmdbApiService {
    @HttpGet("movie/now_playing")
    fun getNowPlaying(
        @QueryParam("api_key") apiKey: String,
        @QueryParam("language") language: String,
        @QueryParam("page") page: Int
    ): RequestCall<TmdbResponse>
}
