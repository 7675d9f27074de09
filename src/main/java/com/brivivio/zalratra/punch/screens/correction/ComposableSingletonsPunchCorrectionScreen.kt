/*
 * Holds composable lambdas as top-level values, each built once when the file's values are
 * initialized, so the same instance is reused rather than recreated. The first five render a top
 * bar title and list headers from string resources. The last three render a change header, a
 * change item and the whole PunchCorrectionScreen using fixed literal text and current times.
 */
@file:Suppress("ktlint:standard:property-naming")

package com.brivivio.zalratra.punch.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.getLocalDateTimeNow
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.screens.model.CorrectionDiffItemUi
import com.brivivio.zalratra.punch.screens.model.CostCenterDiffItemUi
import com.brivivio.zalratra.punch.screens.model.PunchCorrectionTypeUi

/**
 * Runs with PctyTopBarLabelContent as receiver, and the title is resolved through stringResource,
 * so it follows the app's current locale.
 */
internal val `lambda-1`: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(title = stringResource(R.string.punch_view_correction_title))
}

/**
 * The LazyItemScope receiver ties these headers to lazy list item slots: this one heads the
 * details section, the next one heads the changes section.
 */
internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    PctyListHeader(stringResource(R.string.punch_view_correction_details_header))
}

internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
    PctyListHeader(stringResource(R.string.punch_view_correction_changes_header))
}

/**
 * These are subheaders within the changes section, for timesheet and cost center changes, and use
 * ChangeHeader rather than PctyListHeader.
 */
internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
    ChangeHeader(stringResource(R.string.punch_view_correction_changes_timesheet))
}

internal val `lambda-5`: @Composable LazyItemScope.() -> Unit = {
    ChangeHeader(stringResource(R.string.punch_view_correction_changes_cost_center))
}

/**
 * Unlike the lambdas above, this one and the next take no receiver and pass literal strings
 * instead of resources.
 */
internal val `lambda-6`: @Composable () -> Unit = {
    ChangeHeader(title = "Chosen One")
}

internal val `lambda-7`: @Composable () -> Unit = {
    ChangeItem(
        "Jedi Knight",
        "Anakin Skywalker",
        "Sith Lord",
        "Darh Vader",
    )
}

/**
 * Each getLocalDateTimeNow call is separate, so the times may differ slightly. The Note item has a
 * null oldText, a note added where none existed, and the two empty lambdas fill both callback
 * parameters with no action.
 */
internal val `lambda-8`: @Composable () -> Unit = {
    PunchCorrectionScreen(
        PunchCorrectionViewModel.UiState(
            punchChangeTypeUi = PunchCorrectionTypeUi.EditPunch,
            currentPunchTime = getLocalDateTimeNow(),
            changedPunchTime = getLocalDateTimeNow(),
            note = "I have seen through the lies of the jedi",
            changedNote = "Then you are lost",
            diffItems = listOf(
                CorrectionDiffItemUi.PunchTypeOrTime(
                    oldText = R.string.punch_kind_start_break,
                    oldTime = getLocalDateTimeNow(),
                    newText = R.string.punch_kind_start_lunch,
                    newTime = getLocalDateTimeNow(),
                ),
                CorrectionDiffItemUi.Note(oldText = null, newText = "Then you are lost"),
            ),
            costCenterDiffItems = listOf(
                CostCenterDiffItemUi(header = "Rank", oldValue = "Jedi Knight", newValue = "Sith Lord"),
                CostCenterDiffItemUi(header = "Rank", oldValue = "Jedi Knight", newValue = "Sith Lord"),
            ),
        ),
        {},
        {},
    )
}
