/*
 * Click handler for one validation menu item: it writes the chosen PctyTextInputValidation into
 * the shared state first and then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textarea

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation

internal class ValidationItemClick(
  private val item: Enum<*>,
  private val collapse: () -> Unit,
  private val validationDelegate: MutableState<PctyTextInputValidation?>,
) : () -> Unit {
  override fun invoke() {
    // The cast only succeeds when item is a PctyTextInputValidation entry, which
    // ValidationDropdown ensures.
    val value = item as PctyTextInputValidation
    validationDelegate.value = value
    collapse.invoke()
  }
}
