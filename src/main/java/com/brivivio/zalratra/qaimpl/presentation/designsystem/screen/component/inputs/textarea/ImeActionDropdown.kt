/*
 * Builds a dropdown menu with one item per ImeActionType entry that is not excluded, disabling the
 * entry equal to the current value; each click is handled by an ImeActionItemClick that writes the
 * shared state.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textarea

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

internal class ImeActionDropdown(
  private val excludeItems: List<Enum<*>>,
  private val value: Enum<*>,
  private val imeActionDelegate: MutableState<ImeActionType?>,
) {
  @Composable
  operator fun ColumnScope.invoke(collapse: () -> Unit) {
    // Exclusion and the enabled check use enum equality, so entries of some other enum type in
    // excludeItems or value never match and have no effect.
    ImeActionType.entries
      .filterNot(excludeItems::contains)
      .forEach { item ->
        PctyMenuItem(
          text = item.name,
          enabled = item != value,
          onClick = ImeActionItemClick(
            item,
            collapse,
            imeActionDelegate,
          ),
        )
      }
  }
}
