package com.dalvoza.androidsdk.domain.util

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.network.DSMBaseService
import com.dalvoza.androidsdk.core.security.DSMSecureStore
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.domain.AuthInfo
import com.dalvoza.androidsdk.domain.models.AuthSession
import com.dalvoza.androidsdk.domain.models.AuthUser
import com.dalvoza.androidsdk.domain.rest.model.Account
import com.dalvoza.androidsdk.domain.rest.model.AuthToken
import com.dalvoza.androidsdk.domain.rest.model.UserInfo
import com.dalvoza.androidsdk.domain.rest.service.AuthenticationService
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.UUID

@Generated
internal object AuthUtils {

    fun getAuthUser(): AuthUser {
        val data: ByteArray? = DSMCore.getInstance().getSecureStore()?.getData("DSAuthUser")
        if (data == null) {
            DSMLog.e("Auth", "DSAuthUser is null")
            throw DSAuthenticationException("DSAuthUser data is null")
        }
        val user: AuthUser? = try {
            DSMUtils.getGson().fromJson(String(data), AuthUser::class.java)
        } catch (e: Exception) {
            DSMLog.d("Auth", e)
            null
        }

        if (user == null) {
            DSMLog.e("Auth", "DSAuthUser is null")
            throw(DSAuthenticationException("DSAuthUser is null"))
        }
        DSMCore.getInstance().setAccountId(user.user.accountId)
        return user
    }

    /**
     * Checks if the provided authentication user has a valid and active session.
     *
     * This method verifies whether the session of the given `authUser` is either
     * a valid legacy session (i.e., it exists and has not expired) or a valid
     * OAuth session (i.e., it contains a non-null access token and its expiry
     * time has not passed).
     *
     * @param authUser The authenticated user whose session is being checked.
     *                 Can be null, in which case the method returns `false`.
     * @return `true` if the session is valid and active; `false` otherwise.
     */
    fun hasValidAndActiveSession(authUser: AuthUser?): Boolean {
        if (authUser == null) {
            return false
        }

        val authSession = authUser.authSession
        return (authSession.isLegacy && !authSession.isLegacyAuthExpired) ||
            (authSession.accessToken != null && authSession.accessTokenExpiryTime != null &&
                (System.currentTimeMillis() < authSession.accessTokenExpiryTime!!))
    }

    /**
     * Retrieves the authentication header and its corresponding value based on the current authentication session.
     *
     * - If the session contains an access token, it returns the "Authorization" header with the value "Bearer <accessToken>".
     * - If the access token is missing but the session is not expired, it checks for an API password.
     *   - If an API password exists, it returns the "X-DocuSign-Authentication" header with an encoded authentication string.
     * - If neither an access token nor a valid API password exists, it returns an empty Pair.
     * - If any exception occurs during the process, it returns an empty Pair.
     *
     * @return Pair<String, String> - A pair containing the authentication header name and its corresponding value.
     *         Example: ("Authorization", "Bearer abc123") or ("X-DocuSign-Authentication", "encodedAuthString").
     */
    fun getAuthenticationHeader(): Pair<String, String> {
        return try {
            val authUser = getAuthUser()
            val authSession = authUser.authSession

            when {
                !TextUtils.isEmpty(authSession.accessToken) -> {
                    Pair("Authorization", "Bearer ${authSession.accessToken}")
                }

                !authSession.isLegacyAuthExpired -> {
                    authSession.apiPassword?.let {
                        Pair(
                            "X-DocuSign-Authentication",
                            DSMBaseService.getXDocuSignAuthenticationHeader(getAuthUser().user.email, it)
                        )
                    } ?: Pair("", "")
                }

                else -> Pair("", "")
            }
        } catch (e: Exception) {
            DSMLog.d("Auth", e)
            Pair("", "")
        }
    }

