/*
 * Holds a composable lambda that draws a vertical divider using the theme's default border weight
 * and primary border color.
 */
package com.brivivio.zalratra.designsystem.zest.components.inputs.text.textfield

import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsPctyTextFieldTypeKt {
  /**
   * As an object property, this lambda is created once and the same instance is reused by every
   * caller.
   */
  val `lambda$-311743085`: @Composable () -> Unit = {
    VerticalDivider(thickness = borders.weight.default, color = colors.border.primary)
  }
}
