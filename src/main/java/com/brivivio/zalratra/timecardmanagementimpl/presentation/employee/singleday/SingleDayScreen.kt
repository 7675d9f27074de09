/*
 * Renders the employee single-day time card view and wires it to SingleDayViewModel. The public
 * SingleDayScreen resolves the view model through Koin with the navigation arguments as its only
 * parameter. It forwards results from five destination screens into the model, starts event
 * observation, and passes the collected UiState and the model, as a SingleDayContract, to a
 * private overload of the same name. Everything below that overload is stateless: it reads UiState
 * fields and reports clicks through contract callbacks. The week header and each pager page both
 * lay out seven equal-width cells, so day letters and day cards line up in columns.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import com.brivivio.zalratra.base.format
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

@Composable
internal fun SingleDayScreen(
	navArgs: SingleDayNavArgs,
	navigator: ScreenNavigator,
	formFlowResultRecipient: ResultRecipient<FormsFlowScreenDestination, FormResult>,
	confirmActionResultRecipient: ResultRecipient<ConfirmActionScreenDestination, ConfirmationData>,
	addNoteResultRecipient: ResultRecipient<AddNoteScreenDestination, AddNoteData>,
	correctionDetailsResultRecipient: ResultRecipient<CorrectionDetailsScreenDestination, ConfirmationData>,
	submitCorrectionResultRecipient: ResultRecipient<SubmitCorrectionScreenDestination, SubmitCorrectionData>,
) {
	// The view model lives in the global scope or in the user session scope
	val koinScope = if (SingleDayViewModel::class is GlobalViewModel) {
		Injector.getGlobalScope()
	} else {
		Injector.getUserSessionScope()
	}
	// Throws IllegalStateException with this message when the screen is composed outside any
	// ViewModelStoreOwner, because the view model cannot be stored without one.
	val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
		"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
	}
	// Keyed on navArgs, so the same lambda instance survives recompositions and is rebuilt only
	// when the arguments change. It supplies navArgs as the single injected parameter of the view
	// model.
	val parameters: () -> ParametersHolder = remember(navArgs) {
		{ ParametersHolder(mutableListOf<Any?>(navArgs)) }
	}
	// The view model store keeps one instance per key, so the parameters lambda is only invoked
	// when the model is first created. Later calls return that stored instance.
	val model = resolveViewModel(
		vmClass = SingleDayViewModel::class,
		viewModelStore = viewModelStoreOwner.viewModelStore,
		extras = defaultExtras(viewModelStoreOwner),
		scope = koinScope,
		parameters = parameters,
	)
	// Collection runs only while the lifecycle is at least STARTED. Off-screen, the last collected
	// state stays in place.
	val state by model.uiState.collectAsStateWithLifecycle()
	ScreenLifecycleObserver(
		onReenter = model::onReenter,
		onExit = model::onExit,
	)
	// Each navigation result recipient forwards its typed result to one model handler.
	// Confirm-action and correction-details both deliver ConfirmationData, so they share
	// onConfirmActionResult.
	formFlowResultRecipient.onNavResultValue(model::onFormFlowResult)
	confirmActionResultRecipient.onNavResultValue(model::onConfirmActionResult)
	correctionDetailsResultRecipient.onNavResultValue(model::onConfirmActionResult)
	addNoteResultRecipient.onNavResultValue(model::onAddNoteResult)
	submitCorrectionResultRecipient.onNavResultValue(model::onSubmitCorrectionBottomSheetResult)
	// The snackbar host state is read inside this block, as is the one read by ScreenContent's
	// snackbar host. The event handler and the on-screen host therefore resolve the same
	// LocalSnackbarHostState.current.
	LocalSnackbarHostStateProvider {
		val snackbarHostState = LocalSnackbarHostState.current
		val context = LocalContext.current
		val uiEvent = model.uiEvent
		val lifecycleOwner = LocalLifecycleOwner.current
		// The effect below is keyed only on uiEvent. The navigator, context, snackbar state and
		// lifecycle it captures are the ones from its first launch until the model's event source
		// changes.
		val lifecycle = lifecycleOwner.lifecycle
		// Events are collected only while the lifecycle is at least STARTED. This keeps navigation
		// and snackbars from running in the background, and collection restarts when the screen
		// returns. Each event is handled in its own coroutine, so a snackbar does not hold up the
		// events after it.
		LaunchedEffect(uiEvent) {
			observeEvents(
				lifecycle = lifecycle,
				source = uiEvent,
				navigator = navigator,
				snackbarHostState = snackbarHostState,
				context = context,
				navArgs = navArgs,
			)
		}
		// Copied into a local because state is a delegated property, which Kotlin cannot
		// smart-cast. The local lets the is-check narrow it to Shown.
		val alertDialogUiState = state.alertDialog
		if (alertDialogUiState is AlertDialogUiState.Shown) {
			AlertDialog(
				shown = alertDialogUiState,
				onButtonClick = model::onAlertDialogButtonClick,
			)
		}

		// Resolves to the private overload; the model is passed as the contract, so every UI
		// callback below ends up in the view model.
		SingleDayScreen(
			state = state,
			contract = model,
		)
	}
}

@Composable
private fun SingleDayScreen(
	state: SingleDayStateHandler.UiState,
	contract: SingleDayContract,
) {
	// While any entry is processing, the schedule icon is disabled and tinted with the disabled
	// text colour, and the approve button is disabled. The approve bar appears only once entries
	// are Loaded and report a visible approve button.
	PctyScaffold(
		topBar = {
			PctyTopBar(
				actions = {
					PctyTopBarAction.PctyTopBarActionIcon(
						painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_tcm_schedule),
						contentDescription = stringResource(R.string.tcm_single_day_view_schedule_top_bar_icon_content_description),
						onClick = contract::onViewScheduleButtonClick,
						enabled = state.isAnyEntryProcessing().not(),
						tint = if (state.isAnyEntryProcessing().not()) MaterialTheme.colors.surface else legacyTextDisabled,
					)
					AddTopBarEndAction(state.addAction, contract)
				},
				backgroundColor = legacyGraphite1300,
				titleAlignment = Alignment.CenterStart,
				title = {
					PctyTopBarTextWithSubtitleLabel(
						title = stringResource(R.string.tcm_single_day_view_title),
						subtitle = state.employeeName,
						titleColor = MaterialTheme.colors.surface,
						subtitleColor = legacyGraphite400,
					)
				},
				navigationIcon = {
					PctyTopBarBackButton(
						onClick = contract::onBackButtonClick,
						tint = MaterialTheme.colors.surface,
					)
				},
			)
		},
		bottomBar = {
			val entries = state.entries
			if (entries is SingleDayStateHandler.EntriesUiState.Loaded && entries.approveButtonUiState.isVisible) {
				PctyBottomBar {
					ApproveButton(
						approveButton = entries.approveButtonUiState,
						isLoading = state.isApproveButtonProcessing,
						onClick = contract::onChangeApprovalStateButtonClick,
						modifier = Modifier.padding(spacing.space_xl),
						enabled = state.isAnyEntryProcessing().not(),
					)
				}
			}
		},
		backgroundColor = MaterialTheme.colors.background,
	) {
		ScreenContent(state = state, contract = contract)
	}
}

@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun ScreenContent(
	state: SingleDayStateHandler.UiState,
	contract: SingleDayContract,
) {
	// refreshing mirrors state.isRefreshing, so the spinner stays until the model clears that
	// flag; a pull only calls contract.onRefresh.
	val pullRefreshState = rememberPullRefreshState(
		refreshing = state.isRefreshing,
		onRefresh = contract::onRefresh,
	)
	// Box draws later children on top. The acknowledgement dialog, snackbar host and refresh
	// indicator are therefore drawn over the scrolling column.
	Box(
		Modifier
			.fillMaxSize()
			.pullRefresh(state = pullRefreshState),
		contentAlignment = Alignment.TopStart,
	) {
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			AnimatedVisibility(
				visible = state.errorBanner is SingleDayStateHandler.UiState.ErrorBannerUiState.Shown,
				enter = AnimationUtils.errorBannerEnterTransition,
				exit = AnimationUtils.errorBannerExitTransition,
			) {
				// The message is derived on every composition. During the exit animation
				// errorBanner is no longer Shown, so the banner fades out with an empty message.
				ErrorBanner(message = (state.errorBanner as? SingleDayStateHandler.UiState.ErrorBannerUiState.Shown)?.message?.asString().orEmpty())
			}
			// Independent of the error banner, so both banners can be shown stacked, each with the
			// same enter and exit transitions.
			AnimatedVisibility(
				visible = state.isPayrollLocked,
				enter = AnimationUtils.errorBannerEnterTransition,
				exit = AnimationUtils.errorBannerExitTransition,
			) {
				ErrorBanner(message = stringResource(R.string.payroll_locked_generic))
			}
			DayPicker(
				state = state,
				onDayClick = contract::onDayClick,
			)
			// The breakdown list is passed positionally as TotalsHeader's second parameter;
			// tapping the total is disabled while any entry is processing.
			TotalsHeader(
				totalHours = state.totalHours,
				state.breakdown,
				enabled = state.isAnyEntryProcessing().not(),
				onTotalHoursClick = contract::onTotalHoursClick,
			)
			SingleDayContent(
				uiState = state,
				contract = contract,
			)
		}
		// Shown purely from state; accept and cancel each report back through the contract, and
		// the model decides when the flag goes false.
		if (state.showTimeCardAcknowledgementDialog) {
			TimeCardAcknowledgementDialog(
				message = state.timesheetAcknowledgementText,
				onAcceptClick = contract::onTimeCardAcknowledgementDialogAcceptClick,
				onCancelClick = contract::onTimeCardAcknowledgementDialogCancelClick,
			)
		}
		PctyLegacySnackbarHost(
			modifier = Modifier.align(Alignment.BottomCenter),
			snackbarHostState = LocalSnackbarHostState.current,
		)
		PullRefreshIndicator(
			refreshing = state.isRefreshing,
			state = pullRefreshState,
			modifier = Modifier.align(Alignment.TopCenter),
		)
	}
}

@Composable
private fun AlertDialog(
	shown: AlertDialogUiState.Shown,
	onButtonClick: (AlertDialogType, AlertDialogButton) -> Unit,
) {
	// Button style depends on position in the list. A single button is Primary. Otherwise the last
	// button is Tertiary and the rest are Default, e.g. three buttons give Default, Default,
	// Tertiary.
	PctyAlertDialog(
		title = shown.type.title.asString(),
		text = shown.type.description.asString(),
		buttons = {
			shown.type.buttons.forEach { button ->
				PctyButton(
					text = stringResource(button.stringResource),
					type = if (shown.type.buttons.first() == button && shown.type.buttons.size == 1) PctyButtonType.Common.Primary else if (shown.type.buttons.last() == button) PctyButtonType.Common.Tertiary else PctyButtonType.Common.Default,
					width = PctyButtonWidth.Fill,
					onClick = { onButtonClick.invoke(shown.type, button) },
				)
			}
		},
	)
}

@Composable
private fun DayPicker(
	state: SingleDayStateHandler.UiState,
	onDayClick: (Day) -> Unit,
) {
	// The initial page is read only when the pager state is first created. Later changes to
	// initialSelectedWeekIndex do not move the pager, while pageCount is re-read through the
	// lambda.
	val pagerState = rememberPagerState(
		initialPage = state.initialSelectedWeekIndex,
		pageCount = { state.weeksCount },
	)
	Column(
		Modifier.background(color = MaterialTheme.colors.surface),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// If no letter list exists for the current page, the whole picker body returns early. That
		// leaves an empty surface column with no letters, pager or date text.
		val daysFirstLetters = state.daysFirstLetters.getOrNull(pagerState.currentPage)
			?: return
		DayFirstLetters(daysFirstLetters)
		HorizontalPager(state = pagerState) {
			// A page renders nothing until a day is selected or when no week exists at that page
			// index.
			val selectedDay = state.selectedDay
				?: return@HorizontalPager
			val weekDays = state.weeks.getOrNull(it)
				?: return@HorizontalPager
			DayRow(
				selectedDay = selectedDay,
				days = weekDays,
				enabled = state.isAnyEntryProcessing().not(),
				onDayClick = onDayClick,
			)
		}
		// Shows the selected day's formatted date centred under the pager; before a day is
		// selected getFormattedDate yields an empty string.
		Text(
			modifier = Modifier
				.padding(bottom = spacing.space_md)
				.align(Alignment.CenterHorizontally),
			text = getFormattedDate(state.selectedDay),
			fontWeight = FontWeight.W500,
			style = MaterialTheme.typography.body2,
		)
	}
}

@Composable
private fun DayFirstLetters(daysFirstLetters: ImmutableList<String>) {
	// Uses the same horizontal padding and spacing as DayRow with seven weight-1 cells, so each
	// letter sits directly above its day card. Missing letters become a single space to keep the
	// cell height.
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = spacing.space_md)
			.padding(top = spacing.space_xl),
		horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
		verticalAlignment = Alignment.Top,
	) {
		(0..6).forEach { index ->
			Text(
				modifier = Modifier.weight(1f),
				text = daysFirstLetters.getOrNull(index) ?: " ",
				color = legacyTextDisabled,
				style = MaterialTheme.typography.caption,
				textAlign = TextAlign.Center,
			)
		}
	}
}

@Composable
private fun DayRow(
	selectedDay: Day,
	days: ImmutableList<Day>,
	enabled: Boolean,
	onDayClick: (Day) -> Unit,
) {
	// Always lays out seven equal cells; a week shorter than seven leaves the trailing boxes empty
	// rather than stretching the remaining cards.
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(bottom = spacing.space_md)
			.padding(horizontal = spacing.space_md)
			.background(MaterialTheme.colors.surface),
		horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
		verticalAlignment = Alignment.Top,
	) {
		(0..6)
			.forEach { index ->
				val day = days.getOrNull(index)
				Box(
					Modifier.weight(1f),
					contentAlignment = Alignment.TopStart,
				) {
					day?.let {
						// Selection compares dates rather than Day objects, so a day from a
						// reloaded list still matches the selected one.
						ClickableDayCard(
							modifier = Modifier.align(Alignment.Center),
							day = day,
							onDayClick = onDayClick,
							isSelected = day.date == selectedDay.date,
							isEnabled = enabled,
						)
					}
				}
			}
	}
}

@Composable
private fun ErrorBanner(
	message: String,
) {
	PctyBanner(
		leadingIcon = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_warning_circle),
		message = message,
		backgroundColor = MaterialTheme.colors.error,
		contentColor = MaterialTheme.colors.onError,
	)
}

@Composable
private fun TotalsHeader(
	totalHours: UiText?,
	breakdown: ImmutableList<BreakdownValue>,
	enabled: Boolean,
	onTotalHoursClick: () -> Unit,
) {
	// Dividers above and below the breakdown row separate it from the day picker and the entry
	// list, with large spacing between the three.
	Column(
		Modifier
			.background(color = MaterialTheme.colors.surface)
			.verticalScroll(rememberScrollState()),
		verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
		horizontalAlignment = Alignment.Start,
	) {
		Divider(Modifier.fillMaxWidth())
		BreakdownRow(
			text = totalHours,
			breakdownValues = breakdown,
			onTotalHoursClick = onTotalHoursClick,
			enabled = enabled,
		)
		Divider(Modifier.fillMaxWidth())
	}
}

@Preview
@Composable
internal fun DayFirstLettersPreview() {
	// Only indices 0 to 6 are read by DayFirstLetters, so this 14-entry list shows seven "D"
	// cells.
	LegacyBrivivioTheme {
		DayFirstLetters(
			daysFirstLetters = buildList {
				repeat(14) {
					add("D")
				}
			}.toImmutableList(),
		)
	}
}

@Preview
@Composable
internal fun DayFirstLettersSingleDayPreview() {
	// All entries are a single space, previewing a header with blank cells that still keep their
	// height.
	LegacyBrivivioTheme {
		DayFirstLetters(
			daysFirstLetters = buildList {
				repeat(14) {
					add(" ")
				}
			}.toImmutableList(),
		)
	}
}

@Preview
@Composable
internal fun DayFirstLettersTwoDaysPreview() {
	// Only index 4 lies within the seven read cells, so one "T" appears in the fifth column; index
	// 10 is never shown.
	LegacyBrivivioTheme {
		DayFirstLetters(
			daysFirstLetters = buildList {
				repeat(14) {
					if (it == 4) {
						add("T")
					} else if (it == 10) {
						add("T")
					} else {
						add(" ")
					}
				}
			}.toImmutableList(),
		)
	}
}

/**
 * The selected day as shown under the day picker and on the day's totals, e.g. "Monday, March 4".
 * Empty before the first load.
 */
internal fun getFormattedDate(day: Day?): String = day?.date?.format("EEEE, MMMM d").orEmpty()
