/*
 * Shows ChatBotInput in WaitingForUserInput with the same preview messages, avatar, flags and
 * hidden error callout as ChatBotInputLambda4, but with "Test message typed by a user" as the
 * input string. As there, a new FocusRequester and two no-op callbacks kept in remember groups are
 * passed to ChatBotInput. The two groups must keep this order on every composition, because slots
 * are matched by position.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusRequester
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel

internal object ChatBotInputLambda5 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    sourceInformation(composer, "C281@10914L2,282@10949L2,266@10137L825:ChatBotInput.kt#sijsy8")
    // ChatBotInput waiting for user input with a text typed by a user
    if ((changed and 3) == 2 && composer.skipping) {
      // The earlier output is kept only when the low two bits of changed are 2 and the composer is
      // skipping, for example changed = 2.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-708868160, changed, -1, "com.brivivio.zalratra.chatbotimpl.presentation.components.ComposableSingletons${'$'}ChatBotInputKt.lambda-5.<anonymous> (ChatBotInput.kt:266)")
      }
      // Apart from the sixth argument, the typed message, every argument is the same as in
      // ChatBotInputLambda4, so the two calls differ only in the input text.
      val state = ChatBotViewModel.UiState(ChatBotViewModel.ChatBotUiState.WaitingForUserInput, false, ChatBotInputPreviewData.messages, ChatBotInputPreviewData.userAvatar, emptyList(), "Test message typed by a user", false, true, true, true, ChatBotViewModel.ErrorCallout.Hidden)
      val focusRequester = FocusRequester()
      // Callbacks are kept in the composition, as remember { } would do
      composer.startReplaceGroup(-705925367)
      sourceInformation(composer, "CC(remember):ChatBotInput.kt#9igjgp")
      var rememberedOnValueChange = composer.rememberedValue()
      // The value-change no-op is created only while this slot is still Composer.Empty, then read
      // back unchanged.
      if (rememberedOnValueChange === Composer.Empty) {
        rememberedOnValueChange = { _: String -> }
        composer.updateRememberedValue(rememberedOnValueChange)
      }
      @Suppress("UNCHECKED_CAST")
      val onValueChange = rememberedOnValueChange as (String) -> Unit
      composer.endReplaceGroup()
      composer.startReplaceGroup(-705924247)
      sourceInformation(composer, "CC(remember):ChatBotInput.kt#9igjgp")
      var rememberedOnFeedbackClick = composer.rememberedValue()
      // The feedback-click no-op gets the same one-time storing in its own group.
      if (rememberedOnFeedbackClick === Composer.Empty) {
        rememberedOnFeedbackClick = { }
        composer.updateRememberedValue(rememberedOnFeedbackClick)
      }
      @Suppress("UNCHECKED_CAST")
      val onFeedbackClick = rememberedOnFeedbackClick as () -> Unit
      composer.endReplaceGroup()
      // ChatBotInput receives the stored callbacks, so they keep the same identity across
      // recompositions; the integer goes to the callee as it is.
      ChatBotInput(state, focusRequester, onValueChange, onFeedbackClick, composer, 3456)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