    /**
     * Validates whether the current authentication token is still valid.
     *
     * If authentication is not needed, this method emits `true` right away. Otherwise it returns
     * a `Single<Boolean>` that emits `true` if the user has a valid authentication session.
     * If the session is expired but contains a refresh token, it attempts to refresh the token
     * and emits the result of that refresh.
     *
     * - If the authentication session is a legacy session and has expired, an error is emitted.
     * - If the session is an OAuth session but lacks a refresh token, an error is emitted.
     * - If a `DSAuthenticationException` occurs while processing, it is emitted as an error.
     *
     * @return A `Single<Boolean>` indicating whether the token is valid (`true`) or not (`false`).
     */
    fun isAccessTokenOrPasswordValid(): Single<Boolean> {

        val authNeeded = DSISharedPreferences(DSMCore.getInstance().getContext()).isAuthNeeded
        if (!authNeeded) {
            return Single.just(true)
        }

        return Single.create { subscriber: SingleEmitter<Boolean> ->
            try {
                val authUser: AuthUser = getAuthUser()
                if (hasValidAndActiveSession(authUser)) {
                    subscriber.onSuccess(true)
                    return@create
                }

                if (authUser.authSession.isLegacy) {
                    subscriber.onError(
                        DSAuthenticationException("Session has expired. Please log in again.")
                    )
                } else {
                    val refreshToken = authUser.authSession.refreshToken
                    if (refreshToken != null) {
                        subscriber.onSuccess(refreshAuthToken(refreshToken))
                    } else {
                        subscriber.onError(
                            DSAuthenticationException("Access token has expired and no refresh token exists.")
                        )
                    }
                }
            } catch (e: DSAuthenticationException) {
                subscriber.onError(e)
            }
        }
    }

    /**
     * Stores the authenticated user in secure storage and updates SDK configuration.
     *
     * This method serializes the given `AuthUser` object and saves it securely.
     * It also updates the base REST URL and account details in the SDK configuration.
     *
     * @param authUser The authenticated user whose data is to be stored securely.
     * @throws DSAuthenticationException If there are validation issues, storage errors, or missing data.
     */
    fun setAuthUser(
        authUser: AuthUser,
        isLogout: Boolean = false
    ) {

        if (!isLogout && TextUtils.isEmpty(authUser.authSession.accessToken) && TextUtils.isEmpty(authUser.authSession.apiPassword)) {
            DSMLog.e("Auth", "Invalid, missing, or expired session")
            throw DSAuthenticationException("Invalid, missing, or expired session")
        }
        val authUserData = DSMUtils.getGson().toJson(authUser)
        if (authUserData == null) {
            DSMLog.e("Auth", "AuthUser Data is null")
            throw DSAuthenticationException("DSAuthUser is null")
        }

        val isValidData =
            DSMCore.getInstance().getSecureStore()?.setData("DSAuthUser", authUserData.toByteArray())
        if (isValidData != null && !isValidData) {
            DSMLog.e("Auth", "Data is not stored")
            throw DSAuthenticationException("Data is not stored")
        }

        DSMCore.getInstance().networkConfig.setRestBaseUrl(authUser.restBaseUrl)
        DSMCore.getInstance().setAccountId(getAccountId())
        DSMCore.getInstance().setAccountName(getAccountName())
    }

    /**
     * Refreshes the authentication access token using the provided refresh token.
     *
     * This method attempts to obtain a new access token using the given refresh token.
     * If successful, the new authentication details are stored securely, and SDK settings
     * are updated accordingly.
     *
     * @param refreshToken The refresh token used to request a new access token.
     * @return `true` if the access token was successfully refreshed, `false` otherwise.
     */
    internal fun refreshAuthToken(refreshToken: String): Boolean {
        val authService = AuthenticationService()
        return try {
            var success = false
            val authToken: AuthToken? = authService
                .getAuthTokenWithRefreshTokenObservable(refreshToken)
                .blockingFirst()

            if (authToken != null) {
                val authSession = AuthSession(
                    authToken.access_token,
                    authToken.refresh_token,
                    getNormalizedExpiryTime(authToken.expires_in),
                    null
                )

                val currentAuthUser: AuthUser =
                    getAuthUser()
                setAuthSession(authSession)
                val authUser: AuthUser =
                    AuthUser(
                        currentAuthUser.user,
                        authSession,
                        currentAuthUser.restBaseUrl
                    )

                try {
                    setAuthUser(authUser)
                    DSMCore.getInstance().setAccountId(getAccountId())
                    DSMCore.getInstance().setAccountName(getAccountName())
                    success = true
                } catch (e: DSAuthenticationException) {
                    DSMLog.e("Auth", "Error refreshing access token", e)
                }
            }
            success
        } catch (e: Exception) {
            DSMLog.e("Auth", "Error refreshing access token", e)
            false
        }
    }

