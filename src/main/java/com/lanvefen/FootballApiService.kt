package com.lanvefen

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Football sources of the events shelf. The base URL is API-Football v3; the other feeds are
 * fetched from absolute URLs (the panel's football_scraper.php, the CFC games API and the Imperio
 * feed).
 */
interface FootballApiService {
    /** API-Football fixtures of one day ("yyyy-MM-dd") in the given time zone. */
    @GET("fixtures")
    fun getFixtures(
        @Header("x-apisports-key") apiKey: String,
        @Query("date") date: String,
        @Query("timezone") timezone: String
    ): Call<FixturesResponse>

    /** The panel's scraper of futebolnatv; answers with games in the CFC shape. */
    @GET
    fun getFutebolNaTvFixtures(@Url url: String): Call<List<CfcGame>>

    /** Today's games of the CFC API; the URL carries the token. */
    @GET
    fun getCfcGames(@Url url: String): Call<List<CfcGame>>

    /** Today's games of the Imperio feed. */
    @GET
    fun getImperioGames(@Url url: String): Call<List<ImperioGame>>
}
