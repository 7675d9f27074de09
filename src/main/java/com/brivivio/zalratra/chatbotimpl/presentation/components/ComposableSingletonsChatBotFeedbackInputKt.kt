/*
 * Holds two composable lambda instances, each made when the object is initialized by wrapping a
 * body object with a fixed key and tracking off.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$ChatBotFeedbackInputKt` {
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(-1319189818, false, ChatBotFeedbackInputLambda1) as (Composer, Int) -> Unit

  /**
   * This key is the same one ChatBotFeedbackInputLambda2 passes to traceEventStart.
   */
  @Suppress("UNCHECKED_CAST")
  internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(-1642631934, false, ChatBotFeedbackInputLambda2) as (Composer, Int) -> Unit
}
