/*
 * Produces analytics actions for the profile feedback screen, and each method switches on whether
 * the user is prehire. Prehire users get events from the top-level create*Event helpers with
 * explicit paths. Other users get events from the helpers inherited from AnalyticsEvent,
 * constructed with "Profile.Feedback". Both branches attach createPrehireProperty with the
 * matching flag.
 */
package com.brivivio.zalratra.inappreviewimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createPrehireProperty
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object SubmitFeedbackAnalyticsEvent : AnalyticsEvent("Profile.Feedback") {
    /**
     * Shared by the prehire screen and tap events. The prehire business events build their own
     * path with a null screen and only the "Profile" module.
     */
    private val eventPath = AnalyticsEventPath(
        screen = "Feedback",
        module = "Profile",
    )

    /**
     * The non-prehire branch calls the inherited createScreenPresentation, which takes no explicit
     * event path.
     */
    fun screenPresentation(isPrehire: Boolean): AnalyticsAction = if (isPrehire) {
        createScreenPresentationEvent(
            eventPath = eventPath,
            properties = createPrehireProperty(isPrehire = true),
        )
    } else createScreenPresentation(properties = createPrehireProperty(isPrehire = false))

    /**
     * The two branches record different names: "Close button tapped" for prehire users and "Back
     * button tapped" for everyone else.
     */
    fun closeButtonTapped(isPrehire: Boolean): AnalyticsAction = if (isPrehire) {
        createUserEvent(
            eventPath = eventPath,
            eventName = "Close button tapped",
            properties = createPrehireProperty(isPrehire = true),
        )
    } else createUserAction(
        actionName = "Back button tapped",
        properties = createPrehireProperty(isPrehire = false),
    )

    /**
     * Both branches use the name "Submit button tapped"; only the builder and the prehire flag
     * differ.
     */
    fun submitButtonTapped(isPrehire: Boolean): AnalyticsAction = if (isPrehire) {
        createUserEvent(
            eventPath = eventPath,
            eventName = "Submit button tapped",
            properties = createPrehireProperty(isPrehire = true),
        )
    } else createUserAction(
        actionName = "Submit button tapped",
        properties = createPrehireProperty(isPrehire = false),
    )

    /**
     * Recorded as a business event with no screen in its path, unlike the screen and tap events
     * above.
     */
    fun feedbackSubmitted(isPrehire: Boolean): AnalyticsAction = if (isPrehire) {
        createBusinessEvent(
            eventPath = AnalyticsEventPath(screen = null, module = "Profile"),
            eventName = "Feedback submitted",
            properties = createPrehireProperty(isPrehire = true),
        )
    } else createBusinessAction(
        name = "Feedback submitted",
        properties = createPrehireProperty(isPrehire = false),
    )

    /**
     * failureReason may be null and is passed unchanged to either error builder.
     */
    fun createSubmitFeedbackFailed(
        isPrehire: Boolean,
        failureReason: Throwable?
    ): AnalyticsAction = if (isPrehire) {
        createBusinessErrorEvent(
            eventPath = AnalyticsEventPath(screen = null, module = "Profile"),
            eventName = "Submit feedback failed",
            failureReason = failureReason,
            properties = createPrehireProperty(isPrehire = true),
        )
    } else createBusinessError(
        name = "Submit feedback failed",
        failureReason = failureReason,
        properties = createPrehireProperty(isPrehire = false),
    )
}
