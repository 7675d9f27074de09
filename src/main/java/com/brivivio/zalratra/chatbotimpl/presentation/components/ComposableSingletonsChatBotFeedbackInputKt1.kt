/*
 * Renders ChatBotFeedbackInput for preview with the positive-feedback placeholder, chips title and
 * two option labels, and with no-op callbacks. Both callbacks are stored in keyed groups on the
 * first pass and read back afterwards, so recompositions pass the same instances. The body is
 * skipped whenever the low two change bits equal 0b0010 and the composer is skipping.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.corepresentation.utils.UiText

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

// Preview content: positive feedback input with empty text and no chips selected.
internal object ComposableSingletonsChatBotFeedbackInputKt1 : (Composer, Int) -> Unit {

    /**
     * Suppresses the warning on the two casts from the Any? read back from the composer to
     * (String) -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        sourceInformation(composer, "C101@4553L2,102@4583L2,91@3890L706:ChatBotFeedbackInput.kt#sijsy8")
        // Worked case: i = 3 gives 3 and 3 = 3, which is not 0b0010, so the body runs even when
        // the composer could skip.
        if ((i and 0b0011 != 0b0010 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1319189818,
                    i,
                    -1,
                    "com.brivivio.zalratra.chatbotimpl.presentation.components.ComposableSingletons${'$'}ChatBotFeedbackInputKt.lambda-1.<anonymous> (ChatBotFeedbackInput.kt:91)"
                )
            }
            // The selection is held as a set of strings, so it cannot contain duplicates; it
            // starts empty here.
            val feedbackChips = emptySet<String>()
            val placeholder: UiText = UiText.StringResource(
                R.string.chat_bot_feedback_positive_placeholder
            )
            val chipsTitle: UiText = UiText.StringResource(
                R.string.chat_bot_feedback_positive_chips_title
            )
            // Two options, kept in the order listed. Each holds a resource id wrapped in UiText
            // rather than resolved text.
            val feedbackCheckboxOptions: ImmutableList<UiText.StringResource> = persistentListOf(
                UiText.StringResource(
                    R.string.chat_bot_feedback_positive_easy_to_understand
                ),
                UiText.StringResource(
                    R.string.chat_bot_feedback_positive_fixed_my_issue
                )
            )

            // On the first pass the slot holds Composer.Empty, so the lambda is created and
            // stored. Later passes return that same stored lambda.
            composer.startReplaceGroup(-1333121590)
            sourceInformation(composer, "CC(remember):ChatBotFeedbackInput.kt#9igjgp")
            var onFeedbackChipsChange = composer.rememberedValue()
            if (onFeedbackChipsChange === Composer.Empty) {
                onFeedbackChipsChange = { _: String -> }
                composer.updateRememberedValue(onFeedbackChipsChange)
            }
            composer.endReplaceGroup()

            // A second group with its own key. It must stay after the first group, because stored
            // values are matched by position.
            composer.startReplaceGroup(-1333120630)
            sourceInformation(composer, "CC(remember):ChatBotFeedbackInput.kt#9igjgp")
            var onFeedbackTextChange = composer.rememberedValue()
            if (onFeedbackTextChange === Composer.Empty) {
                onFeedbackTextChange = { _: String -> }
                composer.updateRememberedValue(onFeedbackTextChange)
            }
            composer.endReplaceGroup()

            // Arguments follow ChatBotFeedbackInput's parameter order. Both callbacks are cast
            // back from Any? to the (String) -> Unit shape they were built with.
            ChatBotFeedbackInput(
                true,
                feedbackChips,
                "",
                placeholder,
                chipsTitle,
                feedbackCheckboxOptions,
                onFeedbackChipsChange as (String) -> Unit,
                onFeedbackTextChange as (String) -> Unit,
                composer,
                14156214
            )
            // Closes the trace opened at the start of this branch, so the start and end calls stay
            // paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Runs only on a pass the composer may skip with no flagged change, and keeps the
            // earlier output of this group.
            composer.skipToGroupEnd()
        }
    }
}
