/*
 * Gson model that maps snake_case JSON keys such as data_jogo and img_time1_url to nullable string
 * fields, so a missing key leaves its field null.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName as jv1

/**
 * gols1 and gols2 default to null when the constructor is called without them.
 */
data class CfcGame(
    @field:jv1("time1") val time1: String?,
    @field:jv1("time2") val time2: String?,
    @field:jv1("competicao") val competicao: String?,
    @field:jv1("horario") val horario: String?,
    @field:jv1("data_jogo") val dataJogo: String?,
    @field:jv1("img_time1_url") val imgTime1Url: String?,
    @field:jv1("img_time2_url") val imgTime2Url: String?,
    @field:jv1("img_competicao_url") val imgCompeticaoUrl: String?,
    @field:jv1("img_canal_url") val imgCanalUrl: String?,
    @field:jv1("canal") val canal: String?,
    @field:jv1("gols1") val gols1: String? = null,
    @field:jv1("gols2") val gols2: String? = null
)
