/*
 * Declares Retrofit GET requests to player_api.php. Each request carries username and password
 * query parameters, and every request except login also carries an action parameter that tells the
 * server what to return. The suspend variants return a Response that is awaited inside a
 * coroutine. The others return a Call that does nothing until it is executed or enqueued. Replies
 * are parsed into the list or response type named in each signature.
 */
package com.lanvefen

import retrofit2.Call as ej
import retrofit2.http.Query as fl1
import retrofit2.Response as kr1
import retrofit2.http.GET as ye0

interface XtreamApiService {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null categoryId sends no
     * category_id at all.
     */
    @ye0("player_api.php")
    suspend fun getLiveStreamsSuspend(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String,
        @fl1("category_id") categoryId: String?
    ): kr1<List<LiveStream>>

    @ye0("player_api.php")
    suspend fun getVodStreamsSuspend(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String,
        @fl1("category_id") categoryId: String?
    ): kr1<List<VodStream>>




    /**
     * Only this method has defaults: called with just the credentials, it sends action get_series
     * and no category_id.
     */
    @ye0("player_api.php")
    suspend fun getSeriesSuspend(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String = "get_series",
        @fl1("category_id") categoryId: String? = null
    ): kr1<List<SeriesStream>>

    /**
     * A Response does not throw on an HTTP error status, so check isSuccessful before reading
     * body, which is null in that case.
     */
    @ye0("player_api.php")
    suspend fun getLiveCategoriesSuspend(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String
    ): kr1<List<Category>>

    @ye0("player_api.php")
    suspend fun getVodCategoriesSuspend(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String
    ): kr1<List<Category>>

    @ye0("player_api.php")
    suspend fun getSeriesCategoriesSuspend(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String
    ): kr1<List<Category>>

    // --- Categorías ---

    @ye0("player_api.php")
    fun getLiveCategories(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String
    ): ej<List<Category>>

    @ye0("player_api.php")
    fun getVodCategories(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String
    ): ej<List<Category>>

    @ye0("player_api.php")
    fun getSeriesCategories(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String
    ): ej<List<Category>>

    /**
     * Each Call can run only once; clone it to repeat the request.
     */
    @ye0("player_api.php")
    fun getLiveStreams(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String,
        @fl1("category_id") categoryId: String?
    ): ej<List<LiveStream>>

    @ye0("player_api.php")
    fun getVodStreams(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String,
        @fl1("category_id") categoryId: String?
    ): ej<List<VodStream>>

    @ye0("player_api.php")
    fun getSeries(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String,
        @fl1("category_id") categoryId: String?
    ): ej<List<SeriesStream>>

    /**
     * The seriesId goes out as the series_id query value, and the caller supplies the matching
     * action string.
     */
    @ye0("player_api.php")
    fun getSeriesInfo(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String,
        @fl1("series_id") seriesId: Int
    ): ej<SeriesInfoResponse>

    @ye0("player_api.php")
    fun getVodInfo(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("action") action: String,
        @fl1("vod_id") vodId: Int
    ): ej<VodInfoResponse>

    /**
     * Unlike the other methods, streamId comes before action here, so callers passing arguments by
     * position must keep that order.
     */
    @ye0("player_api.php")
    fun getShortEpg(
        @fl1("username") user: String,
        @fl1("password") pass:
        String,
        @fl1("stream_id") streamId: Int,
        @fl1("action") action: String,
        @fl1("limit") limit: Int
    ): ej<ShortEpgResponse>

    /**
     * Sends only the credentials, with no action parameter, and parses the reply as LoginResponse.
     */
    @ye0("player_api.php")
    fun login(
        @fl1("username") user: String,
        @fl1("password") pass:
        String
    ): ej<LoginResponse>

}