    /**
     * Retrieves stored user information securely.
     *
     * @return The `UserInfo` object if available, or `null` if no data is found.
     */
    internal fun getUserInfo(): UserInfo? {
        try {
            val data =
                DSMCore.getInstance().getSecureStore()?.getData("DSUserInfo")
            if (data == null) {
                DSMLog.e("Auth", "UserInfo data is null")
                return null
            }
            val userInfo: UserInfo? = DSMUtils.getGson().fromJson(
                String(data),
                UserInfo::class.java
            )
            if (userInfo == null) {
                DSMLog.e("Auth", "UserInfo is null")
                return null
            }
            return userInfo
        } catch (e: DSAuthenticationException) {
            DSMLog.e("Auth", e.message ?: "Exception message is null")
            return null
        }
    }

    /**
     * Retrieves the account ID of the currently logged-in account.
     *
     * @return The account ID as a `String`, or an empty string if the user data can't be retrieved.
     */
    fun getAccountId(): String {
        return try {
            val currentAuthUser: AuthUser = getAuthUser()
            return currentAuthUser.user.accountId
        } catch (e: DSAuthenticationException) {
            DSMLog.e("Auth", e)
            ""
        }
    }

    /**
     * Retrieves the name of the logged-in account by fetching the `AuthUser` and `UserInfo`
     * from secure storage and matching the account ID against the account list.
     *
     * @return The name of the logged-in account, or `null` if not found or the user data can't be retrieved.
     */
    fun getLoggedInAccountName(): String? {
        return try {
            val userInfo: UserInfo? =
                getUserInfo()
            val currentAuthUser: AuthUser =
                getAuthUser()
            val account: Account? = userInfo?.accounts?.firstOrNull {
                it.account_id == currentAuthUser.user.accountId
            }
            account?.account_name
        } catch (e: DSAuthenticationException) {
            DSMLog.e("Auth", e)
            null
        }
    }

    /**
     * Generates the authentication header map required for OAuth API requests.
     *
     * This method adds common API headers along with content type and authorization headers.
     *
     * @return A map containing the required authentication headers.
     */
    fun getAuthTokenHeaderMap(): Map<String, String> {
        val headers: MutableMap<String, String> =
            DSMUtils.getCommonApiHeaders(DSMCore.getInstance().getContext(), UUID.randomUUID().toString())
        headers["Content-Type"] =
            "application/x-www-form-URLencoded"
        headers["Authorization"] = getOAuthHeader()
        return headers
    }

    /**
     * Generates an OAuth header for API authentication using the integrator key and client secret.
     *
     * This method combines the integrator key and client secret, encodes them in Base64,
     * and returns the OAuth Basic Authentication header string.
     *
     * @return The OAuth authentication header string.
     */
    fun getOAuthHeader(): String {
        val integratorKey = DSMCore.getInstance().getIntegratorKey()
        val clientSecret =
            if (!DSMCore.getInstance().getClientSecret().isNullOrEmpty()) {
                DSMCore.getInstance().getClientSecret()
            } else if (!DSMCore.getInstance().getOauthClientId().isNullOrEmpty()) {
                DSMCore.getInstance().getOauthClientId()
            } else {
                ""
            }
        val combined = "$integratorKey:$clientSecret"
        return "Basic ${Base64.encodeToString(combined.toByteArray(), Base64.NO_WRAP)}"
    }

