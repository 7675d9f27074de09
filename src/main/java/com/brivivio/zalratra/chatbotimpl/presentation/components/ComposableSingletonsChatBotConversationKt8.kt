/*
 * Renders ChatBotConversation for preview using the shared preview state with the
 * message-limit-exceeded error callout, and passes no-op lambdas for all ten callbacks. Each
 * lambda is stored in the composer the first time it is created, inside its own keyed group, and
 * is read back on every later pass. That reuse only works while the groups keep their order. When
 * the change flags are 0b0010 in the low bits and the composer can skip, nothing is recomputed and
 * the previous output stays.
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

// Preview content: conversation showing the message-limit-exceeded error callout.
internal object ComposableSingletonsChatBotConversationKt8 : (Composer, Int) -> Unit {

    /**
     * Covers the casts in the ChatBotConversation call, where each callback comes back from the
     * composer as Any? and is cast to a function type that is only partly checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        sourceInformation(
            composer,
            "C429@18392L2,430@18427L2,431@18470L2,432@18510L2,433@18552L2,434@18596L2,435@18637L2,436@18669L2,437@18718L2,438@18767L2,426@18153L627:ChatBotConversation.kt#sijsy8"
        )
        // Example: for i = 6, 6 and 3 = 2, which matches 0b0010, so skipping depends on
        // composer.skipping. For i = 0 the masked value is 0, so the body always runs.
        if ((i and 0b0011 != 0b0010 || !composer.skipping)) {
            // Tracing is opt-in. The start call here is matched by traceEventEnd at the end of the
            // same branch, so a skipped pass emits neither.
            if (isTraceInProgress()) {
                traceEventStart(
                    161017568,
                    i,
                    -1,
                    "com.brivivio.zalratra.chatbotimpl.presentation.components.ComposableSingletons${'$'}ChatBotConversationKt.lambda-8.<anonymous> (ChatBotConversation.kt:426)"
                )
            }
            // Only errorCallout differs from the shared preview state. Every other field, such as
            // the messages shown, comes unchanged from ChatBotConversationPreviewData.uiState.
            val uiState = ChatBotConversationPreviewData.uiState.copy(
                errorCallout = ChatBotViewModel.ErrorCallout.MessageLimitExceededError
            )
            // Built fresh on each pass through this branch, because it is not stored through
            // rememberedValue like the callbacks below.
            val textBoxFocusRequester = FocusRequester()

            // Composer.Empty marks a slot with nothing stored yet. Only then is the lambda built
            // and saved with updateRememberedValue, so recompositions get back the identical
            // instance.
            composer.startReplaceGroup(-1890733961)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onTextChanged = composer.rememberedValue()
            if (onTextChanged === Composer.Empty) {
                onTextChanged = { _: String -> }
                composer.updateRememberedValue(onTextChanged)
            }
            composer.endReplaceGroup()

            // One keyed group per callback, always in the same order. Inserting or dropping one
            // would make every later group read the slot meant for its neighbour.
            composer.startReplaceGroup(-1890732841)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSendTextClicked = composer.rememberedValue()
            if (onSendTextClicked === Composer.Empty) {
                onSendTextClicked = {}
                composer.updateRememberedValue(onSendTextClicked)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1890731465)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onFeedbackInputTextChanged = composer.rememberedValue()
            if (onFeedbackInputTextChanged === Composer.Empty) {
                onFeedbackInputTextChanged = { _: String -> }
                composer.updateRememberedValue(onFeedbackInputTextChanged)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1890730185)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSendFeedbackClicked = composer.rememberedValue()
            if (onSendFeedbackClicked === Composer.Empty) {
                onSendFeedbackClicked = {}
                composer.updateRememberedValue(onSendFeedbackClicked)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1890728841)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSendFeedbackUpdate = composer.rememberedValue()
            if (onSendFeedbackUpdate === Composer.Empty) {
                onSendFeedbackUpdate = { _: String -> }
                composer.updateRememberedValue(onSendFeedbackUpdate)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1890727433)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSourceFeedbackUpdate = composer.rememberedValue()
            if (onSourceFeedbackUpdate === Composer.Empty) {
                onSourceFeedbackUpdate = { _: String -> }
                composer.updateRememberedValue(onSourceFeedbackUpdate)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1890726121)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onLeaveFeedbackClicked = composer.rememberedValue()
            if (onLeaveFeedbackClicked === Composer.Empty) {
                onLeaveFeedbackClicked = { _: String -> }
                composer.updateRememberedValue(onLeaveFeedbackClicked)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1890725097)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSourceClicked = composer.rememberedValue()
            if (onSourceClicked === Composer.Empty) {
                // Declaring the ChatBotSource parameter here fixes the lambda's arity and type to
                // match the cast made at the call.
                onSourceClicked = { _: ChatBotSource -> }
                composer.updateRememberedValue(onSourceClicked)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1890723529)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onSentimentFeedbackClicked = composer.rememberedValue()
            if (onSentimentFeedbackClicked === Composer.Empty) {
                // Declaring the ChatBotFeedback parameter here keeps this lambda consistent with
                // the (ChatBotFeedback) -> Unit cast at the call.
                onSentimentFeedbackClicked = { _: ChatBotFeedback -> }
                composer.updateRememberedValue(onSentimentFeedbackClicked)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1890721961)
            sourceInformation(composer, "CC(remember):ChatBotConversation.kt#9igjgp")
            var onNewMessageClicked = composer.rememberedValue()
            if (onNewMessageClicked === Composer.Empty) {
                onNewMessageClicked = {}
                composer.updateRememberedValue(onNewMessageClicked)
            }
            composer.endReplaceGroup()

            // The ten callbacks are passed in the order ChatBotConversation declares them. Each
            // remembered value is cast from Any? back to its callback type; the order and
            // arguments otherwise match the send-question preview.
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
            // Ends the trace event started above, but only when a trace is in progress.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When the flag test shows no change and the composer is skipping, this jumps past the
            // group and keeps what it emitted before.
            composer.skipToGroupEnd()
        }
    }
}
