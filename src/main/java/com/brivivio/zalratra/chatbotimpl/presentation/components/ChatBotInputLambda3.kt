/*
 * Shows ChatBotInputTextField with the same 50-word placeholder text as ChatBotInputLambda2, but
 * with 47 in the sixth position and nulls in the fourth and fifth. Skipping, tracing and the
 * remembered no-op callback follow the same pattern as the other field variants.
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

internal object ChatBotInputLambda3 : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    sourceInformation(composer, "C231@9031L2,228@8866L216:ChatBotInput.kt#sijsy8")
    // ChatBotInputTextField with a long text and the last optional argument set
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-2053852596, changed, -1, "com.brivivio.zalratra.chatbotimpl.presentation.components.ComposableSingletons${'$'}ChatBotInputKt.lambda-3.<anonymous> (ChatBotInput.kt:228)")
      }
      // The string comes from asCoherentText applied to 50 LoremIpsum words, the same source used
      // by ChatBotInputLambda2.
      val text = LoremIpsum(50).asCoherentText()
      val focusRequester = FocusRequester()
      // Callback is kept in the composition, as remember { } would do
      composer.startReplaceGroup(573878055)
      sourceInformation(composer, "CC(remember):ChatBotInput.kt#9igjgp")
      var rememberedOnValueChange = composer.rememberedValue()
      // The no-op is stored in the slot only while the slot is still Composer.Empty, so its
      // instance stays the same across recompositions.
      if (rememberedOnValueChange === Composer.Empty) {
        rememberedOnValueChange = { _: String -> }
        composer.updateRememberedValue(rememberedOnValueChange)
      }
      @Suppress("UNCHECKED_CAST")
      val onValueChange = rememberedOnValueChange as (String) -> Unit
      composer.endReplaceGroup()
      // Only the sixth argument is set among the three optional ones, so the trailing integers
      // 196992 and 24 differ from the other variants and go to the callee unchanged.
      ChatBotInputTextField(text, focusRequester, onValueChange, null, null, 47, composer, 196992, 24)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
