/*
 * Renders the punch form screen in two fixed states: one with every field filled and one with
 * every field failing validation. Both build a PunchFormUiState by hand and wrap the screen in
 * LegacyBrivivioTheme. Both pass empty lambdas for all six callbacks, so taps on punch type, date
 * and time do nothing here, and so do cost-center navigation and comment or note edits.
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
 * Filled state: punch type, date, time, two cost-center levels, a comment and a note all carry
 * values and none carries an error. topBannerErrorMessage is left at its default, so only the
 * no-error look of the form is covered.
 */
@Composable
@Preview
private fun PunchFormScreenFullPreview() {
    // The theme supplies the legacy colors and text styles that the form's inputs and banner are
    // drawn with.
    LegacyBrivivioTheme {
        // Date and time come from one instant converted in the device time zone, so they always
        // agree with each other. The preview therefore shows a different value on each render
        // rather than a fixed one.
        val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
        // canChangeCostCenters is true and two levels are selected, each with its own id,
        // description and value, so the cost-center field has more than one entry to lay out.
        PunchFormScreen(
            uiState = PunchFormUiState(
                punchType = PunchFormUiState.Field(
                    value = PunchType.CLOCK_IN
                ),
                date = PunchFormUiState.Field(value = now.date),
                time = PunchFormUiState.Field(value = now.time),
                costCenters = PunchFormUiState.Field(
                    value = CostCentersUiState(
                        canChangeCostCenters = true,
                        selectedCostCenters = listOf(
                            CostCenterLevelItem(
                                description = "description 1",
                                id = "1",
                                value = "value 1"
                            ),
                            CostCenterLevelItem(
                                description = "description 2",
                                id = "2",
                                value = "value 2"
                            )
                        )
                    )
                ),
                comment = PunchFormUiState.Field(value = "comment"),
                note = PunchFormUiState.Field(value = "note")
            ),
            onPunchTypeClick = {},
            onDateClick = {},
            onTimeClick = {},
            onNavigateToCostCentersClick = {},
            onCommentChange = {},
            onNoteChange = {}
        )
    }
}

/**
 * This preview puts every field into its error state. Comment and note are marked required, so
 * their labels carry no optional marker. The banner message is a resource with one format
 * argument, 20.
 */
@Composable
@Preview
private fun PunchFormScreenErrorPreview() {
    // Unlike the filled preview, punch type, date, time, comment and note get only an error
    // resource and no value, so each field is empty and flagged at the same time.
    LegacyBrivivioTheme {
        // The cost-center error sits inside CostCentersUiState as costCentersError, not in the
        // Field's errorMessageResource as it does for the other five fields. A change to how field
        // errors are shown must cover both places.
        PunchFormScreen(
            uiState = PunchFormUiState(
                punchType = PunchFormUiState.Field(
                    errorMessageResource = R.string.punch_form_missing_punch_type_error
                ),
                date = PunchFormUiState.Field(
                    errorMessageResource = R.string.punch_form_missing_date_error
                ),
                time = PunchFormUiState.Field(
                    errorMessageResource = R.string.punch_form_missing_time_error
                ),
                costCenters = PunchFormUiState.Field(
                    value = CostCentersUiState(
                        costCentersError = R.string.punch_form_missing_cost_centers_error
                    )
                ),
                comment = PunchFormUiState.Field(
                    isRequired = true,
                    errorMessageResource = R.string.punch_form_missing_request_comment_error
                ),
                note = PunchFormUiState.Field(
                    isRequired = true,
                    errorMessageResource = R.string.punch_form_missing_punch_note_error
                ),
                topBannerErrorMessage = UiText.ResourceStringWithArgs(
                    R.string.punch_form_submission_errors,
                    listOf(20)
                )
            ),
            onPunchTypeClick = {},
            onDateClick = {},
            onTimeClick = {},
            onNavigateToCostCentersClick = {},
            onCommentChange = {},
            onNoteChange = {}
        )
    }
}
