/*
 * Retrofit calls that download an envelope's documents, each with caller-supplied headers and
 * returning the raw body.
 */
package com.dalvoza.androidsdk.domain.rest.api

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * Document downloads of an envelope: all documents combined into one PDF, or one document.
 */
interface EnvelopeDocumentsApi {

    @Streaming
    @GET("v2.1/accounts/{accountId}/envelopes/{envelopeId}/documents/combined")
    fun getEnvelopeCombinedDocument(
        @HeaderMap headers: Map<String, String>,
        @Path("accountId") accountId: String,
        @Path("envelopeId") envelopeId: String,
    ): Call<ResponseBody>

    /**
     * documentId is a path segment, so each document needs its own call.
     */
    @Streaming
    @GET("v2.1/accounts/{accountId}/envelopes/{envelopeId}/documents/{documentId}")
    fun getEnvelopeDocument(
        @HeaderMap headers: Map<String, String>,
        @Path("accountId") accountId: String,
        @Path("envelopeId") envelopeId: String,
        @Path("documentId") documentId: String,
    ): Call<ResponseBody>
}
