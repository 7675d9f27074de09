/*
 * Copies four account fields positionally into a UserAccountResponse, so their order must match
 * its constructor.
 */
package com.brivivio.zalratra.logindata.model

fun RegistrationUserAccountDto.toResponse() = UserAccountResponse(
    companyId, username, success, message
)
