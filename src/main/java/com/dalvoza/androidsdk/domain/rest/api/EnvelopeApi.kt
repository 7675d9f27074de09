/*
 * Retrofit calls that create envelopes and upload a recipient's signature and initials images.
 * Every call takes its headers from the caller and the account id as a path segment. The creates
 * return the raw body for the caller to parse; the uploads return Void, so only the HTTP status
 * shows success.
 */
package com.dalvoza.androidsdk.domain.rest.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Envelope creation (from a template, or from the device's documents) and uploads of the images a
 * recipient adopted while signing offline.
 */
interface EnvelopeApi {

    @POST("v2.1/accounts/{accountId}/envelopes")
    fun createEnvelopeFromTemplate(
        @HeaderMap headers: Map<String, String>,
        @Path("accountId") accountId: String,
        @Body envelope: RequestBody,
    ): Call<ResponseBody>

    /**
     * Multipart form: the definition goes in the part named envelope_definition, and each document
     * part carries its own name and headers.
     */
    @Multipart
    @POST("v2.1/accounts/{accountId}/envelopes")
    fun createEnvelopeFromLocalEnvelope(
        @HeaderMap headers: Map<String, String>,
        @Path("accountId") accountId: String,
        @Part("envelope_definition") envelope: RequestBody,
        @Part documents: List<MultipartBody.Part>,
    ): Call<ResponseBody>

    /**
     * One call per recipient, since recipientId is a path segment; the body is sent as given, with
     * the caller's content type.
     */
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
