package com.oblera.pulse.tracker.internal.network

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oblera.pulse.tracker.internal.identity.manager.IdentityResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The Pulse services; each call is posted to the full URL that the configuration names.
 */
interface PulseApi {

    /**
     * Asks the identity service (CIS) for the environment id, JWE token and tracking decision.
     */
    @POST
    fun identify(@Url url: String, @Body request: JsonObject): Call<IdentityResponse>

    /**
     * Sends a batch of events to the data collector.
     */
    @POST
    fun sendEvents(@Url url: String, @Body events: JsonArray): Call<ResponseBody>

    companion object {
        /**
         * Builds the service on the SDK's HTTP client; [url] only serves as the base URL.
         */
        fun create(url: String, client: OkHttpClient, converterFactory: GsonConverterFactory): PulseApi =
            Retrofit.Builder()
                .baseUrl(url.toHttpUrl().resolve("/")!!)
                .client(client)
                .addConverterFactory(converterFactory)
                .build()
                .create(PulseApi::class.java)
    }
}
