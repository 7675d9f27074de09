/*
 * Maps punch domain values to what the UI shows for them: string resource ids for the punch action
 * name, the in-progress message and the current punch state, and indicator and state colors from
 * the legacy palette. Each mapping is an exhaustive when. Adding a PunchType or CurrentPunchType
 * constant therefore fails to compile until every property here handles it. Unknown maps to the
 * empty string resource or to null for text, and to graphite or gray for color.
 */
package com.brivivio.zalratra.punchv2

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite800
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.legacy.color.legacyYellow800
import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.corepresentation.R as CoreR

@get:StringRes
val PunchType.stringResource: Int
    get() = when (this) {
        PunchType.ClockIn -> R.string.punch_kind_clock_in
        PunchType.ClockInTransfer -> R.string.punch_kind_clock_in_transfer
        PunchType.ClockOut -> R.string.punch_kind_clock_out
        PunchType.StartBreak -> R.string.punch_kind_start_break
        PunchType.EndBreak -> R.string.punch_kind_end_break
        PunchType.EndBreakTransfer -> R.string.punch_kind_end_break_transfer
        PunchType.StartLunch -> R.string.punch_kind_start_lunch
        PunchType.EndLunch -> R.string.punch_kind_end_lunch
        PunchType.EndLunchTransfer -> R.string.punch_kind_end_lunch_transfer
        PunchType.Transfer -> R.string.punch_kind_transfer
        PunchType.CallBack -> R.string.punch_kind_call_back
        // Unknown still returns a valid id, the shared empty string, so callers can look it up
        // without a check.
        PunchType.Unknown -> CoreR.string.empty_string
    }

/**
 * Gives the message shown while a punch of this type is being performed; each case mirrors the
 * stringResource case of the same name.
 */
@get:StringRes
val PunchType.performingActionResource: Int
    get() = when (this) {
        PunchType.ClockIn -> R.string.punch_performing_action_clock_in
        PunchType.ClockInTransfer -> R.string.punch_performing_action_clock_in_transfer
        PunchType.ClockOut -> R.string.punch_performing_action_clock_out
        PunchType.StartBreak -> R.string.punch_performing_action_start_break
        PunchType.EndBreak -> R.string.punch_performing_action_end_break
        PunchType.EndBreakTransfer -> R.string.punch_performing_action_end_break_transfer
        PunchType.StartLunch -> R.string.punch_performing_action_start_lunch
        PunchType.EndLunch -> R.string.punch_performing_action_end_lunch
        PunchType.EndLunchTransfer -> R.string.punch_performing_action_end_lunch_transfer
        PunchType.Transfer -> R.string.punch_performing_action_transfer
        PunchType.CallBack -> R.string.punch_performing_action_call_back
        PunchType.Unknown -> CoreR.string.empty_string
    }

val PunchType.indicatorColor: Color
    get() = when (this) {
        // Clock in, end break, end lunch and their transfer forms show green. Start break, start
        // lunch and plain transfer show yellow. Clock out, call back and Unknown show graphite.
        PunchType.ClockIn -> legacyGreen800
        PunchType.ClockInTransfer -> legacyGreen800
        PunchType.ClockOut -> legacyGraphite800
        PunchType.StartBreak -> legacyYellow800
        PunchType.EndBreak -> legacyGreen800
        PunchType.EndBreakTransfer -> legacyGreen800
        PunchType.StartLunch -> legacyYellow800
        PunchType.EndLunch -> legacyGreen800
        PunchType.EndLunchTransfer -> legacyGreen800
        PunchType.Transfer -> legacyYellow800
        PunchType.CallBack -> legacyGraphite800
        PunchType.Unknown -> legacyGraphite800
    }

/**
 * Unlike PunchType.stringResource, the type here is Int?, because Unknown yields null; callers
 * must handle null before looking up text.
 */
@get:StringRes
val CurrentPunchType.stringResource: Int?
    get() = when (this) {
        CurrentPunchType.ClockedIn -> R.string.punch_state_clocked_in
        CurrentPunchType.ClockedOut -> R.string.punch_state_clocked_out
        CurrentPunchType.TransferredClockedIn -> R.string.punch_state_transferred_clocked_in
        CurrentPunchType.AtLunch -> R.string.punch_state_at_lunch
        CurrentPunchType.OnBreak -> R.string.punch_state_on_break
        CurrentPunchType.Unknown -> null
    }

val CurrentPunchType.color: Color
    get() = when (this) {
        // Both clocked-in states share green and lunch and break share yellow, while clocked out
        // and Unknown share gray, so the color alone does not tell these pairs apart.
        CurrentPunchType.ClockedIn -> legacyGreen1000
        CurrentPunchType.ClockedOut -> legacyGray
        CurrentPunchType.TransferredClockedIn -> legacyGreen1000
        CurrentPunchType.AtLunch -> legacyYellow800
        CurrentPunchType.OnBreak -> legacyYellow800
        CurrentPunchType.Unknown -> legacyGray
    }
