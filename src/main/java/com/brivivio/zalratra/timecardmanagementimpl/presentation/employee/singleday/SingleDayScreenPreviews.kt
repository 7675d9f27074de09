/*
 * Previews the single-day screen and its parts in one state each. Most previews start from
 * previewState() and change one field with copy. That field is entries for the loading, error and
 * empty cases, errorBanner for the banner case and isAnyEntryProcessing for the processing case.
 * Every screen preview passes an empty SingleDayContract object, which compiles only because every
 * member of that interface has a default body. Standalone previews cover the alert dialog, the
 * DayPicker and a seven-day DayRow.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ApproveButton
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.TimeCardAcknowledgementDialog
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.AddNoteScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.ConfirmActionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CorrectionDetailsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormsFlowScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SubmitCorrectionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.breakdown.BreakdownRow
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddTopBarEndAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components.AnimationUtils
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmationData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection.SubmitCorrectionData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.BreakdownValue
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Baseline screen built from previewState() with default arguments. The other previews change one
 * thing relative to this one.
 */
@Preview
@Composable
internal fun SingleDayScreenPreview() {
	LegacyBrivivioTheme {
		SingleDayScreen(
			state = previewState(),
			contract = object : SingleDayContract {},
		)
	}
}

/**
 * Uses the separate approved state builder, not a copy of previewState().
 */
@Preview
@Composable
internal fun SingleDayScreenApprovedPreview() {
	LegacyBrivivioTheme {
		SingleDayScreen(
			state = previewApprovedState(),
			contract = object : SingleDayContract {},
		)
	}
}

/**
 * Uses the locked-period state builder. It is compared against the baseline to see how a locked
 * period changes the screen.
 */
@Preview
@Composable
internal fun SingleDayScreenLockedPeriodPreview() {
	LegacyBrivivioTheme {
		SingleDayScreen(
			state = previewLockedPeriodState(),
			contract = object : SingleDayContract {},
		)
	}
}

/**
 * The only change from the baseline is entries set to Loading, so header and day picker content
 * stay populated while the entry list shows its loading state.
 */
@Preview
@Composable
internal fun SingleDayScreenLoadingPreview() {
	LegacyBrivivioTheme {
		SingleDayScreen(
			state = previewState().copy(
				entries = SingleDayStateHandler.EntriesUiState.Loading,
			),
			contract = object : SingleDayContract {},
		)
	}
}

/**
 * Same as the loading preview, but with entries set to Failure, to render the entry-list error
 * state under otherwise normal content.
 */
@Preview
@Composable
internal fun SingleDayScreenErrorPreview() {
	LegacyBrivivioTheme {
		SingleDayScreen(
			state = previewState().copy(
				entries = SingleDayStateHandler.EntriesUiState.Failure,
			),
			contract = object : SingleDayContract {},
		)
	}
}

/**
 * Pairs a shown error banner with an empty list where entries can't be created. This reproduces a
 * pending correction blocking new entries while the banner explains why.
 */
@Preview
@Composable
internal fun SingleDayScreenPendingCorrectionsErrorBannerPreview() {
	LegacyBrivivioTheme {
		SingleDayScreen(
			state = previewState().copy(
				errorBanner = SingleDayStateHandler.UiState.ErrorBannerUiState.Shown(
					message = UiText.DynamicString("We have received your correction request for a review. You will be able to add a new entry once the processing is completed."),
				),
				entries = SingleDayStateHandler.EntriesUiState.Empty(
					canCreateEntry = false,
				),
			),
			contract = object : SingleDayContract {},
		)
	}
}

/**
 * Empty entries with canCreateEntry = false and no banner, so the empty state appears without any
 * add affordance or explanation.
 */
@Preview
@Composable
internal fun SingleDayScreenEmptyPreview() {
	LegacyBrivivioTheme {
		SingleDayScreen(
			state = previewState().copy(
				entries = SingleDayStateHandler.EntriesUiState.Empty(canCreateEntry = false),
			),
			contract = object : SingleDayContract {},
		)
	}
}

/**
 * Turns on the acknowledgement dialog through previewState's parameter, not with copy. The
 * contract is passed by position as the second argument.
 */
@Preview
@Composable
internal fun SingleDayScreenTimeCardAcknowledgementDialogPreview() {
	LegacyBrivivioTheme {
		SingleDayScreen(
			state = previewState(showTimeCardAcknowledgementDialog = true),
			object : SingleDayContract {},
		)
	}
}

/**
 * Marks an entry as processing while keeping the baseline entries, so the in-progress presentation
 * overlays the loaded list.
 */
@Preview
@Composable
internal fun SingleDayScreenProcessingPreview() {
	LegacyBrivivioTheme {
		SingleDayScreen(
			state = previewState().copy(
				isAnyEntryProcessing = true,
			),
			contract = object : SingleDayContract {},
		)
	}
}

/**
 * Renders AlertDialog on its own with the completed-approval type. The two-argument click lambda
 * ignores both values.
 */
@Preview
@Composable
private fun AlertDialogPreview() {
	LegacyBrivivioTheme {
		AlertDialog(
			shown = AlertDialogUiState.Shown(
				type = AlertDialogType.Approval.Completed,
			),
			onButtonClick = { _, _ -> },
		)
	}
}

/**
 * Shows the DayPicker fed from the full baseline state. The picker takes the days and the
 * selection from that state.
 */
@Preview
@Composable
internal fun DayPickerPreview() {
	LegacyBrivivioTheme {
		DayPicker(
			state = previewState(),
			onDayClick = {},
		)
	}
}

/**
 * Builds a week locally with generateDay, not from previewState, so the row can be previewed apart
 * from the screen state.
 */
@Preview
@Composable
internal fun DayRowPreview() {
	LegacyBrivivioTheme {
		val week = buildList<Day> {
			// Seven consecutive days, offsets 0 to 6, fill every slot of the row.
			repeat(7) {
				add(generateDay(offset = it))
			}
		}.toImmutableList()
		// Selects the first day, offset 0, so the highlighted cell is at the row's start. It stays
		// there because onDayClick does nothing.
		DayRow(
			selectedDay = week.first(),
			days = week,
			enabled = true,
			onDayClick = {},
		)
	}
}
