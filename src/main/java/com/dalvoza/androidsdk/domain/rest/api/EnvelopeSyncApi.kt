package com.dalvoza.androidsdk.domain.rest.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Uploads of envelopes signed offline: a new envelope with its documents and adopted images, or a
 * server envelope's recipients with their tab images. Both answer the server's JSON as it is.
 */
interface EnvelopeSyncApi {

    @Multipart
    @POST("v2.1/accounts/{accountId}/envelopes")
    fun createEnvelopeWithSignInitialImage(
        @HeaderMap headers: Map<String, String>,
        @Path("accountId") accountId: String,
        @Part("envelope_definition") envelope: RequestBody,
        @Part documents: List<MultipartBody.Part>,
        @Part tabImages: List<MultipartBody.Part>,
    ): Call<ResponseBody>

    @Multipart
    @PUT("v2.1/accounts/{accountId}/envelopes/{envelopeId}/recipients")
    fun updateEnvelopeWithRecipientAndTabs(
        @HeaderMap headers: Map<String, String>,
        @Path("accountId") accountId: String,
        @Path("envelopeId") envelopeId: String,
        @Part("recipients") recipients: RequestBody,
        @Part tabImages: List<MultipartBody.Part>,
    ): Call<ResponseBody>
}
