/*
 * Shows RowWithOutline with default arguments and again with isError set to true, each wrapping
 * the same padded text. It also shows an ErrorLabel built from a FormFieldError with a fixed
 * message.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun RowWithOutlinePreview() {
    RowWithOutline {
        Text(
            text = "Mock content",
            modifier = Modifier.padding(spacing.space_xl)
        )
    }
}

@Composable
fun RowWithOutlineTruePreview() {
    // Matches the preview above except for isError = true, so only the error state differs between
    // the two.
    RowWithOutline(
        isError = true
    ) {
        Text(
            text = "Mock content",
            modifier = Modifier.padding(spacing.space_xl)
        )
    }
}

@Composable
fun ErrorLabelPreview() {
    ErrorLabel(
        error = FormFieldError("ID1", UiText.DynamicString("Error message")),
    )
}
