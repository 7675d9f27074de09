/*
 * Maps punch kinds and current punch states to what screens show: string resource ids for labels
 * and for in-progress action text, plus indicator colors. Each mapping is a when expression with
 * no else over every value. Adding a PunchType or CurrentPunchType value therefore fails to
 * compile until each property here gives it a result. PunchType.Unknown borrows empty_string from
 * the core presentation module's R. CurrentPunchType.Unknown returns a null label instead.
 */
package com.brivivio.zalratra.punchv2impl.screens

import androidx.annotation.ColorLong
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite800
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.legacy.color.legacyYellow800
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchv2.domain.model.PunchType

/**
 * Unknown maps to the shared empty_string id, so this property always yields a real resource id,
 * at worst an empty label.
 */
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
        PunchType.Unknown -> com.brivivio.zalratra.corepresentation.R.string.empty_string
    }

/**
 * Parallels stringResource case for case over the same twelve kinds, including the empty_string
 * fallback for Unknown.
 */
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
        PunchType.Unknown -> com.brivivio.zalratra.corepresentation.R.string.empty_string
    }

/**
 * Green goes to ClockIn and every End* kind along with their transfer variants. Yellow goes to
 * StartBreak, StartLunch and Transfer. Graphite goes to ClockOut, CallBack and Unknown.
 */
val PunchType.indicatorColor: Color
    get() = when (this) {
        PunchType.ClockIn -> legacyGreen800
        PunchType.ClockInTransfer -> legacyGreen800
        PunchType.ClockOut -> legacyGraphite800
        PunchType.StartBreak -> legacyYellow800
        PunchType.EndBreak -> legacyGreen800
        PunchType.EndBreakTransfer -> legacyGreen800
        PunchType.StartLunch -> legacyYellow800
        PunchType.EndLunch -> legacyGreen800
        PunchType.EndLunchTransfer -> legacyGreen800
        // Plain Transfer is yellow, while the transfer variants of ClockIn, EndBreak and EndLunch
        // are green.
        PunchType.Transfer -> legacyYellow800
        PunchType.CallBack -> legacyGraphite800
        PunchType.Unknown -> legacyGraphite800
    }

/**
 * The annotation targets the getter, so lint checks the returned id. The type is nullable because
 * Unknown has no label.
 */
@get:StringRes
val CurrentPunchType.stringResource: Int?
    get() = when (this) {
        // Both clocked-in states resolve to the same text, so a transfer is not visible in the
        // label.
        CurrentPunchType.ClockedIn,
        CurrentPunchType.TransferredClockedIn -> R.string.punch_state_clocked_in

        CurrentPunchType.ClockedOut -> R.string.punch_state_clocked_out
        CurrentPunchType.AtLunch -> R.string.punch_state_at_lunch
        CurrentPunchType.OnBreak -> R.string.punch_state_on_break
        CurrentPunchType.Unknown -> null
    }

/**
 * ClockedOut and Unknown share legacyGray, and AtLunch and OnBreak share legacyYellow800. For
 * those pairs only the label differs, and Unknown has none.
 */
@get:ColorLong
val CurrentPunchType.color: Color
    get() = when (this) {
        CurrentPunchType.ClockedIn,
        CurrentPunchType.TransferredClockedIn -> legacyGreen1000

        CurrentPunchType.ClockedOut -> legacyGray
        CurrentPunchType.AtLunch -> legacyYellow800
        CurrentPunchType.OnBreak -> legacyYellow800
        CurrentPunchType.Unknown -> legacyGray
    }
