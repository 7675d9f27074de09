package com.brivivio.zalratra.accountswitch.usecases

/**
 * The result of assuming a different identity from the originally-logged-in user.
 */
sealed class SwitchAccountResult {
    /** The account was successfully switched. */
    data object Success : SwitchAccountResult()

    /** The user needs to log in again to switch accounts. */
    data class RequiresAuth(val loginUrl: String, val loginId: String) : SwitchAccountResult()

    /** The account could not be switched. */
    data class Failure(val throwable: Throwable) : SwitchAccountResult()
}
