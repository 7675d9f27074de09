package com.brivivio.zalratra.authenticationapi.domain.model

/**
 * Credentials offered to the login form, either picked from the credential manager (username and
 * password only) or handed over in login parameters together with a company code and employee id.
 */
data class LoginCredentials(
    val username: String,
    val password: String,
    val companyCode: String = "",
    val employeeId: String = "",
)