    /**
     * Retrieves the name of the currently logged-in account.
     *
     * This method retrieves the account name by calling `getLoggedInAccountName()`.
     *
     * @return The name of the logged-in account, or an empty string if it isn't available.
     */
    fun getAccountName() = getLoggedInAccountName().orEmpty()

    fun setAuthSession(session: AuthSession) {
        AuthInfo.setAuthSession(session)
    }

    /**
     * Converts the token lifetime in seconds into an absolute expiry time in milliseconds,
     * shortened by the configured token expiry offset when that leaves a positive lifetime.
     */
    fun getNormalizedExpiryTime(expiresIn: Int): Long {
        val expiresInMillis = (expiresIn * 1000).toLong()
        val adjustedMillis = expiresInMillis - AuthInfo.getTokenExpiryOffset()
        if (adjustedMillis > 0L) {
            return System.currentTimeMillis() + adjustedMillis
        }
        return System.currentTimeMillis() + expiresInMillis
    }

    /**
     * Stores the authenticated user and the user info in secure storage and updates
     * the account details in the SDK configuration.
     *
     * @throws DSAuthenticationException If the current session is invalid or the data can't be stored.
     */
    fun setUserInfoAndAuthUser(context: Context, authUser: AuthUser, userInfo: UserInfo) {
        if (TextUtils.isEmpty(AuthInfo.getAuthSession()?.accessToken) &&
            TextUtils.isEmpty(AuthInfo.getAuthSession()?.apiPassword)
        ) {
            DSMLog.e("Auth", "Access token is empty")
            throw DSAuthenticationException("Invalid, missing, or expired session")
        }
        val gson = DSMUtils.getGson()
        val authUserData = gson.toJson(authUser)
        if (authUserData == null) {
            DSMLog.e("Auth", "AuthUser Data is null")
            throw DSAuthenticationException("DSAuthUser is null")
        }
        val secureStore: DSMSecureStore? = DSMCore.getInstance().getSecureStore()
        val isAuthUserStored = secureStore?.setData("DSAuthUser", authUserData.toByteArray())
        if (isAuthUserStored != null && !isAuthUserStored) {
            DSMLog.e("Auth", "Data is not stored")
            throw DSAuthenticationException("Data is not stored")
        }
        val userInfoData = gson.toJson(userInfo)
        if (userInfoData == null) {
            DSMLog.e("Auth", "Error converting user info object to json")
            throw DSAuthenticationException("UserInfo is null")
        }
        val isUserInfoStored = secureStore?.setData("DSUserInfo", userInfoData.toByteArray())
        if (isUserInfoStored != null && !isUserInfoStored) {
            DSMLog.e("Auth", "Error storing user info object")
            throw DSAuthenticationException("Data is not stored")
        }
        DSMCore.getInstance().setAccountId(getAccountId())
        DSMCore.getInstance().setAccountName(getAccountName())
    }

    fun clearCachedUserData() {
        DSMCore.getInstance().getSecureStore()?.clearData()
        DSMUtils.clearWebViewCookies()
    }

    /**
     * Retrieves stored user information securely.
     *
     * @return The `UserInfo` object if available, or `null` if no data is found.
     */
    fun getUserInfo(context: Context): UserInfo? {
        try {
            val data =
                DSMCore.getInstance().getSecureStore()?.getData("DSUserInfo")
            if (data == null) {
                DSMLog.e("Auth", "UserInfo data is null")
                return null
            }
            val userInfo: UserInfo? = DSMUtils.getGson().fromJson(
                String(data),
                UserInfo::class.java
            )
            if (userInfo == null) {
                DSMLog.e("Auth", "UserInfo is null")
                return null
            }
            return userInfo
        } catch (e: DSAuthenticationException) {
            DSMLog.e("Auth", e.message ?: "Exception message is null")
            return null
        }
    }
}
