package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * Renders one PctyInputTextArea per state (disabled, empty, filled, error) with the same text and
 * maxLength, so only the state changes between entries.
 */
@Composable
private fun PctyInputTextAreaPreview() {
    // Long enough to wrap inside the text area, yet far below the maxLength of 2000.
    val text =
        "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Morbi dictum augue non dictum congue."
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PctyInputTextArea(
                label = "Disabled text area input",
                value = text,
                onValueChange = {},
                errorMessage = "Error text.",
                enabled = false,
                maxLength = 2000,
            )
            PctyInputTextArea(
                label = "Empty text area input",
                value = null,
                onValueChange = {},
                errorMessage = "Error text.",
                maxLength = 2000,
            )
            PctyInputTextArea(
                label = "Filled text area input",
                value = text,
                onValueChange = {},
                errorMessage = "Error text.",
                maxLength = 2000,
            )
            PctyInputTextArea(
                label = "Error text area input",
                value = text,
                onValueChange = {},
                errorMessage = "Error text.",
                isError = true,
                maxLength = 2000,
            )
        }
    }
}

@Composable
private fun PctyInformativeLabelPreview() {
    LegacyBrivivioTheme {
        PctyInformativeLabel(
            mainText = "PTO is the maximum credit available. Unused funds do not carry over into the new year.",
            annotatedText = "Click the Add button and enter a PTO accrual prorate to use the Late Hire and Term Break rules featured in the next 2 screens.",
            annotatedSymbol = ".",
        )
    }
}

/**
 * Shows the same states as the text area preview, plus an error entry whose value is empty.
 */
@Composable
private fun PctyInputTextPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val text =
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Morbi dictum augue non dictum congue."
            PctyInputText(
                label = "Disabled text input",
                value = text,
                onValueChange = {},
                errorMessage = "Error text.",
                enabled = false,
            )
            PctyInputText(
                label = "Empty text input",
                value = null,
                onValueChange = {},
                errorMessage = "Error text.",
            )
            PctyInputText(
                label = "Filled text input",
                value = text,
                onValueChange = {},
                errorMessage = "Error text.",
            )
            PctyInputText(
                label = "Error text input",
                value = text,
                onValueChange = {},
                errorMessage = "Error text.",
                isError = true,
            )
            // An empty string, not null as in the "Empty text input" entry, so the error state is
            // shown with a value that is present but blank.
            PctyInputText(
                label = "Error empty text input",
                value = "",
                onValueChange = {},
                errorMessage = "Error text.",
                isError = true,
            )
        }
    }
}

@Preview
@Composable
private fun PctyInputTextLongPlaceholderPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every value here is null so the placeholder shows, and the disabled entry sits next
            // to the enabled one for comparison.
            PctyInputText(
                label = "Text input: long disabled placeholder",
                value = null,
                onValueChange = {},
                enabled = false,
                placeholder = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            )
            PctyInputText(
                label = "Text input: long placeholder",
                value = null,
                onValueChange = {},
                placeholder = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
            )
            // The embedded newline forces the placeholder onto a second line, so this entry shows
            // a multi-line placeholder and not just one that wraps.
            PctyInputText(
                label = "Text input: very long placeholder",
                value = null,
                onValueChange = {},
                placeholder = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.\n Lorem.",
            )
        }
    }
}
