/*
 * Analytics values for validation outcomes on the user-setup registration step, one for each empty
 * or invalid field. It defines no screen presentation or close-button values.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object RegistrationUserSetupAnalyticsEvent : AnalyticsEvent("Registration.UserSetup") {
    val invalidEmailFilled = createBusinessAction("Invalid email filled")

    val emptyEmailFilled = createBusinessAction("Empty email filled")

    val invalidUsernameFilled = createBusinessAction("Invalid username filled")

    val emptyUsernameFilled = createBusinessAction("Empty username filled")

    /**
     * Built on each call, so each event carries its own reason under the "Reason" key.
     */
    fun createInvalidPasswordFilled(reason: String) =
        createBusinessAction("Invalid password filled", mapOf("Reason" to reason))

    val emptyPasswordFilled = createBusinessAction("Empty password filled")

    val mismatchingPasswordFilled = createBusinessAction("Mismatching password filled")
}
