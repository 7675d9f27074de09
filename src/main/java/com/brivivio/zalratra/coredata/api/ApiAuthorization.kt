/*
 * Turns an Auth kind into HTTP request headers and a BaseUrl into a base URL string for the
 * current ApiEnvironment. inject runs its work inside runBlocking, so the calling thread waits for
 * any token refresh. For the kinds that use a session, it first refreshes an expired token, then
 * reads the user session from UserSessionRepository and passes each header name and value to the
 * caller's addHeader callback. The two public kinds skip both steps. getUrlFor needs no session
 * and only maps each BaseUrl to a field of ApiEnvironment.
 */
package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.base.environment.getSystemLanguageTag
import com.brivivio.zalratra.coredata.AndroidBuildProvider
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.utils.createObdaviaAuthorizationHeader
import com.brivivio.zalratra.coredata.utils.createIdpAuthHeader
import com.brivivio.zalratra.coredata.utils.createNextGenAuthHeader
import com.brivivio.zalratra.coredata.utils.createSentinetAuthorizationHeader
import com.brivivio.zalratra.coredata.utils.provideDeviceInfoHeader

import kotlinx.coroutines.runBlocking

import timber.log.Timber

/**
 * Holds the collaborators that both header building and URL lookup read from; the session
 * repository is read again on every inject call, so headers reflect the latest stored session.
 */
