/*
 * Draws a form from a PunchFormUiState: an error banner that slides in and out above a scrolling
 * column holding a header and inputs for punch type, date, time, cost centers when present, a
 * comment and a note. The screen keeps no field state of its own. Every value, error message and
 * enabled flag is read from uiState, and each tap or text edit goes out through a callback. The
 * caller must therefore produce a new uiState for any change to appear on screen.
 */
package com.brivivio.zalratra.punch.screens.punchform

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyInputDate
import com.brivivio.zalratra.corepresentation.components.PctyInputSelect
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyInputTime
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.body2Bold
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200 as graphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight as textLight
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem

@Composable
internal fun PunchFormScreen(
    uiState: PunchFormUiState,
    state: ScrollState = rememberScrollState(),
    onPunchTypeClick: () -> Unit,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit,
    onNavigateToCostCentersClick: (costCenters: List<CostCenterLevelItem>) -> Unit,
    onCommentChange: (String?) -> Unit,
    onNoteChange: (String?) -> Unit,
) {
    Column(modifier = Modifier) {
        // The banner sits outside the scrolling column, so it stays at the top while the fields
        // scroll. Whether it shows depends only on hasErrors, not on whether a banner message
        // exists.
        AnimatedVisibility(
            visible = uiState.hasErrors,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            // When topBannerErrorMessage is null but hasErrors is true, the banner falls back to
            // the generic submission error string.
            PctyTopBanner(
                message = uiState.topBannerErrorMessage?.asString()
                    ?: stringResource(R.string.punch_form_submission_generic_error),
                type = BannerType.Error,
                shape = RectangleShape,
            )
        }

        // Only this inner column scrolls, using the supplied or remembered state, so long comment
        // and note text pushes the later fields down rather than the banner.
        Column(Modifier.verticalScroll(state).fillMaxWidth()) {
            Text(
                modifier = Modifier
                    .background(graphite200)
                    .padding(dimensionResource(CoreR.dimen.dimen_4))
                    .fillMaxWidth(),
                text = stringResource(R.string.punch_punch_view_missing_punch_header),
                style = body2Bold.copy(color = textLight),
            )
            // The divider separates the shaded header from the inputs below it.
            Divider()

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(CoreR.dimen.dimen_4)),
            ) {
                // The value is empty when no punch type is chosen or the chosen type has no string
                // resource.
                PctyInputSelect(
                    label = AnnotatedString(stringResource(R.string.punch_punch_view_missing_punch_type_header)),
                    value = uiState.punchType.value?.stringResource?.let { stringResource(it) }.orEmpty(),
                    hint = stringResource(R.string.punch_punch_view_form_type_selection_header),
                    modifier = Modifier.fillMaxWidth(),
                    footer = uiState.punchType.errorMessageResource?.let {
                        // With no error resource the footer stays null, so the select is given no
                        // footer text.
                        stringResource(
                            it,
                        )
                    },
                    onClick = onPunchTypeClick,
                    isEnabled = uiState.punchType.isEnabled,
                )

                // isError comes from hasError and not from whether a message resource exists. The
                // two flags are passed independently.
                PctyInputDate(
                    label = stringResource(R.string.punch_punch_view_missing_punch_date_header),
                    date = uiState.date.value,
                    onClick = onDateClick,
                    modifier = Modifier.fillMaxWidth(),
                    errorMessage = uiState.date.errorMessageResource?.let { stringResource(it) },
                    isError = uiState.date.hasError,
                    isEnabled = uiState.date.isEnabled,
                )

                // The time is passed through as uiState holds it, and tapping only calls
                // onTimeClick. Picking the time is left to the caller.
                PctyInputTime(
                    label = stringResource(R.string.punch_punch_view_missing_punch_time_header),
                    value = uiState.time.value,
                    onClick = onTimeClick,
                    modifier = Modifier.fillMaxWidth(),
                    error = uiState.time.errorMessageResource?.let { stringResource(it) },
                    isError = uiState.time.hasError,
                    enabled = uiState.time.isEnabled,
                )

                // The cost center picker exists only while costCenters.value is non-null. When it
                // is null, the row is left out of the layout entirely rather than disabled.
                uiState.costCenters.value?.let { costCenterState ->
                    val errorMessage = costCenterState.costCentersError?.let { stringResource(it) }
                    // A tap passes the current selectedCostCenters list to
                    // onNavigateToCostCentersClick. The select shows no hint, and an error shows
                    // only as the footer.
                    PctyInputSelect(
                        footer = errorMessage,
                        isEnabled = costCenterState.canChangeCostCenters,
                        onClick = { onNavigateToCostCentersClick(costCenterState.selectedCostCenters) },
                        label = AnnotatedString(stringResource(R.string.punch_cost_centers_label)),
                        modifier = Modifier.fillMaxWidth(),
                        value = costCenterState.formattedCostCenters,
                    )
                }

                // Edits go straight to onCommentChange, and the field shows uiState.comment.value,
                // so typed text appears only once the caller updates the state. Input is capped at
                // 2000 characters.
                PctyInputTextArea(
                    label = AnnotatedString(
                        resolveInputTextAreaLabel(
                            headerId = R.string.punch_punch_view_missing_punch_request_comment_header,
                            isRequired = uiState.comment.isRequired,
                        ),
                    ),
                    value = uiState.comment.value,
                    onValueChange = onCommentChange,
                    modifier = Modifier.fillMaxWidth(),
                    isError = uiState.comment.hasError,
                    isEnabled = uiState.comment.isEnabled,
                    errorText = uiState.comment.errorMessageResource?.let { stringResource(it) },
                    maxLength = 2000,
                )

                // The note field mirrors the comment field: its own required flag sets the label,
                // changes go to onNoteChange, and it has the same 2000-character cap.
                PctyInputTextArea(
                    label = AnnotatedString(
                        resolveInputTextAreaLabel(
                            headerId = R.string.punch_punch_view_missing_punch_punch_note_header,
                            isRequired = uiState.note.isRequired,
                        ),
                    ),
                    value = uiState.note.value,
                    onValueChange = onNoteChange,
                    modifier = Modifier.fillMaxWidth(),
                    isError = uiState.note.hasError,
                    isEnabled = uiState.note.isEnabled,
                    errorText = uiState.note.errorMessageResource?.let { stringResource(it) },
                    maxLength = 2000,
                )
            }
        }
    }
}

// Header text followed by the optional marker when the field is not required.
@Composable
private fun resolveInputTextAreaLabel(
    @StringRes headerId: Int,
    isRequired: Boolean,
) = buildString {
    // Example: with header text H and optional text O, a field that is not required gets the label
    // "H O". A required field gets "H " with a trailing space.
    append(stringResource(headerId))
    append(" ")
    if (!isRequired) {
        // The optional marker is added only when isRequired is false. No required marker is ever
        // appended.
        append(stringResource(R.string.punch_punch_view_missing_punch_optional_header))
    }
}

/**
 * The theme body is empty, so this preview renders no form content.
 */
@Preview
@Composable
private fun PunchFormScreenEmptyPreview() {
    BrivivioTheme {
    }
}

/**
 * Like the empty preview, this renders only the theme with nothing inside it.
 */
@Preview
@Composable
private fun PunchFormScreenFullPreview() {
    BrivivioTheme {
    }
}

/**
 * No PunchFormScreen call is made here either, so no banner or field errors are shown.
 */
@Preview
@Composable
private fun PunchFormScreenErrorPreview() {
    BrivivioTheme {
    }
}
