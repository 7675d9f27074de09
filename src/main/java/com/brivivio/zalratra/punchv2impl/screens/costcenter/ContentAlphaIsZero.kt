/*
 * Reports whether the alpha state is exactly 0f, reading its current value on each call.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.runtime.State

private class ContentAlphaIsZero(
  private val contentAlpha: State<Float>
) : () -> Boolean {
  override fun invoke(): Boolean {
    return contentAlpha.value == 0f
  }
}
