/*
 * Renders the form for entering a missing punch: an animated error banner pinned above a scrolling
 * column that holds a header, then inputs for punch type, date, time, cost centers, comment and
 * note. Every value, enabled flag and error shown is read from a single PunchFormUiState. The
 * screen keeps no field state of its own beyond the scroll position. Taps and text edits go out
 * only through the callback parameters, so the caller must turn them into a new uiState before
 * anything on screen changes. Text-area labels come from resolveInputTextAreaLabel, and a preview
 * renders the form with only the current date filled in.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchform

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyInputDate
import com.brivivio.zalratra.corepresentation.components.PctyInputSelect
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyInputTime
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.stringResource
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCentersUiState

import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Stateless form renderer. scrollState defaults to a remembered one, so a caller can pass its own
 * to keep or drive the scroll position, for example to scroll back to the top when errors appear.
 */
@Composable
fun PunchFormScreen(
    uiState: PunchFormUiState,
    onPunchTypeClick: () -> Unit,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit,
    onNavigateToCostCentersClick: (List<CostCenterLevelItem>) -> Unit,
    onCommentChange: (String) -> Unit,
    onNoteChange: (String) -> Unit,
    scrollState: ScrollState = rememberScrollState()
) {
    Column {
        // The banner sits outside the scrolling column, so it stays fixed at the top while the
        // fields scroll beneath it. It appears and disappears with a vertical expand and shrink
        // whenever hasErrors flips.
        AnimatedVisibility(
            visible = uiState.hasErrors,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // When hasErrors is true but topBannerErrorMessage is null, the banner still shows,
            // using the generic submission error text.
            PctyTopBanner(
                modifier = Modifier.testTag(PunchV2TestIds.correctionFormErrorBanner),
                message = uiState.topBannerErrorMessage?.asString()
                    ?: stringResource(R.string.punch_form_submission_generic_error),
                type = BannerType.Error,
                shape = RectangleShape
            )
        }
        // This column gets the loaded-state test tag, so tests can tell the form's content apart
        // from the banner.
        Column(
            Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .testTag(PunchV2TestIds.correctionFormLoaded)
        ) {
            Text(
                text = stringResource(id = R.string.punch_punch_view_missing_punch_header),
                modifier = Modifier
                    .background(legacyGraphite200)
                    .padding(spacing.space_xl)
                    .fillMaxWidth(),
                style = legacyBody2Bold.copy(color = legacyTextLight)
            )
            Divider()
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl)
            ) {
                // Uses the same select widget as cost centers. value is always empty and the
                // chosen type is shown through hint. If no type is chosen, or the type has no
                // string resource, hint is null. The error text is resolved only when a resource
                // is present. isError comes separately from hasError, so the red state and the
                // message are not forced to agree.
                uiState.punchType.let {
                    PctyInputSelect(
                        label = AnnotatedString(
                            stringResource(
                                id = R.string.punch_punch_view_missing_punch_type_header
                            )
                        ),
                        value = "",
                        hint = it.value?.stringResource?.let { resource ->
                            stringResource(id = resource)
                        },
                        onClick = onPunchTypeClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(PunchV2TestIds.correctionFormPunchType),
                        isEnabled = it.isEnabled,
                        isError = it.hasError,
                        errorText = it.errorMessageResource?.let { errorMessageResource ->
                            stringResource(errorMessageResource)
                        }
                    )
                }

                // The date is handed straight to the picker field. Tapping it only calls
                // onDateClick, and a new date arrives solely through a later uiState.
                uiState.date.let {
                    PctyInputDate(
                        label = stringResource(
                            id = R.string.punch_punch_view_missing_punch_date_header
                        ),
                        date = it.value,
                        onClick = onDateClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(PunchV2TestIds.correctionFormDate),
                        isEnabled = it.isEnabled,
                        isError = it.hasError,
                        errorMessage = it.errorMessageResource?.let { errorMessageResource ->
                            stringResource(errorMessageResource)
                        }
                    )
                }

                // Mirrors the date field, but this widget names its flags enabled and error rather
                // than isEnabled and errorMessage.
                uiState.time.let {
                    PctyInputTime(
                        label = stringResource(
                            id = R.string.punch_punch_view_missing_punch_time_header
                        ),
                        value = it.value,
                        onClick = onTimeClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(PunchV2TestIds.correctionFormTime),
                        enabled = it.isEnabled,
                        isError = it.hasError,
                        error = it.errorMessageResource?.let { errorMessageResource ->
                            stringResource(errorMessageResource)
                        }
                    )
                }

                // The whole cost-center input is left out when costCenters.value is null. Unlike
                // the other fields, isError here is derived from whether an error string was
                // resolved, so the flag and its text always match.
                uiState.costCenters.value?.let {
                    val costCentersError = it.costCentersError?.let { errorMessageResource ->
                        stringResource(errorMessageResource)
                    }

                    // The click lambda captures the current state's selectedCostCenters. The
                    // cost-center screen therefore receives the selection from the latest
                    // composition, not a copy held elsewhere.
                    PctyInputSelect(
                        label = AnnotatedString(
                            stringResource(
                                id = R.string.punch_cost_centers_label
                            )
                        ),
                        value = "",
                        hint = it.formattedCostCenters,
                        onClick = { onNavigateToCostCentersClick(it.selectedCostCenters) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(PunchV2TestIds.correctionFormCostCenters),
                        isEnabled = it.canChangeCostCenters,
                        isError = costCentersError != null,
                        errorText = costCentersError
                    )
                }

                // The test tag goes on fieldModifier, not on modifier, for both text areas. Comment
                // and note share the same 2000-character maxLength.
                uiState.comment.let {
                    // This is a controlled field: it shows it.value and reports each edit through
                    // onCommentChange. If the caller does not write the text back into uiState,
                    // typed characters do not stay. For a field that is not required, the label
                    // becomes the comment header, a space and the optional marker.
                    PctyInputTextArea(
                        label = AnnotatedString(resolveInputTextAreaLabel(
                            labelRes = R.string.punch_punch_view_missing_punch_request_comment_header,
                            isRequired = it.isRequired
                        )),
                        value = it.value,
                        onValueChange = onCommentChange,
                        modifier = Modifier.fillMaxWidth(),
                        fieldModifier = Modifier.testTag(PunchV2TestIds.correctionFormRequestComment),
                        maxLength = 2000,
                        isEnabled = it.isEnabled,
                        errorText = it.errorMessageResource?.let { errorMessageResource ->
                            stringResource(errorMessageResource)
                        },
                        isError = it.hasError,
                    )
                }

                // Same controlled pattern as the comment field. Edits go out through onNoteChange,
                // and the note header gets the optional marker only when isRequired is false.
                uiState.note.let {
                    PctyInputTextArea(
                        label = AnnotatedString(resolveInputTextAreaLabel(
                            labelRes = R.string.punch_punch_view_missing_punch_punch_note_header,
                            isRequired = it.isRequired
                        )),
                        value = it.value,
                        onValueChange = onNoteChange,
                        modifier = Modifier.fillMaxWidth(),
                        fieldModifier = Modifier.testTag(PunchV2TestIds.correctionFormPunchNote),
                        maxLength = 2000,
                        isEnabled = it.isEnabled,
                        errorText = it.errorMessageResource?.let { errorMessageResource ->
                            stringResource(errorMessageResource)
                        },
                        isError = it.hasError
                    )
                }
            }
        }
    }
}

// Label followed by a space, plus the "optional" marker when the field isn't required.
@Composable
private fun resolveInputTextAreaLabel(
    @StringRes labelRes: Int,
    isRequired: Boolean
): String = buildString {
    // The space is appended even for required fields, so a required label ends with a trailing
    // space. For an optional "Note" the result is "Note " followed by the marker text.
    append(stringResource(id = labelRes))
    append(" ")
    if (!isRequired) {
        append(stringResource(id = R.string.punch_punch_view_missing_punch_optional_header))
    }
}

/**
 * Design-time preview only. Apart from date, every PunchFormUiState field takes its constructor
 * default.
 */
@Composable
@Preview
private fun PunchFormScreenEmptyPreview() {
    LegacyBrivivioTheme {
        // The current time is read in the device's default time zone and only its date part is
        // used, so the date shown changes with the machine and the day the preview renders.
        val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        PunchFormScreen(
            uiState = PunchFormUiState(date = PunchFormUiState.Field(value = now.date)),
            onPunchTypeClick = {},
            onDateClick = {},
            onTimeClick = {},
            onNavigateToCostCentersClick = {},
            onCommentChange = {},
            onNoteChange = {}
        )
    }
}
