/*
 * Logout signal; the flag marks a login-error cause and is false by default.
 */
package com.brivivio.zalratra.coredata.repository

data class LogoutEvent(val isLoginError: Boolean = false)
