/*
 * Renders PunchFormScreen in three preview states: a default empty PunchFormUiState, a fully
 * filled one, and one with null values carrying error message resources. Each preview passes six
 * empty lambdas after the state, so nothing reacts to interaction in the preview.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchform

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.punchform.PunchFormUiState.Field
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

@Preview(showBackground = true)
@Composable
fun PunchFormScreenEmptyPreview() {
    val state = PunchFormUiState()
    // The default PunchFormUiState shows how the form looks before any field has a value.
    PunchFormScreen(uiState = state, {}, {}, {}, {}, {}, {})
}

@Preview(showBackground = true)
@Composable
fun PunchFormScreenFilledPreview() {
    val state = PunchFormUiState(
        date = Field(LocalDate(2025, 4, 8)),
        type = Field(PunchType.ClockOut),
        time = Field(LocalTime(15, 45)),
        projectCode = Field(null),
        comment = Field("No comment!"),
        note = Field("Note"),
    )
    PunchFormScreen(uiState = state, {}, {}, {}, {}, {}, {})
}

@Preview(showBackground = true)
@Composable
fun PunchFormScreenErrorsPreview() {
    val state = PunchFormUiState(
        date = Field(null, errorMessageRes = R.string.punch_punch_view_missing_punch_date_error_must_enter),
        type = Field(null, errorMessageRes = R.string.punch_punch_view_missing_punch_type_error_must_enter),
        time = Field(null, errorMessageRes = R.string.punch_punch_view_missing_punch_time_error_must_enter),
        projectCode = Field(null),
        comment = Field(null, errorMessageRes = R.string.punch_punch_view_missing_punch_comment_error),
        note = Field(null),
    )
    PunchFormScreen(uiState = state, {}, {}, {}, {}, {}, {})
}
