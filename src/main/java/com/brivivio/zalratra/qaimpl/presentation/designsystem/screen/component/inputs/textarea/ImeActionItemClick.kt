/*
 * Menu click handler that stores the chosen ImeActionType in the shared state and then collapses
 * the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textarea

import androidx.compose.runtime.MutableState

internal class ImeActionItemClick(
  private val item: Enum<*>,
  private val collapse: () -> Unit,
  private val imeActionDelegate: MutableState<ImeActionType?>,
) : () -> Unit {
  override fun invoke() {
    // Throws ClassCastException unless item is an ImeActionType.
    val value = item as ImeActionType
    imeActionDelegate.value = value
    collapse.invoke()
  }
}
