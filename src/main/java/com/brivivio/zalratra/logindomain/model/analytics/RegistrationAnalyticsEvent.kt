/*
 * Groups the registration-wide analytics values under the "Registration" name. The finished action
 * is built once, while the cancellation and failure values are built anew on each call.
 */
package com.brivivio.zalratra.logindomain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object RegistrationAnalyticsEvent : AnalyticsEvent("Registration") {
    val registrationFinished = createBusinessAction("Registration finished")

    /**
     * The step is passed through as the only entry of the map, under the "Step" key.
     */
    fun registrationCancelled(step: String) =
        createBusinessAction("Registration cancelled", mapOf("Step" to step))

    fun registrationFailed(failureReason: Throwable) =
        createBusinessError("Registration failed", failureReason)
}
