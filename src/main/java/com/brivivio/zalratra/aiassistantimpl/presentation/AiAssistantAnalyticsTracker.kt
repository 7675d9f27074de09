/*
 * Maps each assistant UI event to an action from AiAssistantAnalytics and forwards it through the
 * injected TrackAnalyticsActionUseCase. The events cover buttons shown or tapped, suggestion and
 * source links, feedback, history and deletion. Every public method is a one-line wrapper over the
 * private track, so callers never build analytics actions themselves. Two events carry data: the
 * new-chat button's enabled state and the tapped source's type.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation

import com.brivivio.zalratra.aiassistantimpl.domain.analytics.AiAssistantAnalytics
import com.brivivio.zalratra.aiassistantimpl.domain.model.SourceType
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase

/**
 * Holds no state of its own. Each call is forwarded independently, so calls may come in any order,
 * and this class does not drop repeated events.
 */
class AiAssistantAnalyticsTracker(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) {

    fun trackHistoryButtonPresentation() = track(AiAssistantAnalytics.historyButtonPresentation)
    fun trackHistoryButtonTapped() = track(AiAssistantAnalytics.historyButtonTapped)
    fun trackCloseButtonTapped() = track(AiAssistantAnalytics.closeButtonTapped)
    /**
     * The action is built on each call from the enabled flag rather than read from a fixed value,
     * so the presentation event reflects the button's current state.
     */
    fun trackNewChatButtonPresentation(isEnabled: Boolean) = track(AiAssistantAnalytics.newChatButtonPresentation(isEnabled))
    fun trackNewChatButtonTapped() = track(AiAssistantAnalytics.newChatButtonTapped)
    fun trackSubmitButtonTapped() = track(AiAssistantAnalytics.submitButtonTapped)
    fun trackDefaultSuggestionLinkTapped() = track(AiAssistantAnalytics.defaultSuggestionLinkTapped)
    fun trackRelatedSuggestionLinkTapped() = track(AiAssistantAnalytics.relatedSuggestionLinkTapped)
    fun trackAutocompleteSuggestionLinkTapped() = track(AiAssistantAnalytics.autocompleteSuggestionLinkTapped)
    /**
     * Likewise the action is built from sourceType on each call, so the event records which kind
     * of source was opened.
     */
    fun trackSourceLinkButtonTapped(sourceType: SourceType) = track(AiAssistantAnalytics.sourceLinkButtonTapped(sourceType))
    fun trackPositiveFeedbackIconTapped() = track(AiAssistantAnalytics.positiveFeedbackIconTapped)
    fun trackNegativeFeedbackIconTapped() = track(AiAssistantAnalytics.negativeFeedbackIconTapped)
    fun trackCopyTapped() = track(AiAssistantAnalytics.copyTapped)
    fun trackAdditionalFeedbackSuggestionLinkTapped() = track(AiAssistantAnalytics.additionalFeedbackSuggestionLinkTapped)
    fun trackAdditionalFeedbackSubmitButtonTapped() = track(AiAssistantAnalytics.additionalFeedbackSubmitButtonTapped)
    fun trackWelcomeMessagesPresentation() = track(AiAssistantAnalytics.welcomeMessagesPresentation)
    fun trackTermsOfServiceLinkPresentation() = track(AiAssistantAnalytics.termsOfServiceLinkPresentation)
    fun trackTermsOfServiceLinkTapped() = track(AiAssistantAnalytics.termsOfServiceLinkTapped)
    fun trackHistoryScreenPresentation() = track(AiAssistantAnalytics.historyScreenPresentation)
    fun trackNoHistoryScreenPresentation() = track(AiAssistantAnalytics.noHistoryScreenPresentation)
    fun trackDeleteAllHistoryButtonTapped() = track(AiAssistantAnalytics.deleteAllHistoryButtonTapped)
    fun trackDeleteAllHistoryDialogConfirmButtonTapped() = track(AiAssistantAnalytics.deleteAllHistoryDialogConfirmButtonTapped)
    fun trackDeleteAllHistoryDialogCancelButtonTapped() = track(AiAssistantAnalytics.deleteAllHistoryDialogCancelButtonTapped)
    fun trackDownloadChatThreadButtonTapped() = track(AiAssistantAnalytics.downloadChatThreadButtonTapped)
    fun trackDeleteChatThreadButtonTapped() = track(AiAssistantAnalytics.deleteChatThreadButtonTapped)
    fun trackHistoryCloseButtonTapped() = track(AiAssistantAnalytics.historyCloseButtonTapped)
    fun trackChatThreadSwipedToDelete() = track(AiAssistantAnalytics.chatThreadSwipedToDelete)
    fun trackSwitchChatSessionTapped() = track(AiAssistantAnalytics.switchChatSessionTapped)

    /**
     * This is the only route to the use case. Its result is returned unchanged to every public
     * tracker method, and their return types are inferred from it.
     */
    private fun track(analyticsAction: AnalyticsAction) = trackAnalyticsActionUseCase.invoke(analyticsAction)
}
