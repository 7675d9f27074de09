/*
 * Renders the form for entering a missing punch from a PunchFormUiState snapshot. It shows an
 * animated error banner at the top, then a scrollable column with a header and inputs for punch
 * type, date, time, optional cost centers, a comment and a note. The screen keeps no state of its
 * own. Each input reads its value, error and enabled flags from its field in the UI state, and
 * every click or text change goes back through a callback, so the caller updates the state and the
 * screen recomposes. Three previews render the form empty, fully filled and with errors.
 */
package com.brivivio.zalratra.punchimpl.screens.punchform

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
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
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Stateless form body driven entirely by uiState and the callbacks. scrollState defaults to a
 * remembered state, but the caller can pass its own to keep or control the scroll position.
 */
@Composable
internal fun PunchFormScreen(
    uiState: PunchFormUiState,
    onPunchTypeClick: () -> Unit,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit,
    onNavigateToCostCentersClick: (selectedCostCenters: List<CostCenterLevelItem>) -> Unit,
    onCommentChange: (String) -> Unit,
    onNoteChange: (String) -> Unit,
    scrollState: ScrollState = rememberScrollState(),
) {
    // The outer column stacks the banner above the scrolling content. Because the banner sits
    // outside the scroll, it stays visible while the fields scroll beneath it.
    Column {
        // The banner expands in when hasErrors turns true and shrinks out when it turns false. The
        // fields below therefore slide instead of jumping.
        AnimatedVisibility(
            visible = uiState.hasErrors,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            // A specific message from the state takes priority. When topBannerErrorMessage is
            // null, the generic submission error string is shown, so the banner never appears with
            // empty text.
            val bannerText = uiState.topBannerErrorMessage?.asString()
                ?: stringResource(id = R.string.punch_form_submission_generic_error)

            PctyTopBanner(
                modifier = Modifier.testTag(PunchTestIds.correctionFormErrorBanner),
                message = bannerText,
                type = BannerType.Error,
                shape = RectangleShape,
            )
        }

        // Only this inner column scrolls. Its test tag marks the loaded form for UI tests,
        // separate from the banner's tag.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .fillMaxWidth()
                .testTag(PunchTestIds.correctionFormLoaded),
        ) {
            // Full-width header band with a graphite background and light bold text, drawn above a
            // divider.
            Text(
                modifier = Modifier
                    .background(legacyGraphite200)
                    .padding(all = spacing.space_xl)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.punch_punch_view_missing_punch_header),
                style = legacyBody2Bold.copy(color = legacyTextLight),
            )

            Divider()

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing.space_xl),
            ) {
                // apply puts the field's value, errorMessageResource, hasError and isEnabled in
                // scope; date, time, comment and note repeat the same pattern. The displayed text
                // comes from the PunchType's stringResource id, for example ClockIn resolves to
                // its label. When no type is chosen, value is null and the text is empty, so the
                // hint shows. Error text is resolved only when a resource id is present.
                uiState.punchType.apply {
                    PctyInputSelect(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(PunchTestIds.correctionFormPunchType),
                        label = AnnotatedString(stringResource(R.string.punch_punch_view_missing_punch_type_header)),
                        value = value?.stringResource?.let { stringResource(it) }.orEmpty(),
                        hint = stringResource(R.string.punch_punch_view_form_type_selection_header),
                        errorText = errorMessageResource?.let { stringResource(it) },
                        onClick = onPunchTypeClick,
                        isError = hasError,
                        isEnabled = isEnabled,
                    )
                }

                // The nullable LocalDate goes straight to the date input. A tap only raises
                // onDateClick; the chosen date comes back through a new uiState.
                uiState.date.apply {
                    PctyInputDate(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(PunchTestIds.correctionFormDate),
                        label = stringResource(R.string.punch_punch_view_missing_punch_date_header),
                        date = value,
                        errorMessage = errorMessageResource?.let { stringResource(it) },
                        onClick = onDateClick,
                        isError = hasError,
                        isEnabled = isEnabled,
                    )
                }

                // Works like the date field: the nullable LocalTime is shown as is, and a tap only
                // raises onTimeClick.
                uiState.time.apply {
                    PctyInputTime(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(PunchTestIds.correctionFormTime),
                        label = stringResource(R.string.punch_punch_view_missing_punch_time_header),
                        value = value,
                        error = errorMessageResource?.let { stringResource(it) },
                        onClick = onTimeClick,
                        isError = hasError,
                        enabled = isEnabled,
                    )
                }

                // The whole cost-center input is left out when costCenters.value is null. Unlike
                // the other fields, isError comes from whether costCentersError is set, and
                // enabling comes from canChangeCostCenters. A tap passes the current
                // selectedCostCenters so the next screen can start from them.
                uiState.costCenters.value?.apply {
                    PctyInputSelect(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(PunchTestIds.correctionFormCostCenters),
                        label = AnnotatedString(stringResource(R.string.punch_cost_centers_label)),
                        value = formattedCostCenters,
                        errorText = costCentersError?.let { stringResource(it) },
                        onClick = { onNavigateToCostCentersClick.invoke(selectedCostCenters) },
                        isError = costCentersError != null,
                        isEnabled = canChangeCostCenters,
                    )
                }

                // The comment is capped at 2000 characters, and each edit goes to onCommentChange.
                // The test tag is on fieldModifier rather than the outer modifier, so tests target
                // the text field itself.
                uiState.comment.apply {
                    PctyInputTextArea(
                        modifier = Modifier.fillMaxWidth(),
                        label = AnnotatedString(
                            resolveInputTextAreaLabel(
                                R.string.punch_punch_view_missing_punch_request_comment_header,
                                isRequired,
                            ),
                        ),
                        value = value,
                        maxLength = 2000,
                        errorText = errorMessageResource?.let { stringResource(it) },
                        onValueChange = onCommentChange,
                        isError = hasError,
                        isEnabled = isEnabled,
                        fieldModifier = Modifier.testTag(PunchTestIds.correctionFormRequestComment),
                    )
                }

                // Mirrors the comment field with its own label, callback and test tag, and the
                // same 2000-character cap.
                uiState.note.apply {
                    PctyInputTextArea(
                        modifier = Modifier.fillMaxWidth(),
                        label = AnnotatedString(
                            resolveInputTextAreaLabel(
                                R.string.punch_punch_view_missing_punch_punch_note_header,
                                isRequired,
                            ),
                        ),
                        value = value,
                        maxLength = 2000,
                        errorText = errorMessageResource?.let { stringResource(it) },
                        onValueChange = onNoteChange,
                        isError = hasError,
                        isEnabled = isEnabled,
                        fieldModifier = Modifier.testTag(PunchTestIds.correctionFormPunchNote),
                    )
                }
            }
        }
    }
}

