/*
 * Retrofit calls for a user's signatures and for one signature's image; unlike the other APIs
 * here, neither takes a header map.
 */
package com.dalvoza.androidsdk.domain.rest.api

import com.dalvoza.esign.model.UserSignaturesInformation

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * User signature endpoints of the REST API: a user's adopted signatures and their images.
 */
interface UserSignatureApi {

    /**
     * stampType is sent as the stamp_type query parameter, and the response is parsed into the
     * signature list.
     */
    @GET("v2.1/accounts/{accountId}/users/{userId}/signatures")
    fun userSignaturesGetUserSignatures(
        @Path("accountId") accountId: String,
        @Path("userId") userId: String,
        @Query("stamp_type") stampType: String,
    ): Call<UserSignaturesInformation>

    /**
     * Path values bind by name, so the argument order differs from the URL order without effect;
     * the image comes back as the raw body.
     */
    @GET("v2.1/accounts/{accountId}/users/{userId}/signatures/{signatureId}/{imageType}")
    fun userSignaturesGetUserSignatureImage(
        @Path("accountId") accountId: String,
        @Path("imageType") imageType: String,
        @Path("signatureId") signatureId: String,
        @Path("userId") userId: String,
        @Query("include_chrome") includeChrome: Boolean,
    ): Call<ResponseBody>
}
