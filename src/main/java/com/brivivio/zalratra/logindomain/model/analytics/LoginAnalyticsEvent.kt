/*
 * Collects the analytics actions for the login screen. Fixed user taps and business outcomes are
 * built once as properties, while methods build actions that carry per-call values such as login
 * type, biometric choice or error code. Login failures become a reason string for known local and
 * server errors, and any other throwable is handed unchanged to the base error builder. Both
 * public createUserLoggedIn overloads reduce the user type to its name, or "Unknown" for null,
 * before the private overload builds the event.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithPasswordError
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginError
import com.brivivio.zalratra.coredata.model.UserTypeEntity
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.session.domain.model.UserType

/**
 * Passes the login screen constant as the event name, which screenPresentationV2 reads back as its
 * screen.
 */
object LoginAnalyticsEvent : AnalyticsEvent(name = ANALYTICS_SCREEN_LOGIN) {

    val helpButtonTapped: AnalyticsAction = createUserAction(actionName = "Help button tapped")

    val registerButtonTapped: AnalyticsAction = createUserAction(actionName = "Register button tapped")

    val signInButtonTapped: AnalyticsAction = createUserAction(actionName = "Sign in button tapped")

    val signInWithSsoButtonTapped: AnalyticsAction = createUserAction(actionName = "Sign in with SSO button tapped")

    val forgotUsernameOrPasswordButtonTapped: AnalyticsAction =
        createUserAction(actionName = "Forgot username or password button tapped")

    val biometricSignInButtonTapped: AnalyticsAction = createUserAction(actionName = "Biometric sign in button tapped")

    val biometricCancelled: AnalyticsAction =
        createBusinessAction(name = "Biometric authentication was cancelled")

    val skipBiometricSetupButtonTapped: AnalyticsAction =
        createUserAction(actionName = "Skip biometric setup button tapped")

    val passwordResetRequestSent: AnalyticsAction =
        createBusinessAction(name = "Password reset request sent")

    val forgottenUsernameRequestSent: AnalyticsAction =
        createBusinessAction(name = "Forgotten username request sent")

    val loginErrorOccurred: AnalyticsAction =
        createBusinessAction(name = "Login error occurred")

    val returnedToLogin: AnalyticsAction =
        createBusinessAction(name = "Returned to login")

    val screenPresentation: AnalyticsAction = createScreenPresentation()

    /**
     * The screen comes from the inherited name, set to ANALYTICS_SCREEN_LOGIN at construction, and
     * the module is that same constant, so both are "Login".
     */
    val screenPresentationV2: AnalyticsAction = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = name,
            module = ANALYTICS_SCREEN_LOGIN
        )
    )

    /**
     * Enabled is sent as the string "true" or "false", not as a boolean.
     */
    fun createBiometricLoginSetupFinished(enabled: Boolean): AnalyticsAction =
        createBusinessAction(
            name = "Biometric login setup finished",
            properties = mapOf(
                "Enabled" to enabled.toString()
            )
        )

    /**
     * A null user type becomes "Unknown". This overload and the next differ only in the type whose
     * name they read.
     */
    fun createUserLoggedIn(loginType: LoginType, userType: UserType?): AnalyticsAction =
        createUserLoggedIn(loginType, userType?.name ?: "Unknown")

    fun createUserLoggedIn(loginType: LoginType, userType: UserTypeEntity?): AnalyticsAction =
        createUserLoggedIn(loginType, userType?.name ?: "Unknown")

    fun createLoginFailed(failureReason: String): AnalyticsAction =
        createBusinessError(
            name = "Login failed",
            failureReasonMessage = failureReason
        )

    /**
     * Checks run in order and the first match wins; for example, a NoInternetConnectionError
     * yields the reason "localError DEVICE_OFFLINE".
     */
    fun createLoginFailed(failureReason: Throwable): AnalyticsAction {
        return if (failureReason is NoInternetConnectionError) {
            createLoginFailed("localError DEVICE_OFFLINE")
        } else if (failureReason is LoginWithPasswordError.MissingUserNameError) {
            createLoginFailed("localError MISSING_USER_NAME")
        } else if (failureReason is LoginWithPasswordError.MissingPasswordError) {
            createLoginFailed("localError MISSING_PASSWORD")
        } else if (failureReason is LoginWithPasswordError.MissingCompanyIdError ||
            failureReason == SsoLoginError.MissingCompanyIdError
        ) {
            // Reached for the password flow's MissingCompanyIdError type or the SSO
            // MissingCompanyIdError value; the SSO one is matched by equality, not by type.
            createLoginFailed("localError MISSING_COMPANY_ID")
        } else if (failureReason is InvalidDataError) {
            // Uses the error message when it is non-null, otherwise the localizedErrors value
            // rendered into the string.
            createLoginFailed("serverError ${failureReason.message ?: failureReason.localizedErrors}")
        } else {
            // Any other throwable goes to the Throwable-taking builder instead of a formatted
            // reason string.
            createBusinessError(
                name = "Login failed",
                failureReason = failureReason
            )
        }
    }

    /**
     * Logged as a screen presentation in the Authentication module for the Login screen, with the
     * error code as its only property; passwordChangeReauthenticationMessagePresentation below has
     * the same shape with a different event name.
     */
    fun refreshTokenErrorMessagePresentation(errorCode: String): AnalyticsAction =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_LOGIN,
                module = ANALYTICS_MODULE_AUTHENTICATION
            ),
            eventName = "Refresh token error message",
            properties = mapOf(
                "ErrorCode" to errorCode
            )
        )

    fun passwordChangeReauthenticationMessagePresentation(errorCode: String): AnalyticsAction =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_LOGIN,
                module = ANALYTICS_MODULE_AUTHENTICATION
            ),
            eventName = "Password change reauthentication message",
            properties = mapOf(
                "ErrorCode" to errorCode
            )
        )

    /**
     * Shared builder for both public overloads; LoginType contributes its value field.
     */
    private fun createUserLoggedIn(
        loginType: LoginType,
        userType: String
    ): AnalyticsAction =
        createBusinessAction(
            name = "User logged in",
            properties = mapOf(
                "LoginType" to loginType.value,
                "UserType" to userType
            )
        )
}

/**
 * Top-level private constants, visible only within this file.
 */
private const val ANALYTICS_MODULE_AUTHENTICATION = "Authentication"
private const val ANALYTICS_SCREEN_LOGIN = "Login"
