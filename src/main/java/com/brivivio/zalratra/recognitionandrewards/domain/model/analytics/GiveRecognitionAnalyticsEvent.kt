/*
 * Defines the analytics events that the give-recognition flow records, built with the shared
 * createUserEvent and createScreenPresentationEvent helpers. Fixed events are vals. Events that
 * depend on a value (privacy choice, form validity, unsaved changes, refine option) are functions
 * that build a new event on each call. Most events pair an AnalyticsEventPath of module and
 * optional screen with a readable event name, and a few add string properties.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.recognitionandrewards.domain.model.RefineAIAssistOption

/**
 * The constants are private, so callers see only the prepared events; the vals are built when the
 * object is first accessed and then reused.
 */
object GiveRecognitionAnalyticsEvent {
    /**
     * The close, badge, refine, attachment and funds events use this module name, while the
     * recipient, privacy, comment, boost, send and exit events use the R&R Workspace literal
     * instead.
     */
    private const val GIVE_RECOGNITION_MODULE = "R&R Recognitions.GiveRecognition"
    private const val REFINE_SCREEN = "Refine"
    private const val SELECT_BADGE_SCREEN = "SelectBadge"

    /**
     * Both close-dialog answers share the Close screen under the give-recognition module and
     * differ only in eventName.
     */
    val yesSelectedButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = "Close", module = GIVE_RECOGNITION_MODULE),
        eventName = "Yes, Discard Changes selected"
    )

    val noSelectedButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = "Close", module = GIVE_RECOGNITION_MODULE),
        eventName = "No Selected"
    )

    /**
     * Events from the compose form pass a null screen, so their path carries only the module.
     */
    val recipientsSearchTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "R&R Workspace"),
        eventName = "To: Line selected to launch recipients search"
    )

    val showCarbonCopyButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "R&R Workspace"),
        eventName = "Cc: Button tapped to add new CC line"
    )

    val carbonCopyRecipientsSearchTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "R&R Workspace"),
        eventName = "Cc: Line tapped to launch recipients search"
    )

    val selectBadgeTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "R&R Workspace"),
        eventName = "Select a badge button tapped"
    )

    /**
     * The flag picks the label, so isPublic = true gives "Select Privacy value changed: Public and
     * Confirm" and false gives the Private variant.
     */
    fun privacyConfirmed(isPublic: Boolean) = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "R&R Workspace"),
        eventName = "Select Privacy value changed: ${if (isPublic) "Public" else "Private"} and Confirm"
    )

    val privacyButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "R&R Workspace"),
        eventName = "Select Privacy button tapped"
    )

    val commentInputFieldTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "R&R Workspace"),
        eventName = "What would you like to say input tapped"
    )

    val boostIconTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "R&R Workspace"),
        eventName = "Boost icon tapped"
    )

    /**
     * Form validity goes into properties as a string, so the map holds IsFormValid to "true" or
     * "false" while the event name stays the same in both cases.
     */
    fun sendButtonTapped(isFormValid: Boolean) = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "R&R Workspace"),
        eventName = "Send button tapped to send Recognition",
        properties = mapOf("IsFormValid" to isFormValid.toString())
    )

    /**
     * Follows the same pattern as sendButtonTapped, recording HasUnsavedChanges as "true" or
     * "false" under a fixed event name.
     */
    fun createCloseButtonTapped(hasUnsavedChanges: Boolean) = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "R&R Workspace"),
        eventName = "x Tapped to exit",
        properties = mapOf("HasUnsavedChanges" to hasUnsavedChanges.toString())
    )

    /**
     * The three SelectBadge events share one path and are told apart only by eventName.
     */
    val searchForBadgeTriggered = createUserEvent(
        eventPath = AnalyticsEventPath(screen = SELECT_BADGE_SCREEN, module = GIVE_RECOGNITION_MODULE),
        eventName = "Search for a badge",
    )

    val presetRewardBadgeSelected = createUserEvent(
        eventPath = AnalyticsEventPath(screen = SELECT_BADGE_SCREEN, module = GIVE_RECOGNITION_MODULE),
        eventName = "Preset reward selected",
    )

    val badgeSelectedAndConfirmTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = SELECT_BADGE_SCREEN, module = GIVE_RECOGNITION_MODULE),
        eventName = "Badge selected and Confirm button tapped",
    )

    val refineButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = GIVE_RECOGNITION_MODULE),
        eventName = "Refine button tapped",
    )

    val videoHubAttachmentButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = GIVE_RECOGNITION_MODULE),
        eventName = "VideoHub button tapped",
    )

    val presetRewardSent = createUserEvent(
        eventPath = AnalyticsEventPath(screen = null, module = GIVE_RECOGNITION_MODULE),
        eventName = "Preset reward sent",
    )

    /**
     * This is a presentation event rather than a user action; eventName names what was
     * shown.
     */
    val insufficientFundsError = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(screen = null, module = GIVE_RECOGNITION_MODULE),
        eventName = "Insufficient funds error",
    )

    val refineRegenerateButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            module = GIVE_RECOGNITION_MODULE,
            screen = REFINE_SCREEN,
        ),
        eventName = "Regenerate"
    )

    val refineReplaceButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            module = GIVE_RECOGNITION_MODULE,
            screen = REFINE_SCREEN,
        ),
        eventName = "Replace"
    )

    /**
     * Maps each refine option to its own event name under the Refine screen; for example,
     * RefineShorter yields "Refine Shorter".
     */
    fun refineOptionSelected(option: RefineAIAssistOption) = createUserEvent(
        eventPath = AnalyticsEventPath(
            module = GIVE_RECOGNITION_MODULE,
            screen = REFINE_SCREEN,
        ),
        eventName = when (option) {
            RefineAIAssistOption.MoreEnthusiastic -> "More Enthusiastic"
            RefineAIAssistOption.MoreFriendly -> "More Friendly"
            RefineAIAssistOption.MoreProfessional -> "More Professional"
            RefineAIAssistOption.RefineLonger -> "Refine Longer"
            RefineAIAssistOption.RefineShorter -> "Refine Shorter"
        }
    )

    /**
     * Recorded through createUserEvent with eventName "Error" on the same SelectBadge path as the
     * badge search and selection events.
     */
    val selectBadgeLoadingError = createUserEvent(
        eventPath = AnalyticsEventPath(
            module = GIVE_RECOGNITION_MODULE,
            screen = SELECT_BADGE_SCREEN,
        ),
        eventName = "Error",
    )

    /**
     * Uses the same module and the same "VideoHub button" stem as videoHubAttachmentButtonTapped,
     * but as a presentation event, so showing the button and tapping it are recorded separately.
     */
    val videoHubAttachmentButtonPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(screen = null, module = GIVE_RECOGNITION_MODULE),
        eventName = "VideoHub button",
    )

    /**
     * Passes no eventName, so it takes the default of createScreenPresentationEvent; it uses the
     * R&R Recognitions module with a GiveRecognition screen rather than GIVE_RECOGNITION_MODULE.
     */
    val screenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(
            screen = "GiveRecognition",
            module = "R&R Recognitions",
        )
    )
}
