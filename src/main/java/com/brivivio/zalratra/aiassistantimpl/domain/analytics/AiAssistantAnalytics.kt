/*
 * Defines the fixed set of analytics events for the AI assistant's Chat and History screens, plus
 * a delete-confirmation dialog under History. Each event joins a screen name and the module name
 * into an AnalyticsEventPath, then adds an event name. Screen presentation events and user tap
 * events are built by separate factories. Most events are values built once, when the object is
 * first accessed. The two that carry a property are functions, so each call builds a new event
 * from its argument.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.analytics

import com.brivivio.zalratra.aiassistantimpl.domain.model.SourceType
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * Module name shared by every event path below, so changing it moves all of these events at once.
 */
private const val ANALYTICS_MODULE = "AIAssistant"

/**
 * Screen name used by every chat-screen event.
 */
private const val ANALYTICS_SCREEN_CHAT = "Chat"

/**
 * Screen name for the history events, and the prefix of the delete dialog's path.
 */
private const val ANALYTICS_SCREEN_HISTORY = "History"

object AiAssistantAnalytics {
    /**
     * Presentation of the history button on the Chat screen; its tap is recorded separately by
     * historyButtonTapped.
     */
    val historyButtonPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "History ellipsis button"
    )
    val historyButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "History ellipsis button tapped"
    )

    /**
     * This is a function because the property depends on state. For example, a disabled button
     * yields "Enabled" mapped to "false".
     */
    fun newChatButtonPresentation(isEnabled: Boolean) = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "New chat button",
        properties = mapOf("Enabled" to isEnabled.toString()),
    )

    val newChatButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "New chat button tapped"
    )

    val submitButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Submit button tapped"
    )

    /**
     * The property value is whatever sourceType.toString() returns, so a change to that output
     * changes the recorded value.
     */
    fun sourceLinkButtonTapped(sourceType: SourceType) = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Source link button tapped",
        properties = mapOf("SourceType" to sourceType.toString())
    )

    val defaultSuggestionLinkTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Default suggestion link tapped"
    )

    val relatedSuggestionLinkTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Related suggestion link tapped"
    )

    val autocompleteSuggestionLinkTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Autocomplete suggestion link tapped"
    )

    val positiveFeedbackIconTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Positive feedback icon tapped"
    )

    val negativeFeedbackIconTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Negative feedback icon tapped"
    )

    val copyTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Copy tapped"
    )

    val additionalFeedbackSuggestionLinkTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Additional feedback suggestion link tapped"
    )

    val additionalFeedbackSubmitButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Additional feedback submit button tapped"
    )

    /**
     * This shares its event name with historyCloseButtonTapped; only the screen in the path tells
     * the two apart.
     */
    val closeButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Close button tapped"
    )

    val welcomeMessagesPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Welcome messages"
    )

    val termsOfServiceLinkPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Terms of service link"
    )

    val termsOfServiceLinkTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_CHAT, ANALYTICS_MODULE),
        eventName = "Terms of service link button tapped"
    )

    /**
     * No eventName is passed, so the factory's default applies and only the History path
     * identifies this event.
     */
    val historyScreenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_HISTORY, ANALYTICS_MODULE)
    )

    /**
     * This is the empty-history presentation, which is separate from historyScreenPresentation.
     */
    val noHistoryScreenPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_HISTORY, ANALYTICS_MODULE),
        eventName = "No chat history",
    )

    val deleteAllHistoryButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_HISTORY, ANALYTICS_MODULE),
        eventName = "Delete all chat history button tapped"
    )

    /**
     * The path becomes "History.DeleteDialog", placing the dialog under the History screen; the
     * cancel event below uses the same path.
     */
    val deleteAllHistoryDialogConfirmButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath("$ANALYTICS_SCREEN_HISTORY.DeleteDialog", ANALYTICS_MODULE),
        eventName = "Delete button tapped"
    )

    val deleteAllHistoryDialogCancelButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath("$ANALYTICS_SCREEN_HISTORY.DeleteDialog", ANALYTICS_MODULE),
        eventName = "Cancel button tapped"
    )

    val downloadChatThreadButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_HISTORY, ANALYTICS_MODULE),
        eventName = "Download chat thread button tapped"
    )

    val deleteChatThreadButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_HISTORY, ANALYTICS_MODULE),
        eventName = "Delete chat thread button tapped"
    )

    val historyCloseButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_HISTORY, ANALYTICS_MODULE),
        eventName = "Close button tapped"
    )

    /**
     * Swipe deletion is kept apart from deleteChatThreadButtonTapped so the two ways of deleting
     * can be counted separately.
     */
    val chatThreadSwipedToDelete = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_HISTORY, ANALYTICS_MODULE),
        eventName = "Swipe to delete"
    )

    val switchChatSessionTapped = createUserEvent(
        eventPath = AnalyticsEventPath(ANALYTICS_SCREEN_HISTORY, ANALYTICS_MODULE),
        eventName = "Switch chat session tapped"
    )
}
