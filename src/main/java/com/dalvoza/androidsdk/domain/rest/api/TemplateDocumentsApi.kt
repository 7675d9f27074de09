/*
 * Retrofit calls that download a template's documents with caller-supplied headers, returning the
 * raw body.
 */
package com.dalvoza.androidsdk.domain.rest.api

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * Document downloads of a template: all documents combined into one PDF, or one document.
 */
interface TemplateDocumentsApi {

    /**
     * Streamed rather than buffered: the body is read from the connection as the caller consumes
     * it, and the caller closes it.
     */
    @Streaming
    @GET("v2.1/accounts/{accountId}/templates/{templateId}/documents/combined")
    fun getTemplateCombinedDocument(
        @HeaderMap headers: Map<String, String>,
        @Path("accountId") accountId: String,
        @Path("templateId") templateId: String,
    ): Call<ResponseBody>

    /**
     * One call per document; templateId and documentId both fill path segments.
     */
    @Streaming
    @GET("v2.1/accounts/{accountId}/templates/{templateId}/documents/{documentId}")
    fun getTemplateDocument(
        @HeaderMap headers: Map<String, String>,
        @Path("accountId") accountId: String,
        @Path("templateId") templateId: String,
        @Path("documentId") documentId: String,
    ): Call<ResponseBody>
}
