package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.utils.UiText

// Preview content showing the first two sub-sections with no-op callbacks.
internal val singleEmployeeRecordSubSectionScreenLambda: @Composable () -> Unit = {
    Content(
        SingleEmployeeRecordSubSectionViewModel.UiState(
            UiText.DynamicString("Employment"),
            SingleEmployeeRecordSubSectionViewModel.UiState.SubSection.entries.take(2),
        ),
        {},
        {},
    )
}
