/*
 * Holds one account result: a nullable company ID and username, a success flag that defaults to
 * false, and optional error text.
 */
package com.brivivio.zalratra.logindata.model

data class UserAccountResponse(
    val companyId: String?,
    val username:String?,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null
)
