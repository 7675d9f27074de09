package com.dalvoza.androidsdk.domain.rest.api

import com.dalvoza.androidsdk.domain.rest.model.AuthToken
import com.dalvoza.androidsdk.domain.rest.model.UserInfo

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * OAuth API of the account server: tokens for an authorization code or a refresh token, and the
 * signed-in user's info.
 */
interface AuthApi {

    @FormUrlEncoded
    @POST("oauth/token")
    fun fetchAuthToken(
        @HeaderMap headers: Map<String, String>,
        @FieldMap body: Map<String, String>,
    ): Observable<AuthToken>

    @GET("oauth/userinfo")
    fun fetchUserInfo(@HeaderMap headers: Map<String, String>): Observable<UserInfo>
}
