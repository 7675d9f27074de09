/*
 * Holds two stored composable lambdas, and each one renders PctyRichTextToolbar with its own
 * remembered rich text state. Because they are stored as fields, the same instances can be reused
 * rather than rebuilt.
 */
package com.brivivio.zalratra.corepresentation.components.richtexteditor.ui

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.richtexteditor.model.rememberRichTextState

internal object ComposableSingletonsPctyRichTextToolbar {
  @JvmField
  val lambda366905079: @Composable () -> Unit = {
    PctyRichTextToolbar(rememberRichTextState())
  }

  @JvmField
  val lambda1585290019: @Composable () -> Unit = {
    PctyRichTextToolbar(rememberRichTextState())
  }
}
