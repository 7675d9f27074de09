/*
 * Wraps the generated AccountsApi client to read and write account settings and to fetch the
 * account's consumer disclosure, returning each result as an Rx Single or Completable. Each public
 * call makes a fresh random trace token, builds a new API client with that token, and passes the
 * request to the parent's wrap helper under the same token, so nothing is cached between calls.
 * The two overrides take the authentication header and the token-validity check from AuthUtils.
 */
package com.dalvoza.androidsdk.domain.rest.service

import com.dalvoza.androidsdk.core.network.DSMSwaggerClientService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.esign.api.AccountsApi
import com.dalvoza.esign.model.AccountSettingsInformation
import com.dalvoza.esign.model.ConsumerDisclosure
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID

class AccountService : DSMSwaggerClientService() {
    private val TAG = "AccountService"

    private fun getAccountsApi(traceToken: String): AccountsApi {
        val apiClient = createSwaggerApiClient(traceToken)
        return apiClient.createService(AccountsApi::class.java)
    }

    fun getAccountSettings(id: String): Single<AccountSettingsInformation> {
        // The same token goes to both the wrapper and the client, so the request and its wrapping
        // share one id.
        val traceToken = UUID.randomUUID().toString()

        return wrapSingle(TAG, traceToken) {
            getAccountsApi(traceToken)
                .settingsGetSettings(id)
        }
    }

    fun putAccountSettings(
        id: String,
        accountSettingsInformation: AccountSettingsInformation
    ): Completable {

        val traceToken = UUID.randomUUID().toString()

        return wrapCompletable(TAG, traceToken) {
            getAccountsApi(traceToken)
                .settingsPutSettings(id, accountSettingsInformation)
        }
    }

    fun getAccountConsumerDisclosure(id: String): Single<ConsumerDisclosure> {
        val traceToken = UUID.randomUUID().toString()
        
        return wrapSingle(TAG, traceToken) {
            getAccountsApi(traceToken)
                .consumerDisclosureGetConsumerDisclosure(id, null)
        }
    }
    override fun getSwaggerClientAuthenticationHeader(): Pair<String, String> =
        AuthUtils.getAuthenticationHeader()

    override fun isAccessTokenOrApiPasswordValid(): Single<Boolean> =
        AuthUtils.isAccessTokenOrPasswordValid()

}
