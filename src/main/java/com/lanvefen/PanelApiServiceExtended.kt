package com.lanvefen

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The panel's api.php (base https://panel.example/): the first argument of every method is the
 * action, and it must match the method called.
 */
interface PanelApiServiceExtended {
    @GET("api.php")
    fun checkMac(
        @Query("action") action: String,
        @Query("mac") mac: String?,
        @Query("package") packageName: String,
        @Query("reseller_code") resellerCode: Int?,
        @Query("device_id") deviceId: String?
    ): Call<MacResponse>

    @GET("api.php")
    fun loginByCode(
        @Query("action") action: String,
        @Query("reseller_code") resellerCode: Int,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("mac") mac: String?,
        @Query("is_tv") isTv: Int?
    ): Call<MacResponse>

    @GET("api.php")
    fun getConfig(
        @Query("action") action: String,
        @Query("package") packageName: String?,
        @Query("mac") mac: String?,
        @Query("reseller_code") resellerCode: Int?,
        @Query("threats") threats: String?
    ): Call<ConfigResponse>

    @GET("api.php")
    fun submitFeedback(
        @Query("action") action: String,
        @Query("username") username: String?,
        @Query("content_id") contentId: Int,
        @Query("title") title: String,
        @Query("problem") problem: String,
        @Query("message") message: String?,
        @Query("media_type") mediaType: String?
    ): Call<FeedbackResponse>

    @GET("api.php")
    fun getRooms(@Query("action") action: String, @Query("mac") mac: String?): Call<GetRoomsResponse>

    @GET("api.php")
    fun joinRoom(
        @Query("action") action: String,
        @Query("room_id") roomId: String?,
        @Query("mac") mac: String?,
        @Query("nickname") nickname: String?,
        @Query("password") password: String?
    ): Call<BaseResponse>

    @GET("api.php")
    fun createRoom(
        @Query("action") action: String,
        @Query("mac") mac: String?,
        @Query("nickname") nickname: String?,
        @Query("room_name") roomName: String?,
        @Query("game_name") gameName: String?,
        @Query("platform") platform: String?,
        @Query("rom_url") romUrl: String?,
        @Query("cover_image") coverImage: String?
    ): Call<BaseResponse>

    @GET("api.php")
    fun deleteRoom(
        @Query("action") action: String,
        @Query("room_id") roomId: String?,
        @Query("mac") mac: String?
    ): Call<BaseResponse>

    @GET("api.php")
    fun getRoomStatus(@Query("action") action: String, @Query("room_id") roomId: String?): Call<RoomStatusResponse>

    @GET("api.php")
    fun getRetroGames(
        @Query("action") action: String,
        @Query("mac") mac: String?,
        @Query("platform") platform: String?
    ): Call<RetroGamesResponse>

    /** Tells the panel which Xtream line this device has just logged in with. */
    @GET("api.php")
    fun reportUserLogin(
        @Query("action") action: String,
        @Query("device_id") deviceId: String?,
        @Query("username") username: String?,
        @Query("password") password: String?,
        @Query("dns") dns: String?
    ): Call<BaseResponse>

    @GET("api.php")
    fun deleteUserLogin(@Query("action") action: String, @Query("mac") mac: String?): Call<BaseResponse>

    /** Feedback reports of this device that the panel marked resolved. */
    @GET("api.php")
    fun getResolvedFeedbacks(@Query("action") action: String, @Query("mac") mac: String?): Call<List<ResolvedFeedback>>

    /** Marks one resolved feedback as seen, so it is not announced again. */
    @GET("api.php")
    fun dismissFeedbackNotification(@Query("action") action: String, @Query("id") id: Int): Call<BaseResponse>

    /** Stores a netplay save state (raw bytes) under the given key. */
    @POST("api.php")
    fun uploadSaveState(
        @Query("action") action: String,
        @Query("state_key") stateKey: String?,
        @Body body: RequestBody
    ): Call<BaseResponse>
}
