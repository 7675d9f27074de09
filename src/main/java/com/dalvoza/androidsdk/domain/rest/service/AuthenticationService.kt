package com.dalvoza.androidsdk.domain.rest.service

import android.content.Context
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.network.DSMRetrofitService
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.rest.api.AuthApi
import com.dalvoza.androidsdk.domain.rest.model.AuthToken
import com.dalvoza.androidsdk.domain.rest.model.UserInfo
import com.dalvoza.androidsdk.domain.util.AuthUtils
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID

/**
 * Service class used to handle all the authentication related functionality.
 *
 * @constructor Create empty constructor for authentication service
 */
class AuthenticationService : DSMRetrofitService() {

    /**
     * Created lazily, so the account server Retrofit instance is only built when the first auth
     * call needs it.
     */
    private val authApi: AuthApi by lazy { initAuthApi() }

    /**
     * Method used to initialise the AuthApi.
     *
     * @return AuthApi instance
     */
    private fun initAuthApi() = accountServerRetrofit.create(AuthApi::class.java)

    internal fun getAuthApi(): AuthApi = authApi

    /**
     * Get observable of AuthToken for the given authorization code.
     *
     * @param authCode
     */
    @Throws(DSMCoreException::class)
    fun getAuthTokenObservable(authCode: String): Observable<AuthToken> = getAuthApi()
        .fetchAuthToken(AuthUtils.getAuthTokenHeaderMap(), getAuthTokenBodyMap(authCode))
    /**
     * Same token endpoint as the authorization-code exchange; only the body differs, using the
     * refresh_token grant.
     */
    @Throws(DSMCoreException::class)
    fun getAuthTokenWithRefreshTokenObservable(refreshToken: String): Observable<AuthToken> = getAuthApi()
        .fetchAuthToken(AuthUtils.getAuthTokenHeaderMap(), getAuthTokenWithRefreshTokenBodyMap(refreshToken))

    /**
     * Method used to get the auth token body map while calling the API
     * @param authCode
     * @return auth token body
     */
    @Throws(DSMCoreException::class)
    fun getAuthTokenBodyMap(authCode: String): Map<String, String> {
        val authTokenBody = mutableMapOf<String, String>()
        authTokenBody[AUTHENTICATION_BODY_KEY_GRANT_TYPE] = AUTHENTICATION_BODY_VALUE_AUTH_CODE_GRANT_TYPE
        authTokenBody[AUTHENTICATION_BODY_KEY_CODE] = authCode
        // redirect_uri is sent only when DSMCore has one set; otherwise the key is left out. For
        // code "abc" the body is grant_type=authorization_code, code=abc, plus redirect_uri if
        // present.
        DSMCore.getInstance().redirectUri?.let {
            authTokenBody[AUTHENTICATION_BODY_KEY_REDIRECT_URI] = it
        }
        return authTokenBody
    }

    /**
     * The refresh body carries only grant_type and refresh_token, with no redirect_uri.
     */
    fun getAuthTokenWithRefreshTokenBodyMap(refreshToken: String): Map<String, String> {
        val authTokenBody = mutableMapOf<String, String>()
        authTokenBody[AUTHENTICATION_BODY_KEY_GRANT_TYPE] = AUTHENTICATION_BODY_VALUE_REFRESH_TOKEN_GRANT_TYPE
        authTokenBody[AUTHENTICATION_BODY_KEY_REFRESH_TOKEN] = refreshToken
        return authTokenBody
    }

    /**
     * Method return the observable of UserInfo.
     *
     * @param accessToken
     */
    fun getUserInfoObservable(accessToken: String): Observable<UserInfo> =
        getAuthApi()
            .fetchUserInfo(
                getAuthorizationHeader(
                    accessToken)
            )

    /**
     * Method to get the authorization header
     *
     * @param accessToken
     * @return Access token header
     */
    fun getAuthorizationHeader(accessToken: String): MutableMap<String, String> {
        // Starts from the common headers with a fresh trace token, then adds the bearer entry.
        // Token "t1" gives Authorization "Bearer t1".
        val context: Context = DSMCore.getInstance().context
        val header =
            DSMUtils.getCommonApiHeaders(
                context,
                UUID.randomUUID().toString()
            )
        header["Authorization"] = "Bearer " + accessToken
        return header
    }



    /**
     * Checks whether the access token or API password is valid.
     */
    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> = AuthUtils.isAccessTokenOrPasswordValid()

    companion object {
        const val AUTHENTICATION_BODY_KEY_GRANT_TYPE = "grant_type"
        const val AUTHENTICATION_BODY_VALUE_AUTH_CODE_GRANT_TYPE = "authorization_code"
        const val AUTHENTICATION_BODY_KEY_CODE = "code"
        const val AUTHENTICATION_BODY_KEY_REDIRECT_URI = "redirect_uri"
        const val AUTHENTICATION_BODY_KEY_REFRESH_TOKEN = "refresh_token"
        // The grant type value and the body key are both the string "refresh_token", but they are
        // kept as separate constants.
        const val AUTHENTICATION_BODY_VALUE_REFRESH_TOKEN_GRANT_TYPE = "refresh_token"
    }
}
