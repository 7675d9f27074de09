/*
 * Holds three composable lambdas that each render PunchFormScreen with its own PunchFormUiState
 * and do-nothing callbacks, so only the state differs between them. The states cover a default
 * form, a form with values in most fields, and a form whose fields carry error string resources.
 * Because every callback ignores its input, interacting with these renders never changes what they
 * show.
 */
package com.brivivio.zalratra.punch.screens.punchform

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.getDate
import com.brivivio.zalratra.base.getTime
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import com.brivivio.zalratra.punch.screens.punchform.PunchFormUiState.Field
import kotlinx.datetime.Clock

/**
 * Uses a default-constructed PunchFormUiState, so the field values and errors shown are whatever
 * its constructor defaults give.
 */
internal val lambda1: @Composable () -> Unit = {
    //region Preview - Default
    PunchFormScreen(
        viewState = PunchFormUiState(),
        onNavigateUp = {},
        onPunchTypeRetryClick = {},
        onPunchDateTap = {},
        onCostCentersChange = {},
        onCommentChange = {},
        onNoteChange = {}
    )
    //endregion
}

/**
 * Date and time each read Clock.System.now() on their own, so they show the moment of composition
 * and not a fixed value; costCenters stays null.
 */
internal val lambda2: @Composable () -> Unit = {
    //region Preview - Filled
    PunchFormScreen(
        viewState = PunchFormUiState(
            selectedPunchType =
            Field(
                value = PunchTypeCode.ClockOut
            ),
            punchDate = Field(
                value = getDate(instant = Clock.System.now())
            ),
            punchTime = Field(
                value = getTime(instant = Clock.System.now())
            ),
            costCenters = Field(
                value = null
            ),
            comment = Field(
                value = "No comment!"
            ),
            note = Field(
                value = "Note"
            ),
        ),
        onNavigateUp = {},
        onPunchTypeRetryClick = {},
        onPunchDateTap = {},
        onCostCentersChange = {},
        onCommentChange = {},
        onNoteChange = {}
    )
    //endregion
}

/**
 * Every value is null, but only four fields get an error resource, so the render shows empty
 * fields both with and without an error message.
 */
internal val lambda3: @Composable () -> Unit = {
    //region Preview - Errors
    PunchFormScreen(
        viewState = PunchFormUiState(
            selectedPunchType =
            Field(
                value = null,
                error = R.string.punch_punch_view_missing_punch_type_error_must_enter
            ),
            punchDate = Field(
                value = null,
                error = R.string.punch_punch_view_missing_punch_date_error_must_enter
            ),
            punchTime = Field(
                value = null,
                error = R.string.punch_punch_view_missing_punch_time_error_must_enter
            ),
            costCenters = Field(
                value = null
            ),
            comment = Field(
                value = null,
                error = R.string.punch_punch_view_missing_punch_comment_error
            ),
            note = Field(
                value = null
            )
        ),
        onNavigateUp = {},
        onPunchTypeRetryClick = {},
        onPunchDateTap = {},
        onCostCentersChange = {},
        onCommentChange = {},
        onNoteChange = {}
    )
    //endregion
}