class ApiAuthorization(
    internal val uuidProvider: AndroidUuidProvider,
    internal val userSessionRepository: UserSessionRepository,
    private val apiEnvironment: ApiEnvironment,
    private val androidBuildProvider: AndroidBuildProvider
) {

    /**
     * Adds the headers required by [auth] through [addHeader], refreshing an expired token first where needed.
     * Returns null when a session based header set is requested but no user session exists.
     */
    fun inject(
        auth: Auth,
        addHeader: (first: String, second: String) -> Unit
    ): Unit? =
        runBlocking {
            // The when is the value returned by runBlocking, so it must cover every Auth value;
            // adding an Auth value requires a branch here.
            when (auth) {
                Auth.Obdavia -> {
                    // The token check comes before the session is read so that a refreshed
                    // session, not the stale one, is used to build the header.
                    ensureValidToken()
                    addHeader(
                        "Authorization",
                        userSessionRepository.getUserSessionOrThrow().createObdaviaAuthorizationHeader()
                    )
                }

                // Sends the same headers as SentinetGateway, plus X-Pctytid carrying the device
                // UUID.
                Auth.Chat -> {
                    ensureValidToken()
                    val userSessionEntity = userSessionRepository.getUserSessionOrThrow()
                    addHeader("Authorization", userSessionEntity.createSentinetAuthorizationHeader())
                    addHeader("X-Pcty-Gateway", "true")
                    addHeader("X-Pcty-Pctyjekid", userSessionEntity.gatewayEncryptionKey)
                    addHeader("X-Pcty-Forward-To", "Api-Gateway")
                    addHeader("X-Pctytid", uuidProvider.provideAndroidUuid())
                }

                // A public kind: no token refresh and no session read, only the content type and
                // device UUID.
                Auth.MobileServicesPublic -> {
                    addHeader("Content-Type", "application/json")
                    addHeader("X-Pctytid", uuidProvider.provideAndroidUuid())
                }

                // Uses the nullable getUserSession rather than getUserSessionOrThrow. Without a
                // session, only Content-Type is added, and the let yields null, which becomes the
                // null result of inject.
                Auth.MobileServices -> {
                    ensureValidToken()
                    addHeader("Content-Type", "application/json")
                    val userSessionEntity = userSessionRepository.getUserSession()
                    userSessionEntity?.let {
                        addHeader("JWTToken", userSessionEntity.jwtToken)
                        addHeader("IdpAuthorization", userSessionEntity.createIdpAuthHeader())
                        addHeader("DeviceInfo", provideDeviceInfoHeader())
                        addHeader("X-Pcty-Pctyjekid", userSessionEntity.gatewayEncryptionKey)
                    }
                }

                Auth.NextGen -> {
                    ensureValidToken()
                    val userSessionEntity = userSessionRepository.getUserSessionOrThrow()
                    addHeader("DeviceInfo", provideDeviceInfoHeader())
                    addHeader("Authorization", userSessionEntity.createNextGenAuthHeader())
                    addHeader("X-Pcty-Pctyjekid", userSessionEntity.gatewayEncryptionKey)
                    addHeader("Accept-Language", getSystemLanguageTag())
                }

                // A public kind: no token or session, only device info and the system language
                // tag.
                Auth.NextGenPublic -> {
                    addHeader("DeviceInfo", provideDeviceInfoHeader())
                    addHeader("Accept-Language", getSystemLanguageTag())
                }

                Auth.SentinetGateway -> {
                    ensureValidToken()
                    val userSessionEntity = userSessionRepository.getUserSessionOrThrow()
                    addHeader("Authorization", userSessionEntity.createSentinetAuthorizationHeader())
                    addHeader("X-Pcty-Gateway", "true")
                    addHeader("X-Pcty-Pctyjekid", userSessionEntity.gatewayEncryptionKey)
                    addHeader("X-Pcty-Forward-To", "Api-Gateway")
                }

                // Builds exactly the same header set as SentinetGateway.
                Auth.Video -> {
                    ensureValidToken()
                    val userSessionEntity = userSessionRepository.getUserSessionOrThrow()
                    addHeader("Authorization", userSessionEntity.createSentinetAuthorizationHeader())
                    addHeader("X-Pcty-Gateway", "true")
                    addHeader("X-Pcty-Pctyjekid", userSessionEntity.gatewayEncryptionKey)
                    addHeader("X-Pcty-Forward-To", "Api-Gateway")
                }

                // Sends the MobileServices headers plus the NextGen Authorization and
                // Accept-Language headers. As with MobileServices, a missing session leaves only
                // Content-Type and makes inject return null.
                Auth.Coil -> {
                    ensureValidToken()
                    addHeader("Content-Type", "application/json")
                    val userSessionEntity = userSessionRepository.getUserSession()
                    userSessionEntity?.let {
                        addHeader("JWTToken", userSessionEntity.jwtToken)
                        addHeader("IdpAuthorization", userSessionEntity.createIdpAuthHeader())
                        addHeader("DeviceInfo", provideDeviceInfoHeader())
                        addHeader("X-Pcty-Pctyjekid", userSessionEntity.gatewayEncryptionKey)
                        addHeader("Authorization", userSessionEntity.createNextGenAuthHeader())
                        addHeader("Accept-Language", getSystemLanguageTag())
                    }
                }

                // No headers are added and no token check runs.
                Auth.None -> Unit
            }
        }

    /**
     * Builds the value again on every call from the device UUID and the Android release, brand and
     * model.
     */
    private fun provideDeviceInfoHeader(): String =
        provideDeviceInfoHeader(
            uuid = uuidProvider.provideAndroidUuid(),
            version = androidBuildProvider.release,
            brand = androidBuildProvider.brand,
            model = androidBuildProvider.model
        )

    /**
     * Provides the complete URL for the given [BaseUrl] based on the current environment.
     *
     * This function constructs the full API endpoint URL by retrieving the appropriate
     * base URL from the [apiEnvironment] and appending any necessary path segments for specific APIs.
     *
     * @param baseUrl The BaseUrl whose URL needs to be retrieved.
     * @return The fully constructed URL as a String for the specific endpoint of the given [BaseUrl].
     */
    fun getUrlFor(baseUrl: BaseUrl): String = when (baseUrl) {
        // Appends a fixed path to the environment's mobile service URL, so a mobileServiceUrl of
        // "X/" yields "X/Example.Mobile/api/26.3.5/".
        BaseUrl.MobileServices -> {
            // URL for mobile services endpoints
            apiEnvironment.mobileServiceUrl + "Example.Mobile/api/26.3.5/"
        }

        BaseUrl.NextGen -> apiEnvironment.nextGenBaseUrl
        BaseUrl.NextGenPublic -> apiEnvironment.nextGenPublicUrl
        BaseUrl.SentinetGateway -> apiEnvironment.apiGatewayUrl
        BaseUrl.SpLiveServer -> apiEnvironment.spLiveServerUrl
        BaseUrl.Provider -> apiEnvironment.providerUrl
        // Maps to an empty string rather than to any environment field.
        BaseUrl.Empty -> ""
        BaseUrl.Scheduling -> apiEnvironment.schedulingBaseUrl
    }

    /**
     * A refresh is attempted only when the stored token is reported expired. A failed refresh is
     * handed to onFailure, which by default only writes a debug log, so the caller goes on to
     * build headers from whatever session is stored.
     */
    private suspend fun ensureValidToken(
        onFailure: suspend (Throwable) -> Unit = { Timber.d(("[Token] - Refresh access token failed in interceptor")) }
    ) {
        if (userSessionRepository.isAuthTokenExpired()) {
            // refreshUserSessionIfNeeded returns a Result: a success gives a null exception and
            // nothing happens, while a failure passes its Throwable to onFailure.
            userSessionRepository.refreshUserSessionIfNeeded().exceptionOrNull()?.let {
                onFailure(it)
            }
        }
    }
}
