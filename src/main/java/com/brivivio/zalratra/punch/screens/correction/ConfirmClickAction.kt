/*
 * Turns a no-argument callback into a function object that runs it.
 */
package com.brivivio.zalratra.punch.screens.correction

internal class ConfirmClickAction(private val onConfirmClick: () -> Unit) : () -> Unit {
  override fun invoke() {
    onConfirmClick()
  }
}
