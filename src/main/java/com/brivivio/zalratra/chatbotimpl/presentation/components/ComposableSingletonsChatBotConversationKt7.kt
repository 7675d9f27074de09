/*
 * Renders ChatBotConversation for preview. It uses the shared preview state with the send-question
 * error callout set, and every callback does nothing. Each of the ten callbacks is created once
 * inside its own keyed replace group and stored in the composer's slot table, so later passes
 * reuse the same lambda instance instead of making a new one. The composer matches stored values
 * by position, so the groups must run in the same order on every pass. The whole body is skipped
 * when the change flags and the composer allow it.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusRequester

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedback
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel

// Preview content: conversation showing the send-question error callout.
internal object ComposableSingletonsChatBotConversationKt7 : (Composer, Int) -> Unit {

    /**
     * Values read back from the composer are typed Any?, and the casts to function types near the
     * end cannot be fully checked. This suppression covers those casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        sourceInformation(
            composer,
            "C408@17608L2,409@17643L2,410@17686L2,411@17726L2,412@17768L2,413@17812L2,414@17853L2,415@17885L2,416@17934L2,417@17983L2,405@17377L619:ChatBotConversation.kt#sijsy8"
        )
        // Worked case: i = 2 gives 2 and 3 = 2, which equals 0b0010, so the body runs only while
        // the composer is not skipping. i = 1 gives 1, so the body runs whatever the composer
        // reports.
        if ((i and 0b0011 != 0b0010 || !composer.skipping)) {
            // traceEventStart and traceEventEnd both sit inside this branch, so a skipped pass
            // records neither and the two calls stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -391464313,
                    i,
                    -1,
                    "com.brivivio.zalratra.chatbotimpl.presentation.components.ComposableSingletons${'$'}ChatBotConversationKt.lambda-7.<anonymous> (ChatBotConversation.kt:405)"
                )
            }
            // copy keeps every other field of the shared preview state and replaces only
            // errorCallout. As a result, this preview differs from the one in
            // ComposableSingletonsChatBotConversationKt8 only in which callout it shows.
            val uiState = ChatBotConversationPreviewData.uiState.copy(
                errorCallout = ChatBotViewModel.ErrorCallout.SendQuestionError
            )
            // This value is not kept in a remembered slot, so each pass through this branch builds
            // a new FocusRequester.
            val textBoxFocusRequester = FocusRequester()

            // Remember pattern: on the first pass rememberedValue returns Composer.Empty, so the
            // lambda is created and stored. Later passes read that stored instance back unchanged.
            composer.startReplaceGroup(896656438)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onTextChanged = composer.rememberedValue()
            if (onTextChanged === Composer.Empty) {
                onTextChanged = { _: String -> }
                composer.updateRememberedValue(onTextChanged)
            }
            composer.endReplaceGroup()

            // The same pattern repeats for each callback, and each group has its own key. Removing
            // or reordering a group would shift which stored value every later group reads back.
            composer.startReplaceGroup(896657558)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSendTextClicked = composer.rememberedValue()
            if (onSendTextClicked === Composer.Empty) {
                onSendTextClicked = {}
                composer.updateRememberedValue(onSendTextClicked)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(896658934)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onFeedbackInputTextChanged = composer.rememberedValue()
            if (onFeedbackInputTextChanged === Composer.Empty) {
                onFeedbackInputTextChanged = { _: String -> }
                composer.updateRememberedValue(onFeedbackInputTextChanged)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(896660214)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSendFeedbackClicked = composer.rememberedValue()
            if (onSendFeedbackClicked === Composer.Empty) {
                onSendFeedbackClicked = {}
                composer.updateRememberedValue(onSendFeedbackClicked)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(896661558)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSendFeedbackUpdate = composer.rememberedValue()
            if (onSendFeedbackUpdate === Composer.Empty) {
                onSendFeedbackUpdate = { _: String -> }
                composer.updateRememberedValue(onSendFeedbackUpdate)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(896662966)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSourceFeedbackUpdate = composer.rememberedValue()
            if (onSourceFeedbackUpdate === Composer.Empty) {
                onSourceFeedbackUpdate = { _: String -> }
                composer.updateRememberedValue(onSourceFeedbackUpdate)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(896664278)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onLeaveFeedbackClicked = composer.rememberedValue()
            if (onLeaveFeedbackClicked === Composer.Empty) {
                onLeaveFeedbackClicked = { _: String -> }
                composer.updateRememberedValue(onLeaveFeedbackClicked)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(896665302)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSourceClicked = composer.rememberedValue()
            if (onSourceClicked === Composer.Empty) {
                // The declared parameter type gives this lambda the (ChatBotSource) -> Unit shape
                // that the later cast assumes.
                onSourceClicked = { _: ChatBotSource -> }
                composer.updateRememberedValue(onSourceClicked)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(896666870)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSentimentFeedbackClicked = composer.rememberedValue()
            if (onSentimentFeedbackClicked === Composer.Empty) {
                onSentimentFeedbackClicked = { _: ChatBotFeedback -> }
                composer.updateRememberedValue(onSentimentFeedbackClicked)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(896668438)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onNewMessageClicked = composer.rememberedValue()
            if (onNewMessageClicked === Composer.Empty) {
                onNewMessageClicked = {}
                composer.updateRememberedValue(onNewMessageClicked)
            }
            composer.endReplaceGroup()

            // The arguments follow ChatBotConversation's parameter order. Each remembered value is
            // cast from Any? back to the callback type at its position: String, ChatBotSource,
            // ChatBotFeedback or no argument.
            ChatBotConversation(
                uiState,
                textBoxFocusRequester,
                onTextChanged as (String) -> Unit,
                onSendTextClicked as () -> Unit,
                onFeedbackInputTextChanged as (String) -> Unit,
                onSendFeedbackClicked as () -> Unit,
                onSendFeedbackUpdate as (String) -> Unit,
                onSourceFeedbackUpdate as (String) -> Unit,
                onLeaveFeedbackClicked as (String) -> Unit,
                onSourceClicked as (ChatBotSource) -> Unit,
                onSentimentFeedbackClicked as (ChatBotFeedback) -> Unit,
                onNewMessageClicked as () -> Unit,
                composer,
                920350080,
                54
            )
            // Closes the trace event opened at the top of this branch, and only when a trace is
            // running.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when the low bits equal 0b0010 and the composer is skipping. The
            // group's previous content is kept without re-running the body.
            composer.skipToGroupEnd()
        }
    }
}
