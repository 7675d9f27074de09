/*
 * Previews TextInputSheet with its string parameters filled by uppercase placeholder text. Every
 * boolean flag is true, all four callbacks are empty, and the modifier is the bare Modifier.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

internal val textInputSheetPreview: @Composable () -> Unit = {
  TextInputSheet(
    "TEXT",
    "TOP_BAR_LABEL",
    "PRIMARY_BUTTON",
    AnnotatedString("TEXT_FIELD_LABEL"),
    true,
    true,
    "BANNER_ERROR_MESSAGE",
    "TEXT_FIELD_ERROR_MESSAGE",
    {},
    {},
    {},
    {},
    Modifier,
    "SECONDARY_BUTTON_TEXT",
    true
  )
}
