/*
 * Shows the whole ChatBotInput for a ChatBotViewModel.UiState in WaitingForUserInput, with
 * ChatBotInputPreviewData messages and avatar, an empty list, an empty input string and
 * ErrorCallout.Hidden. A new FocusRequester and two no-op callbacks kept in separate remember
 * groups are passed in as well. The two groups are read by position, so they must be entered in
 * the same order on every composition.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusRequester
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel

internal object ChatBotInputLambda4 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    sourceInformation(composer, "C256@9956L2,257@9991L2,241@9207L797:ChatBotInput.kt#sijsy8")
    // ChatBotInput waiting for user input with an empty text input
    if ((changed and 3) == 2 && composer.skipping) {
      // The body is skipped when changed and 3 equals 2 and the composer is skipping; any other
      // combination composes it again.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-571829363, changed, -1, "com.brivivio.zalratra.chatbotimpl.presentation.components.ComposableSingletons${'$'}ChatBotInputKt.lambda-4.<anonymous> (ChatBotInput.kt:241)")
      }
      // All eleven arguments are positional; the sixth, an empty string here, is the only one that
      // differs from ChatBotInputLambda5.
      val state = ChatBotViewModel.UiState(ChatBotViewModel.ChatBotUiState.WaitingForUserInput, false, ChatBotInputPreviewData.messages, ChatBotInputPreviewData.userAvatar, emptyList(), "", false, true, true, true, ChatBotViewModel.ErrorCallout.Hidden)
      val focusRequester = FocusRequester()
      // Callbacks are kept in the composition, as remember { } would do
      composer.startReplaceGroup(2081459464)
      sourceInformation(composer, "CC(remember):ChatBotInput.kt#9igjgp")
      var rememberedOnValueChange = composer.rememberedValue()
      // On the first composition the slot holds Composer.Empty, so the value-change no-op is
      // stored then; later runs read the stored instance.
      if (rememberedOnValueChange === Composer.Empty) {
        rememberedOnValueChange = { _: String -> }
        composer.updateRememberedValue(rememberedOnValueChange)
      }
      @Suppress("UNCHECKED_CAST")
      val onValueChange = rememberedOnValueChange as (String) -> Unit
      composer.endReplaceGroup()
      composer.startReplaceGroup(2081460584)
      sourceInformation(composer, "CC(remember):ChatBotInput.kt#9igjgp")
      var rememberedOnFeedbackClick = composer.rememberedValue()
      // This slot holds a zero-argument no-op, and its own group key keeps it apart from the
      // value-change slot.
      if (rememberedOnFeedbackClick === Composer.Empty) {
        rememberedOnFeedbackClick = { }
        composer.updateRememberedValue(rememberedOnFeedbackClick)
      }
      @Suppress("UNCHECKED_CAST")
      val onFeedbackClick = rememberedOnFeedbackClick as () -> Unit
      composer.endReplaceGroup()
      // Because the callbacks are the stored instances, ChatBotInput receives identical callback
      // objects on every recomposition; the integer goes to the callee unchanged.
      ChatBotInput(state, focusRequester, onValueChange, onFeedbackClick, composer, 3456)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
