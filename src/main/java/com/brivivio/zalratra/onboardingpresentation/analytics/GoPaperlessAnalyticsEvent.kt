/*
 * Defines the analytics events for the onboarding Go Paperless screen, each built through the
 * shared createUserEvent or createScreenPresentationEvent helpers. Most events share one
 * GoPaperless/Onboarding path, so only the event name tells them apart. The home card tap is the
 * exception: it uses the Home screen constant from HomeAnalytics in the same package. Fixed events
 * are built once as properties of the singleton. The four factory functions build a new event on
 * each call so they can attach a string property taken from their argument.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * Screen name used by the private path and by all four factory functions, so changing it moves
 * every event below except the home card tap.
 */
private const val ANALYTICS_SCREEN_GO_PAPERLESS = "GoPaperless"

object GoPaperlessAnalyticsEvent {

    private val goPaperlessScreenEventPath = AnalyticsEventPath(
        screen = ANALYTICS_SCREEN_GO_PAPERLESS,
        module = "Onboarding",
    )

    //Go paperless card
    val goPaperlessHomeTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_HOME, "Onboarding"),
        eventName = "Go paperless card tapped"
    )

    // Direct deposit
    val directDepositEnabled = createUserEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "Direct deposit enabled"
    )

    val directDepositDisabled = createUserEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "Direct deposit disabled"
    )

    // W2 tax document
    val w2Enabled = createUserEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "W2/1099 enabled"
    )

    val w2Disabled = createUserEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "W2/1099 disabled"
    )

    //1095-C tax document
    val c1095Enabled = createUserEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "1095-C is enabled"
    )

    /**
     * Event names for this document say "is enabled"/"is disabled", unlike the direct deposit and
     * W2 names, so report queries must match each wording exactly.
     */
    val c1095Disabled = createUserEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "1095-C is disabled"
    )

    //Complete task button tapped
    val completeButtonTapped = createUserEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "Complete Task button tapped"
    )

    //Consent screen
    val consentRequiredErrorShown = createUserEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "You must consent to receiving documents electronically validation error"
    )

    val closeButtonTapped = createUserEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "Close button tapped"
    )


    val viewDetailsLinkTapped = createUserEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "View Details link tapped"
    )

    /**
     * Logged as a screen presentation rather than a user action, though it sits on the same
     * GoPaperless path as the tap events.
     */
    val completedBannerPresentation = createScreenPresentationEvent(
        eventPath = goPaperlessScreenEventPath,
        eventName = "You have completed this task"
    )


    /**
     * Rebuilds the same screen and module as goPaperlessScreenEventPath instead of reusing it, and
     * sets no eventName; isCompleted is sent as the string "true" or "false".
     */
    fun createGoPaperlessScreenPresentationEvent(isCompleted: Boolean) =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_GO_PAPERLESS,
                module = "Onboarding"
            ),
            properties = mapOf("isCompleted" to isCompleted.toString())
        )

    /**
     * Sends the checkbox state after the tap as isEnabled, so true becomes "true".
     */
    fun createPaperlessConsentCheckboxTappedEvent(isEnabled: Boolean) =
        createUserEvent(
            eventPath = AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_GO_PAPERLESS,
                module = "Onboarding"
            ),
            eventName = "Paperless consent checkbox tapped",
            properties = mapOf("isEnabled" to isEnabled.toString())
        )

    /**
     * Uses the same isEnabled key as the paperless checkbox event, so only eventName separates the
     * two.
     */
    fun createSignatureConsentCheckboxTappedEvent(isEnabled: Boolean) =
        createUserEvent(
            eventPath = AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_GO_PAPERLESS,
                module = "Onboarding"
            ),
            eventName = "Legal consent checkbox tapped",
            properties = mapOf("isEnabled" to isEnabled.toString())
        )

    /**
     * The Boolean is mapped to a word, not sent as true/false: isTyped = false gives type =
     * "drawn".
     */
    fun createProvidedSignatureEvent(isTyped: Boolean) =
        createUserEvent(
            eventPath = AnalyticsEventPath(
                screen = ANALYTICS_SCREEN_GO_PAPERLESS,
                module = "Onboarding"
            ),
            eventName = "Provided signature",
            properties = mapOf("type" to if (isTyped) "typed" else "drawn")
        )

}
