/*
 * Builds a dropdown of PctyTextInputValidation entries for one row of an editable list of
 * validation messages. Excluded entries are left out, and the entry equal to the current value is
 * disabled. A click passes the row's index and its message to ValidationMessageItemClick, which
 * replaces that row in validationMessages.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textarea

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage

/**
 * index is the position of validationMessage inside validationMessages and must stay valid until a
 * click happens.
 */
internal class ValidationMessageDropdown(
  private val excludeItems: List<Enum<*>>,
  private val value: Enum<*>,
  private val validationMessages: SnapshotStateList<PctyTextInputValidationMessage>,
  private val index: Int,
  private val validationMessage: PctyTextInputValidationMessage,
) {
  @Composable
  operator fun ColumnScope.invoke(collapse: () -> Unit) {
    // Every menu item captures the same index and message, so whichever entry is picked, it only
    // rewrites this one row.
    PctyTextInputValidation.entries
      .filterNot(excludeItems::contains)
      .forEach { item ->
        PctyMenuItem(
          text = item.name,
          enabled = item != value,
          onClick = ValidationMessageItemClick(
            item,
            collapse,
            validationMessages,
            index,
            validationMessage,
          ),
        )
      }
  }
}