/**
 * Builds a text-area label in three parts: the resolved label, a space, and the optional marker
 * when the field is not required. For example, a not-required comment yields the comment header, a
 * space, then the optional text. A required comment yields only the header and the space.
 */
@Composable
private fun resolveInputTextAreaLabel(
    @StringRes labelRes: Int,
    isRequired: Boolean,
) = buildString {
    append(stringResource(labelRes))
    append(" ")
    // Required fields get no marker; the marker appears only on fields the user may leave blank.
    if (!isRequired) {
        append(stringResource(R.string.punch_punch_view_missing_punch_optional_header))
    }
}

/**
 * Renders the default PunchFormUiState to show the initial, unfilled layout.
 */
@Preview(showBackground = true)
@Composable
private fun PunchFormScreenEmptyPreview() {
    LegacyBrivivioTheme {
        PunchFormScreen(
            uiState = PunchFormUiState(),
            onPunchTypeClick = {},
            onDateClick = {},
            onTimeClick = {},
            onNavigateToCostCentersClick = {},
            onCommentChange = {},
            onNoteChange = {},
        )
    }
}

/**
 * Renders uiStateFullPreview, where every input holds a value.
 */
@Preview(showBackground = true)
@Composable
private fun PunchFormScreenFullPreview() {
    LegacyBrivivioTheme {
        PunchFormScreen(
            uiState = uiStateFullPreview,
            onPunchTypeClick = {},
            onDateClick = {},
            onTimeClick = {},
            onNavigateToCostCentersClick = {},
            onCommentChange = {},
            onNoteChange = {},
        )
    }
}

/**
 * Renders uiStateErrorPreview: the full preview with a banner message, and with the time and
 * comment cleared and given error resources.
 */
@Preview(showBackground = true)
@Composable
private fun PunchFormScreenErrorPreview() {
    LegacyBrivivioTheme {
        PunchFormScreen(
            uiState = uiStateErrorPreview,
            onPunchTypeClick = {},
            onDateClick = {},
            onTimeClick = {},
            onNavigateToCostCentersClick = {},
            onCommentChange = {},
            onNoteChange = {},
        )
    }
}

/**
 * Every field filled: a clock-in on 10 March at 09:00 with a comment and a note.
 */
private val uiStateFullPreview = PunchFormUiState(
    punchType = PunchFormUiState.Field(PunchType.ClockIn),
    date = PunchFormUiState.Field(LocalDate(2026, 3, 10)),
    time = PunchFormUiState.Field(LocalTime(9, 0)),
    comment = PunchFormUiState.Field("Forgot to clock in"),
    note = PunchFormUiState.Field("Started at the front desk"),
)

/**
 * The same form with the time and comment missing and flagged, under the error banner.
 */
private val uiStateErrorPreview = uiStateFullPreview.copy(
    topBannerErrorMessage = UiText.StringResource(R.string.punch_form_submission_generic_error),
    time = PunchFormUiState.Field(null, errorMessageResource = R.string.punch_form_submission_generic_error),
    comment = PunchFormUiState.Field(null, errorMessageResource = R.string.punch_form_submission_generic_error),
)
