/*
 * Draws one time card note as a bordered row with a comment icon, a title, the note text and a
 * small tertiary button, and `onClick` fires from that button only. The date is formatted once per
 * `note.date` and passed to `getButtonText`, which builds the button label from the note type. The
 * title comes from `titleTextStringRes`, and the previews render the same layout with different
 * note types.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNote
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardNoteType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowContainer
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry.SingleEntryRowIcon
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.punch.stringResource
import kotlinx.datetime.LocalDate
import com.brivivio.zalratra.timecardmanagement.R as TimeCardManagementR

@Composable
fun Note(
	note: TimeCardNote,
	onClick: () -> Unit
) {
	// Keyed on `note.date`, so formatting runs again only when the date changes, not on every
	// recomposition, and the same string feeds the button label.
	val date: String = remember(note.date) {
		note.date.format(DateStyle.Medium)
	}

	SingleEntryRowContainer(
		MaterialTheme.colors.surface,
		modifier = Modifier.bottomBorder(borders.weight.default, legacyDividerColor)
	) {
		// Top alignment keeps the icon level with the title line when the note text wraps to
		// several lines.
		SingleEntryRowIcon(painter = painterResource(R.drawable.ic_comment), modifier = Modifier.align(Alignment.Top))

		Column(
			horizontalAlignment = Alignment.Start,
			verticalArrangement = Arrangement.Top,
			modifier = Modifier
				.weight(1f)
				.padding(top = spacing.space_xl, end = spacing.space_xl)
		) {
			Text(
				text = stringResource(note.titleTextStringRes),
				color = legacyTextDark,
				style = legacyBody1Bold
			)
			Text(
				text = note.text,
				modifier = Modifier.padding(top = spacing.space_md),
				color = legacyTextDark,
				style = legacyBody1Regular
			)
			PctyButton(
				text = getButtonText(noteType = note.type, date = date),
				onClick = onClick,
				size = PctyButtonSize.Small,
				type = PctyButtonType.Common.Tertiary,
				modifier = Modifier
					.padding(bottom = spacing.space_xl, top = spacing.space_md)
					.offset(x = -spacing.space_md)
			)
		}
	}
}

/**
 * Branch order matters: `Adjustment` is tested before `isSupervisorNote`, so an adjustment note
 * gets the plain note title even when `isSupervisorNote` is true.
 */
@get:StringRes
val TimeCardNote.titleTextStringRes: Int
	get() = when {
		type is TimeCardNoteType.Adjustment -> TimeCardManagementR.string.tcm_notes_note
		isSupervisorNote -> TimeCardManagementR.string.tcm_notes_supervisor_note
		else -> TimeCardManagementR.string.tcm_notes_employee_note
	}

@Composable
fun getButtonText(
	noteType: TimeCardNoteType,
	date: String
): String {
	// The `when` is an expression with no `else`, so it must cover every `TimeCardNoteType`
	// subtype, and a new subtype needs its own branch here.
	return when (noteType) {
		is TimeCardNoteType.Adjustment -> {
			// `Adjustment` and `PayTypeTransaction` share one format string, with the type label
			// as the first argument and the formatted date as the second.
			stringResource(
				TimeCardManagementR.string.tcm_notes_button_text,
				stringResource(TimeCardManagementR.string.tcm_notes_type_adjustment),
				date
			)
		}

		is TimeCardNoteType.PayTypeTransaction -> {
			stringResource(
				TimeCardManagementR.string.tcm_notes_button_text,
				stringResource(TimeCardManagementR.string.tcm_notes_type_pay_type),
				date
			)
		}

		is TimeCardNoteType.TimeEntry -> {
			// A null `punchType`, or a punch type whose `stringResource` is null, falls through
			// the elvis to the bare date, while `TimeEntry(ClockOut)` gets the shared format with
			// the ClockOut label.
			noteType.punchType?.stringResource?.let { punchText ->
				stringResource(TimeCardManagementR.string.tcm_notes_button_text, stringResource(punchText), date)
			} ?: date
		}

		is TimeCardNoteType.Unknown -> {
			// Unknown types carry no label to show, so the button text is only the date.
			date
		}
	}
}

@Preview
@Composable
private fun SupervisorPreview() {
	// The theme wrapper is needed because `Note` reads `MaterialTheme.colors.surface` and the
	// theme's spacing and borders.
	LegacyBrivivioTheme {
		// A supervisor time entry: the title is the supervisor note title and the button label
		// uses the ClockOut punch text.
		Note(
			note = TimeCardNote(
				isSupervisorNote = true,
				text = "Missing punch",
				date = LocalDate.parse("2024-08-01"),
				type = TimeCardNoteType.TimeEntry(
					punchType = PunchType.ClockOut
				),
			)
		) {}
	}
}

@Preview
@Composable
private fun EmployeePreview() {
	LegacyBrivivioTheme {
		Note(
			note = TimeCardNote(
				isSupervisorNote = false,
				text = "Missing punch",
				date = LocalDate.parse("2024-08-01"),
				type = TimeCardNoteType.Adjustment,
			)
		) {}
	}
}

@Preview
@Composable
private fun AdjustmentPreview() {
	LegacyBrivivioTheme {
		// `isSupervisorNote` is false here, but the title is the plain note title either way
		// because of the `Adjustment` check.
		Note(
			note = TimeCardNote(
				isSupervisorNote = false,
				text = "Missing punch",
				date = LocalDate.parse("2024-08-01"),
				type = TimeCardNoteType.Adjustment,
			)
		) {}
	}
}

@Preview
@Composable
private fun UnknownTypePreview() {
	LegacyBrivivioTheme {
		// `Unknown` type, so the button shows only the formatted date.
		Note(
			note = TimeCardNote(
				isSupervisorNote = false,
				text = "Missing punch",
				date = LocalDate.parse("2024-08-01"),
				type = TimeCardNoteType.Unknown,
			)
		) {}
	}
}
