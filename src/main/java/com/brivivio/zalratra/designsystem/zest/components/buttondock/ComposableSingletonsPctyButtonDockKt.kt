/*
 * Holds fixed composable lambdas for a column-scoped dock slot. They fill it either with
 * placeholder text or with one or two primary buttons whose clicks do nothing.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttondock

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton

// Sample dock contents for button dock previews
internal object ComposableSingletonsPctyButtonDockKt {

  /**
   * Both slot lambdas render identical placeholder text.
   */
  val slotContent1: @Composable ColumnScope.() -> Unit = {
    Text(text = "button_slot")
  }

  val slotContent2: @Composable ColumnScope.() -> Unit = {
    Text(text = "button_slot")
  }

  val singleButtonContent: @Composable ColumnScope.() -> Unit = {
    PctyButton("button_text", PctyButtonType.Common.Primary, onClick = {})
  }

  /**
   * Both buttons use the Fill width, unlike the single button, which keeps its default width.
   */
  val twoButtonsContent: @Composable ColumnScope.() -> Unit = {
    PctyButton(
      "button_text_1",
      PctyButtonType.Common.Primary,
      onClick = {},
      width = PctyButtonWidth.Fill
    )
    PctyButton(
      "button_text_2",
      PctyButtonType.Common.Primary,
      onClick = {},
      width = PctyButtonWidth.Fill
    )
  }
}
