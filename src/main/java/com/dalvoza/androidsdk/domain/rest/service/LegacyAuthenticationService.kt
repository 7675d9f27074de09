package com.dalvoza.androidsdk.domain.rest.service

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.network.DSMBaseService
import com.dalvoza.androidsdk.core.network.DSMSwaggerClientService
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.esign.api.AuthenticationApi
import com.dalvoza.esign.client.ApiClient
import com.dalvoza.esign.model.LoginInformation
import io.reactivex.Single
import java.util.UUID

/**
 * Service to manage the Authentication API.
 */
class LegacyAuthenticationService @Throws(DSMCoreException::class) constructor() : DSMSwaggerClientService() {

    /**
     * One ApiClient is shared per instance. Each login call overwrites its base URL and headers,
     * so concurrent logins on one instance share that state.
     */
    private val swaggerClient: ApiClient = createSwaggerApiClient()

    override fun useDefaultSwaggerClientHeaders(): Boolean {
        // Set headers specific to AuthenticationApi
        return false
    }

    override fun getSwaggerClientAuthenticationHeader(): Pair<String, String> {
        return AuthUtils.getAuthenticationHeader()
    }

    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> {
        return AuthUtils.isAccessTokenOrPasswordValid()
    }

    internal fun getAuthenticationApi(): AuthenticationApi {
        return swaggerClient.createService(AuthenticationApi::class.java)
    }

    /**
     * Retrieves login information using email and password credentials.
     *
     * @param email - Needed for authentication.
     * @param password - Needed for authentication.
     * @param host - Host necessary for building the API url.
     * @return Single emitting the LoginInformation
     */
    @Throws(DSMCoreException::class)
    fun login(email: String, password: String, host: String): Single<LoginInformation> {

        // Set base URL dynamically using the URL
        setSwaggerClientBaseUrl(
            swaggerClient,
            DSMUtils.appendRestApiPathToBaseUrl(host)
        )

        // Set headers with the password
        val traceToken = UUID.randomUUID().toString()
        val context = DSMCore.getInstance().context
        val headers = DSMUtils.getCommonApiHeaders(context, traceToken)
        // Email and password travel in this header, not in the authentication header from
        // AuthUtils, so the login works before any token exists.
        headers["X-DocuSign-Authentication"] =
            DSMBaseService.getXDocuSignAuthenticationHeader(email, password)
        setSwaggerClientHeaders(swaggerClient, headers)

        val response = getAuthenticationApi()
            .loginInformationGetLoginInformation(true, false,
                true, "none")
        // Uses the variant without an authentication check, since this call carries its own
        // credentials header.
        return wrapSingleWithoutAuthenticationCheck(TAG, traceToken, response)
    }

    companion object {
        private val TAG: String = LegacyAuthenticationService::class.java.simpleName
    }
}
