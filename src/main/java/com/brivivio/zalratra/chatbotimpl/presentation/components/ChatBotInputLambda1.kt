/*
 * Shows ChatBotInputTextField with an empty string, a new FocusRequester and a no-op value-change
 * callback held in the composition. When changed has low bits 2 and the composer is skipping,
 * nothing is composed.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusRequester

internal object ChatBotInputLambda1 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    sourceInformation(composer, "C206@8331L2,203@8203L141:ChatBotInput.kt#sijsy8")
    // ChatBotInputTextField with an empty text
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-500545734, changed, -1, "com.brivivio.zalratra.chatbotimpl.presentation.components.ComposableSingletons${'$'}ChatBotInputKt.lambda-1.<anonymous> (ChatBotInput.kt:203)")
      }
      // A new FocusRequester is created each time the body runs, because it is not remembered.
      val focusRequester = FocusRequester()
      // Callback is kept in the composition, as remember { } would do
      composer.startReplaceGroup(1853719333)
      sourceInformation(composer, "CC(remember):ChatBotInput.kt#9igjgp")
      var rememberedOnValueChange = composer.rememberedValue()
      // The callback is stored only on the first composition, and later runs reuse the stored
      // instance.
      if (rememberedOnValueChange === Composer.Empty) {
        rememberedOnValueChange = { _: String -> }
        composer.updateRememberedValue(rememberedOnValueChange)
      }
      @Suppress("UNCHECKED_CAST")
      val onValueChange = rememberedOnValueChange as (String) -> Unit
      composer.endReplaceGroup()
      // Three nulls leave the optional middle arguments unset; the two trailing integers go to the
      // callee unchanged.
      ChatBotInputTextField("", focusRequester, onValueChange, null, null, null, composer, 390, 56)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
