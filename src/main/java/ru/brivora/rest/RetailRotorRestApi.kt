package ru.brivora.rest

import com.fasterxml.jackson.databind.JsonNode
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.brivora.domain.BindScreenData
import ru.brivora.domain.CreateScreenData
import ru.brivora.domain.DownloadResult
import ru.brivora.domain.TotalStats

/**
 * The screen's calls to the server (relative to the base URL). Errors come back as 404 with an
 * "error_code" body (SCREEN_NOT_FOUND, DANGLING_SCREEN, SHOWCASE_NOT_FOUND, PRODUCT_NOT_FOUND).
 */
interface RetailRotorRestApi {

    /** Registers the device; the body holds the new screen's "code". */
    @POST("screens")
    suspend fun createScreen(@Body data: CreateScreenData): Response<JsonNode>

    /** Binds the screen to the showcase and product; throws HttpException on an error status. */
    @POST("screens/bind")
    suspend fun bindScreen(@Body data: BindScreenData): JsonNode

    /** The screen's "binding" and "product_info"; sends the local statistics. */
    @POST("screens/{code}/info")
    suspend fun getScreenInfo(@Path("code") code: String?, @Body stats: TotalStats): Response<JsonNode>

    /** Reports a finished content download; throws HttpException on an error status. */
    @POST("content/{id}/downloaded")
    suspend fun onDownloaded(@Path("id") id: Long, @Body result: DownloadResult)
}
