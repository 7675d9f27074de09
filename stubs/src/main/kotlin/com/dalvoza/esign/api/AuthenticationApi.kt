// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.api

import com.dalvoza.esign.model.LoginInformation
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Legacy login: the credentials travel in the request's authentication header.
 */
interface AuthenticationApi {

    @GET("v2.1/login_information")
    fun loginInformationGetLoginInformation(
        @Query("api_password") apiPassword: Boolean?,
        @Query("embed_account_id_guid") embedAccountIdGuid: Boolean?,
        @Query("include_account_id_guid") includeAccountIdGuid: Boolean?,
        @Query("login_settings") loginSettings: String?,
    ): Call<LoginInformation>
}
