package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Preview
@Composable
private fun PctyInputTextInteractivePreview() {
    // Starts null so the field opens empty; onValueChange writes back here, which lets typed text
    // appear in interactive preview.
    var inputValue by remember { mutableStateOf<String?>(null) }

    LegacyBrivivioTheme {
        PctyInputText(
            label = "Label",
            value = inputValue,
            onValueChange = { inputValue = it },
            placeholder = "Placeholder"
        )
    }
}

@Preview
@Composable
private fun PctyInputDurationPreview() {
    // inputValue feeds totalValue and inputValueAlt feeds value; each callback updates only its
    // own state.
    var inputValue by remember { mutableStateOf<Int?>(null) }
    var inputValueAlt by remember { mutableStateOf<Int?>(null) }

    LegacyBrivivioTheme {
        // A plain constant, not state, so totalDuration never changes here.
        val inputTotalValue: Int = 300

        PctyInputDuration(
            label = "label_value",
            value = inputValueAlt,
            totalValue = inputValue,
            totalDuration = inputTotalValue,
            onValueChange = { inputValueAlt = it },
            onTotalValueChange = { inputValue = it }
        )
    }
}

@Preview
@Composable
private fun PctyInputDurationErrorPreview() {
    LegacyBrivivioTheme {
        // Same wiring as above, plus a fixed error string.
        var inputValue by remember { mutableStateOf<Int?>(null) }
        var inputValueAlt by remember { mutableStateOf<Int?>(null) }
        val inputTotalValue: Int = 300

        PctyInputDuration(
            label = "label_value",
            value = inputValueAlt,
            totalValue = inputValue,
            totalDuration = inputTotalValue,
            onValueChange = { inputValueAlt = it },
            onTotalValueChange = { inputValue = it },
            error = "Error."
        )
    }
}
