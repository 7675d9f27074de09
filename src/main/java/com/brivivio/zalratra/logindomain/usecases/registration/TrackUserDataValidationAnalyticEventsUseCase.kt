/*
 * Reports registration form validation problems to analytics. Each check is independent, so one
 * call can fire several events, one per failing condition, in the fixed order written. Nothing is
 * returned and no check stops the others.
 */
package com.brivivio.zalratra.logindomain.usecases.registration

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.logindomain.model.analytics.RegistrationUserSetupAnalyticsEvent
import com.brivivio.zalratra.logindomain.utils.hasAtLeastANumber
import com.brivivio.zalratra.logindomain.utils.hasAtLeastOneLowerCase
import com.brivivio.zalratra.logindomain.utils.hasAtLeastOneSpecialChar
import com.brivivio.zalratra.logindomain.utils.hasAtLeastOneUpperCase

class TrackUserDataValidationAnalyticEventsUseCase(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) {
    operator fun invoke(
        email: String?,
        isInvalidEmail: Boolean,
        isInvalidUsername: Boolean,
        username: String?,
        password: String?,
        arePasswordsMismatching: Boolean,
        isPasswordLengthInvalid: Boolean
    ) {
        // Null and empty email count the same, and this fires alongside invalidEmailFilled if the
        // caller also set that flag.
        if (email.isNullOrEmpty()) {
            trackAnalyticsActionUseCase(RegistrationUserSetupAnalyticsEvent.emptyEmailFilled)
        }

        if (isInvalidEmail) {
            trackAnalyticsActionUseCase(RegistrationUserSetupAnalyticsEvent.invalidEmailFilled)
        }

        // An invalid username is reported only when something was typed, so an empty username
        // yields emptyUsernameFilled alone rather than both events.
        if (isInvalidUsername && !username.isNullOrEmpty()) {
            trackAnalyticsActionUseCase(RegistrationUserSetupAnalyticsEvent.invalidUsernameFilled)
        }

        if (password.isNullOrEmpty()) {
            trackAnalyticsActionUseCase(RegistrationUserSetupAnalyticsEvent.emptyPasswordFilled)
        }

        if (username.isNullOrEmpty()) {
            trackAnalyticsActionUseCase(RegistrationUserSetupAnalyticsEvent.emptyUsernameFilled)
        }

        if (arePasswordsMismatching) {
            trackAnalyticsActionUseCase(RegistrationUserSetupAnalyticsEvent.mismatchingPasswordFilled)
        }

        // Password problems share one event type, told apart by the reason string passed to
        // createInvalidPasswordFilled.
        if (isPasswordLengthInvalid) {
            trackAnalyticsActionUseCase(
                RegistrationUserSetupAnalyticsEvent.createInvalidPasswordFilled("Password length")
            )
        }

        // The character checks run even when the password is null or empty, with no guard here, so
        // what the helpers return for that case decides whether extra events join
        // emptyPasswordFilled.
        if (!password.hasAtLeastANumber()) {
            trackAnalyticsActionUseCase(
                RegistrationUserSetupAnalyticsEvent.createInvalidPasswordFilled("No number")
            )
        }

        if (!password.hasAtLeastOneSpecialChar()) {
            trackAnalyticsActionUseCase(
                RegistrationUserSetupAnalyticsEvent.createInvalidPasswordFilled("No special character")
            )
        }

        if (!password.hasAtLeastOneLowerCase()) {
            trackAnalyticsActionUseCase(
                RegistrationUserSetupAnalyticsEvent.createInvalidPasswordFilled("No lowercase")
            )
        }

        if (!password.hasAtLeastOneUpperCase()) {
            trackAnalyticsActionUseCase(
                RegistrationUserSetupAnalyticsEvent.createInvalidPasswordFilled("No uppercase")
            )
        }
    }
}
