/*
 * Shows ChatBotFeedbackInput with fixed sample arguments when composed: the Composer and the
 * change flags come in, and the body either skips or builds the arguments and calls the input
 * once. The text starts empty, the set passed second is empty, and the placeholder, chips title
 * and four chip labels are string resources wrapped in UiText.StringResource. Both callbacks are
 * no-ops held in composition slots, so each recomposition passes the same instances.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.corepresentation.utils.UiText
import kotlinx.collections.immutable.persistentListOf

internal object ChatBotFeedbackInputLambda2 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    sourceInformation(composer, "C123@5610L2,124@5640L2,111@4737L916:ChatBotFeedbackInput.kt#sijsy8")
    // Negative feedback input with the predefined answer chips
    if ((changed and 3) == 2 && composer.skipping) {
      // The body is skipped only when the low two bits of changed equal 2 and the composer reports
      // skipping. For example, changed = 2 gives 2 and 3 = 2, so the earlier output is kept, while
      // changed = 0 or 1 always runs the body.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        // Only runs while a trace is being recorded, and the matching traceEventEnd below is
        // guarded by the same check, so start and end stay paired.
        traceEventStart(-1642631934, changed, -1, "com.brivivio.zalratra.chatbotimpl.presentation.components.ComposableSingletons${'$'}ChatBotFeedbackInputKt.lambda-2.<anonymous> (ChatBotFeedbackInput.kt:111)")
      }
      val possibleAnswers = setOf<String>()
      val placeholderText = UiText.StringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_feedback_negative_placeholder)
      val chipsTitle = UiText.StringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_feedback_negative_chips_title)
      // The chips keep this order, and persistentListOf gives an immutable list.
      val negativeFeedbackTexts = persistentListOf(UiText.StringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_feedback_negative_not_factually_correct), UiText.StringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_feedback_negative_only_partially_solved), UiText.StringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_feedback_negative_not_relevant), UiText.StringResource(com.brivivio.zalratra.chatbot.R.string.chat_bot_feedback_negative_hard_to_understand))
      // Callbacks are kept in the composition, as remember { } would do
      composer.startReplaceGroup(174464043)
      sourceInformation(composer, "CC(remember):ChatBotFeedbackInput.kt#9igjgp")
      // On the first read of this slot rememberedValue returns Composer.Empty, so the no-op is
      // stored; later recompositions get that same stored instance back.
      var rememberedOnTextChanged = composer.rememberedValue()
      if (rememberedOnTextChanged === Composer.Empty) {
        rememberedOnTextChanged = { _: String -> }
        composer.updateRememberedValue(rememberedOnTextChanged)
      }
      @Suppress("UNCHECKED_CAST")
      val onTextChanged = rememberedOnTextChanged as (String) -> Unit
      composer.endReplaceGroup()
      // A separate group key gives the second callback its own slot, and these groups must be
      // entered in this same order on every run.
      composer.startReplaceGroup(174465003)
      sourceInformation(composer, "CC(remember):ChatBotFeedbackInput.kt#9igjgp")
      var rememberedOnSendFeedback = composer.rememberedValue()
      if (rememberedOnSendFeedback === Composer.Empty) {
        rememberedOnSendFeedback = { _: String -> }
        composer.updateRememberedValue(rememberedOnSendFeedback)
      }
      @Suppress("UNCHECKED_CAST")
      val onSendFeedback = rememberedOnSendFeedback as (String) -> Unit
      composer.endReplaceGroup()
      // Arguments are positional and must follow ChatBotFeedbackInput's parameter order; the
      // trailing integer goes to the callee unchanged.
      ChatBotFeedbackInput(true, possibleAnswers, "", placeholderText, chipsTitle, negativeFeedbackTexts, onTextChanged, onSendFeedback, composer, 14156214)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
