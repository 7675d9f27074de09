/*
 * Shows ChatBotInputTextField filled with a long placeholder string, with 42 in the fifth position
 * and nulls in the fourth and sixth. Skipping, tracing and the remembered no-op callback work as
 * in ChatBotInputLambda1.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.corepresentation.extensions.asCoherentText

internal object ChatBotInputLambda2 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    sourceInformation(composer, "C218@8662L2,215@8497L216:ChatBotInput.kt#sijsy8")
    // ChatBotInputTextField with a long text typed by a user
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-570778979, changed, -1, "com.brivivio.zalratra.chatbotimpl.presentation.components.ComposableSingletons${'$'}ChatBotInputKt.lambda-2.<anonymous> (ChatBotInput.kt:215)")
      }
      // LoremIpsum(50) provides 50 words of placeholder text, and asCoherentText turns them into
      // the single string shown in the field.
      val text = LoremIpsum(50).asCoherentText()
      val focusRequester = FocusRequester()
      // Callback is kept in the composition, as remember { } would do
      composer.startReplaceGroup(-933685562)
      sourceInformation(composer, "CC(remember):ChatBotInput.kt#9igjgp")
      var rememberedOnValueChange = composer.rememberedValue()
      // Composer.Empty marks a slot that has not been filled yet, so the no-op is created once and
      // reused on recomposition.
      if (rememberedOnValueChange === Composer.Empty) {
        rememberedOnValueChange = { _: String -> }
        composer.updateRememberedValue(rememberedOnValueChange)
      }
      @Suppress("UNCHECKED_CAST")
      val onValueChange = rememberedOnValueChange as (String) -> Unit
      composer.endReplaceGroup()
      // Unlike the empty variant, a value is supplied in the fifth position, so the trailing
      // integers differ from 390 and 56; they go to the callee unchanged.
      ChatBotInputTextField(text, focusRequester, onValueChange, null, 42, null, composer, 24960, 40)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
