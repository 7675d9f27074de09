// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.api

import com.dalvoza.esign.model.AccountSettingsInformation
import com.dalvoza.esign.model.ConsumerDisclosure
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Account endpoints of the REST API, relative to the account's REST base URL.
 */
interface AccountsApi {

    @GET("v2.1/accounts/{accountId}/settings")
    fun settingsGetSettings(@Path("accountId") accountId: String?): Call<AccountSettingsInformation>

    @PUT("v2.1/accounts/{accountId}/settings")
    fun settingsPutSettings(
        @Path("accountId") accountId: String?,
        @Body accountSettingsInformation: AccountSettingsInformation?,
    ): Call<Void>

    @GET("v2.1/accounts/{accountId}/consumer_disclosure")
    fun consumerDisclosureGetConsumerDisclosure(
        @Path("accountId") accountId: String?,
        @Query("langCode") langCode: String?,
    ): Call<ConsumerDisclosure>
}
