/*
 * Click handler that swaps one element of a snapshot list for a copy of its message carrying the
 * chosen validation, then collapses the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textarea

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage

internal class ValidationMessageItemClick(
  private val item: Enum<*>,
  private val collapse: () -> Unit,
  private val validationMessages: SnapshotStateList<PctyTextInputValidationMessage>,
  private val index: Int,
  private val validationMessage: PctyTextInputValidationMessage,
) : () -> Unit {
  override fun invoke() {
    val value = item as PctyTextInputValidation
    // Assigning to the SnapshotStateList notifies Compose readers. The copy keeps the captured
    // message's other fields. An index outside 0 until size throws IndexOutOfBoundsException.
    validationMessages[index] = validationMessage.copy(validation = value)
    collapse.invoke()
  }
}
