/*
 * Copies an account response's company ID and username into a UI-facing model.
 */
package com.brivivio.zalratra.logindomain.model

import com.brivivio.zalratra.logindata.model.UserAccountResponse

data class EmailIdentityUiResponse(
    val companyId: String?,
    val username: String?
)

fun UserAccountResponse.mapToUiResponse() = EmailIdentityUiResponse(companyId, username)
