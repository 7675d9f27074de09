package com.dalvoza.androidsdk.domain.rest.api

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Uploads of the images a recipient adopted while signing offline.
 */
interface EnvelopeApi {

    @PUT("v2.1/accounts/{accountId}/envelopes/{envelopeId}/recipients/{recipientId}/signature_image")
    fun setRecipientSignatureImage(
        @HeaderMap headers: Map<String, String>,
        @Path("accountId") accountId: String,
        @Path("envelopeId") envelopeId: String,
        @Path("recipientId") recipientId: String,
        @Body image: RequestBody,
    ): Call<Void>

    @PUT("v2.1/accounts/{accountId}/envelopes/{envelopeId}/recipients/{recipientId}/initials_image")
    fun setRecipientInitialsImage(
        @HeaderMap headers: Map<String, String>,
        @Path("accountId") accountId: String,
        @Path("envelopeId") envelopeId: String,
        @Path("recipientId") recipientId: String,
        @Body image: RequestBody,
    ): Call<Void>
}
