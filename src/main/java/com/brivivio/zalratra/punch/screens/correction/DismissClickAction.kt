/*
 * Function object that runs the given dismiss callback when invoked.
 */
package com.brivivio.zalratra.punch.screens.correction

internal class DismissClickAction(private val onDismissClick: () -> Unit) : () -> Unit {
  override fun invoke() {
    onDismissClick()
  }
}
