/*
 * Builds a dropdown menu listing every PctyTextInputValidation entry except the excluded ones. The
 * entry equal to the current value is disabled, so it cannot be picked again. Each item gets its
 * own ValidationItemClick, which shares validationDelegate with this class, so a pick updates
 * whatever reads that state.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.inputs.textarea

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation

internal class ValidationDropdown(
  private val excludeItems: List<Enum<*>>,
  private val value: Enum<*>,
  private val validationDelegate: MutableState<PctyTextInputValidation?>,
) {
  @Composable
  operator fun ColumnScope.invoke(collapse: () -> Unit) {
    // If excludeItems is empty, every entry is listed.
    PctyTextInputValidation.entries
      .filterNot(excludeItems::contains)
      .forEach { item ->
        PctyMenuItem(
          text = item.name,
          enabled = item != value,
          onClick = ValidationItemClick(
            item,
            collapse,
            validationDelegate,
          ),
        )
      }
  }
}
