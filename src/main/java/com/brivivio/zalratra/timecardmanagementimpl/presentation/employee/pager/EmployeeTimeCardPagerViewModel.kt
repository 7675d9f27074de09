/*
 * Drives a pager that shows one time card per employee for a chosen pay period, and handles
 * approving or unapproving those cards. Pay-period chips load first, and the chosen chip's id goes
 * into selectedPayPeriodId. That value decides whether the repository's time-card flow, the
 * loading placeholders or the error placeholders feed the pager. Per-card approval progress sits
 * in a separate map that is laid over the loaded cards. Several private MutableStateFlows are
 * merged into one uiState, and the click handlers read it back through uiState.value. One-off
 * navigation and snackbar requests go out through uiEvent.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.debounceAfterFirst
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeTimeCardFetchResult
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodRange
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalLogData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalPeriodKind
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardLogApprovalType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.EmployeeTimeCardRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.CanEditInPayrollLockoutUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetEmployeeTimeCardUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetPayAdjustmentAvailabilityUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetTimeCardSettingsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.IsPayrollLockedUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.timecardpager.ApproveTimeCardEntriesUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.timecardpager.GetPayPeriodChipsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.REFRESH_DELAY
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.toUiItem
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardUiState.Loaded.TimeCardApproveState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.getMenuItems
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.toBreakdownValues
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.toNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.utils.format
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate
import kotlin.time.Duration.Companion.milliseconds

/**
 * Takes the payroll-lock use cases only as constructor parameters, because they are read once when
 * their flows are wired into uiState below.
 */
internal class EmployeeTimeCardPagerViewModel(
    private val navArgs: EmployeeTimeCardPagerNavArgs,
    private val getPayAdjustmentAvailabilityUseCase: GetPayAdjustmentAvailabilityUseCase,
    private val employeeTimeCardRepository: EmployeeTimeCardRepository,
    private val getPayPeriodChipsUseCase: GetPayPeriodChipsUseCase,
    private val approveTimeCardEntriesUseCase: ApproveTimeCardEntriesUseCase,
    private val employeeTimeCardPagerAnalyticsTracker: EmployeeTimeCardPagerAnalyticsTracker,
    private val formsAnalyticsTracker: FormsAnalyticsTracker,
    private val getTimeCardSettingsUseCase: GetTimeCardSettingsUseCase,
    private val getEmployeeTimeCardUseCase: GetEmployeeTimeCardUseCase,
    private val timeProvider: TimeProvider,
    canEditInPayrollLockoutUseCase: CanEditInPayrollLockoutUseCase,
    isPayrollLockedUseCase: IsPayrollLockedUseCase,
) : ViewModelWithParameters<EmployeeTimeCardPagerNavArgs>(), EmployeeTimeCardPagerContract,
    UserSessionViewModel {
    /**
     * Starts as Loading until loadPayPeriods picks a chip. Every flow that needs a pay period
     * branches on this value, so it is the main switch for what the pager shows.
     */
    private val selectedPayPeriodId = MutableStateFlow<SelectedPayPeriodId>(SelectedPayPeriodId.Loading)
    /**
     * Opens on the card index from the navigation selection, or the first card when there is none.
     * Changing it triggers a debounced reload in observeSelectedPayPeriodChange.
     */
    private val selectedCardIndex = MutableStateFlow(navArgs.selectionInfo?.cardIndex ?: 0)
    /**
     * Holds the chips in the order the use case returned them. An empty list is shown as
     * PayPeriodsUiState.Loading in uiState.
     */
    private val payPeriods = MutableStateFlow<ImmutableList<UiState.PagerPayPeriodUiState>>(persistentListOf())
    /**
     * Only dismissErrorBanner and the approve path change this. Paging, retrying and
     * pull-to-refresh all hide it, because the message is about one card.
     */
    private val bannerState = MutableStateFlow<UiState.ErrorBannerUiState>(UiState.ErrorBannerUiState.Hidden)
    private val isAddMenuExpanded = MutableStateFlow(false)
    /**
     * This is a cold transform of the use case flow, so the locked-screen analytics event fires on
     * each true emission while uiState is being collected, not just once.
     */
    private val isPayrollLocked = isPayrollLockedUseCase.isPayrollLocked.onEach { isLocked ->
        if (isLocked) {
            employeeTimeCardPagerAnalyticsTracker.trackPayrollLockedScreenPresentation(navArgs.isMyTimeCardView)
        }
    }

    /**
     * One placeholder per employee, so the pager always has as many pages as there are employees.
     */
    private val errorTimeCards: ImmutableList<EmployeeTimeCardUiState.Error> by lazy {
        // Built lazily, so the error placeholders exist only after a pay period first ends in the
        // Error state.
        navArgs.employeeAndCompanyIds.map {
            EmployeeTimeCardUiState.Error(employeeAndCompanyId = it)
        }.toImmutableList()
    }

    /**
     * Built eagerly because it is the initial pager content and also the fallback when the
     * repository emits an empty list.
     */
    private val loadingTimeCards = navArgs.employeeAndCompanyIds
        .map { EmployeeTimeCardUiState.Loading(employeeAndCompanyId = it) }
        .toImmutableList()

    /**
     * Keyed by pay period plus employee id, so an approval started in one pay period does not mark
     * the same employee's card in another period.
     */
    private val timeCardIdsInApproveProcess = MutableStateFlow<Map<TimeCardId, TimeCardApproveState>>(emptyMap())

    /**
     * flatMapLatest cancels the previous repository subscription whenever the selected pay period
     * changes, so cards from an older period can't overwrite the new ones.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val timeCardStates: Flow<List<EmployeeTimeCardUiState>> = selectedPayPeriodId.flatMapLatest { payPeriodId ->
        when (payPeriodId) {
            is SelectedPayPeriodId.Loaded -> employeeTimeCardRepository
                .getTimeCards(payPeriodId.payPeriodId, navArgs.employeeAndCompanyIds)
                .map { it.toUiState() }
            // Placeholder pages keep the pager size equal to the employee count even before any
            // pay period is known.
            SelectedPayPeriodId.Loading -> flowOf(loadingTimeCards)
            SelectedPayPeriodId.Error -> flowOf(errorTimeCards)
        }
    }

    /**
     * Mixes the in-flight approval states into the cards. selectedPayPeriodId is combined again
     * here so the overlay key always uses the same pay period as the cards being mapped.
     */
    private val timeCards = combine(
        timeCardStates,
        timeCardIdsInApproveProcess,
        selectedPayPeriodId,
    ) { states, approveState, payPeriodId ->
        states.map { state ->
            if (state is EmployeeTimeCardUiState.Loaded && payPeriodId is SelectedPayPeriodId.Loaded) {
                // For example, an Approving entry stored for pay period P and card id E replaces
                // the approvalState of E's loaded card only while P is selected. Loading and Error
                // cards pass through unchanged.
                val approveStateForCard = approveState[TimeCardId(payPeriodId.payPeriodId, state.info.id)]
                approveStateForCard?.let {
                    state.copy(approvalState = approveStateForCard)
                } ?: state
            } else {
                state
            }
        }.ifEmpty { loadingTimeCards }.toImmutableList()
    }

    private val showPayrollLockedDialog = MutableStateFlow(false)
    private val showTimeCardAcknowledgementDialog = MutableStateFlow(false)

    /**
     * Bundles the page index, the banner and the cards so PagerUiState can work out the selected
     * card from one consistent snapshot.
     */
    private val pager = combine(
        selectedCardIndex,
        bannerState,
        timeCards,
    ) { cardIndex, errorBanner, cards ->
        UiState.PagerUiState(cardIndex, errorBanner, cards)
    }

    /**
     * Merges eight flows through the array form of combine. That is why each value is cast by its
     * position, and the order of the flows here must match the indexes read below.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            selectedPayPeriodId,
            payPeriods,
            pager,
            isAddMenuExpanded,
            isPayrollLocked,
            canEditInPayrollLockoutUseCase.canEditInPayrollLockout,
            showPayrollLockedDialog,
            showTimeCardAcknowledgementDialog,
        ) { values ->
            val payPeriodId = values[0] as SelectedPayPeriodId
            // An unchecked cast. It is correct only while payPeriods stays the second flow in the
            // list above.
            val payPeriods = values[1] as ImmutableList<UiState.PagerPayPeriodUiState>
            val pagerUiState = values[2] as UiState.PagerUiState
            val isAddMenuExpanded = values[3] as Boolean
            val isPayrollLocked = values[4] as Boolean
            val canEditInPayrollLockout = values[5] as Boolean
            val showPayrollLockedDialog = values[6] as Boolean
            val showTimeCardAcknowledgementDialog = values[7] as Boolean
            // Every field is rebuilt on each emission from any of the eight sources, including the
            // settings lookups for the selected card.
            UiState(
                pager = pagerUiState,
                payPeriodsState = payPeriods.takeIf { it.isNotEmpty() }?.let {
                    UiState.PayPeriodsUiState.Loaded(it)
                } ?: UiState.PayPeriodsUiState.Loading,
                isPayrollLocked = isPayrollLocked,
                canEditInPayrollLockout = canEditInPayrollLockout,
                showPayrollLockedDialog = showPayrollLockedDialog,
                showTimeCardAcknowledgementDialog = showTimeCardAcknowledgementDialog,
                timesheetAcknowledgementText = getTimeCardSettingsUseCase.invoke(
                    getPayPeriodIdOrNull(payPeriodId),
                    pagerUiState.selectedTimeCard?.employeeAndCompanyId,
                )?.timesheetAcknowledgementText.orEmpty(),
                toolbarAddAction = calculateAddAction(
                    payPeriodId,
                    pagerUiState,
                    isAddMenuExpanded,
                    isPayrollLocked,
                    canEditInPayrollLockout,
                ),
                cardAddAction = calculateAddAction(
                    payPeriodId,
                    pagerUiState,
                    isAddMenuExpanded,
                    isPayrollLocked,
                    canEditInPayrollLockout,
                ),
                isMyTimeCardView = navArgs.isMyTimeCardView,
            )
        },
        UiState(
            pager = UiState.PagerUiState(
                selectedCardIndex = selectedCardIndex.value,
                timeCards = loadingTimeCards,
            ),
            isMyTimeCardView = navArgs.isMyTimeCardView,
            toolbarAddAction = AddActionState.Hidden,
            cardAddAction = AddActionState.Hidden,
        ),
    )

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * This block sits after every property, because Kotlin initializes properties and init blocks
     * in the order they appear. Moving it higher would make it read flows that are not yet
     * initialized.
     */
    init {
        // Clears the repository cache before the first load, so this screen does not start from
        // cards cached by an earlier one.
        employeeTimeCardRepository.clearCache()
        launch { loadPayPeriods() }
        // Starts the analytics observers before the selection observer. Both run in viewModelScope
        // for the whole life of the ViewModel.
        observeScreenPresentation()
        observeSelectedPayPeriodChange()
    }

    override fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onDayClick(dayState: DayState) {
        // The tapped day's date is the only part of the DayState used.
        showSingleDayView(dayState.date)
    }

    /**
     * Returns without sending an event if there is no loaded pay period, no loaded chip list, no
     * matching chip or no loaded selected card.
     */
    private fun showSingleDayView(date: LocalDate) {
        val payPeriodId = getPayPeriodIdOrNull(selectedPayPeriodId.value) ?: return
        val payPeriods = getLoadedPayPeriodsState()?.payPeriods ?: return
        val payPeriod = payPeriods.find { it.payPeriodId == payPeriodId } ?: return
        // The range comes from the chip's dates, so the single-day view gets the same bounds the
        // chip title shows.
        val payPeriodRange = PayPeriodRange(payPeriod.startDate, payPeriod.endDate)
        val timeCard = getLoadedSelectedTimeCard() ?: return

        launch {
            _uiEvent.send(
                UiEvent.ShowSingleDayView(
                    timeCard.info.employeeAndCompanyId,
                    timeCard.info.fullName,
                    date,
                    payPeriodRange,
                    payPeriodId,
                    navArgs.isMyTimeCardView,
                ),
            )
        }
    }

    /**
     * Produces the add button state. The menu is Expanded only when it is open and settings with
     * permissions exist for the selected card. Otherwise it is Collapsed, enabled only when the
     * card is loaded and isDayEditable agrees.
     */
    private fun calculateAddAction(
        payPeriodId: SelectedPayPeriodId,
        pagerUiState: UiState.PagerUiState,
        isAddMenuExpanded: Boolean,
        isPayrollLocked: Boolean,
        canEditInPayrollLockout: Boolean,
    ): AddActionState {
        // Loading or Error pay periods give a null id, so the settings lookup gets null here.
        val currentPayPeriodId = getPayPeriodIdOrNull(payPeriodId)
        val currentEmployeeAndCompanyId =
            pagerUiState.selectedTimeCard?.employeeAndCompanyId

        val timeCardSettings =
            getTimeCardSettingsUseCase(currentPayPeriodId, currentEmployeeAndCompanyId)
        val permissions =
            timeCardSettings?.permissions

        // For example, with the menu open but no settings for the card, the result falls through
        // to Collapsed rather than an empty Expanded menu.
        return when {
            isAddMenuExpanded && permissions != null -> AddActionState.Expanded(
                permissions.getMenuItems(),
            )

            else -> AddActionState.Collapsed(
                pagerUiState.isSelectedCardLoaded && isDayEditable(
                    isPayrollLocked = isPayrollLocked,
                    canEditInPayrollLockout = canEditInPayrollLockout,
                    timeCardSettingsPermissions = permissions,
                ),
            )
        }
    }

    /**
     * Unapproving runs at once and skips every check. Approving first sets the error banner from
     * the card's pending errors or corrections, then may ask for the timesheet acknowledgement
     * before calling changeApproveStatus.
     */
    override fun onApproveStatusChangeClick(timeCard: EmployeeTimeCardUiState) {
        // Only loaded cards carry the approval info the use case needs.
        if (timeCard !is EmployeeTimeCardUiState.Loaded) return

        // canUnapprove is tested first, so a card that reports both flags is always unapproved
        // here.
        if (timeCard.canUnapprove) {
            if (!navArgs.isMyTimeCardView) {
                employeeTimeCardPagerAnalyticsTracker.trackUnapproveTimeCardTapped()
            } else {
                employeeTimeCardPagerAnalyticsTracker.trackCancelApprovalButtonTapped()
            }

            dismissErrorBanner()
            changeApproveStatus(timeCard)
            return
        }

        if (!navArgs.isMyTimeCardView) {
            employeeTimeCardPagerAnalyticsTracker.trackApproveTimeCardTapped()
        } else {
            employeeTimeCardPagerAnalyticsTracker.trackSubmitForApprovalButtonTapped()
        }

        // Pending errors win over pending corrections when choosing the banner. With neither, any
        // banner still showing is hidden.
        if (timeCard.hasPendingErrors) {
            bannerState.value = if (navArgs.isMyTimeCardView) {
                UiState.ErrorBannerUiState.Shown.ResolveErrorsEmployee
            } else {
                UiState.ErrorBannerUiState.Shown.ResolveErrorsSupervisor
            }
        } else if (timeCard.hasPendingCorrections) {
            bannerState.value = UiState.ErrorBannerUiState.Shown.ResolveCorrections
        } else {
            dismissErrorBanner()
        }

        // Acknowledgement is required only in the own-time-card view and only when the selected
        // card's settings ask for it. A missing settings object counts as not required.
        fun validateTimesheetAcknowledgement(): Boolean {
            val payPeriodId = getPayPeriodIdOrNull(selectedPayPeriodId.value)
            val employeeAndCompanyId = getLoadedSelectedTimeCard()?.info?.employeeAndCompanyId
            val timeCardSettings = getTimeCardSettingsUseCase.invoke(payPeriodId, employeeAndCompanyId)

            return navArgs.isMyTimeCardView &&
                timeCardSettings?.timesheetAcknowledgementRequired == true
        }

        if (timeCard.canApprove) {
            // Approval is left to onTimeCardAcknowledgementDialogAcceptClick once the user accepts
            // the dialog.
            if (validateTimesheetAcknowledgement()) {
                showTimeCardAcknowledgementDialog.value = true

                return
            }

            changeApproveStatus(timeCard)
        }
    }

    override fun onPageChange(currentPageIndex: Int) {
        // Hides the banner before switching pages because the banner describes the card being
        // left.
        dismissErrorBanner()
        // Writing the index starts a debounced reload of the new card through
        // observeSelectedPayPeriodChange.
        selectedCardIndex.value = currentPageIndex
    }

    override fun onPayPeriodClick(payPeriodId: PayPeriodId) {
        employeeTimeCardPagerAnalyticsTracker.trackPayPeriodChipTapped(navArgs.isMyTimeCardView)
        // MutableStateFlow drops a value equal to the current one. Tapping the chip that is
        // already selected therefore changes nothing after the analytics call.
        selectedPayPeriodId.value = SelectedPayPeriodId.Loaded(payPeriodId)
    }

    override fun onAddItemClick(type: AddActionState.AddMenuItem) {
        // Closes the menu before the early returns, so the menu still closes when no loaded card
        // or pay period exists.
        closeMenu()
        val timeCard = getLoadedSelectedTimeCard() ?: return
        val employeeAndCompanyId = timeCard.info.employeeAndCompanyId
        val payPeriodId = getPayPeriodIdOrNull(selectedPayPeriodId.value) ?: return

        val addFlowType = when (type) {
            AddActionState.AddMenuItem.AddTime -> {
                // Returns without any event if the use case has no time card for this pay period
                // and employee.
                val employeeTimeCard =
                    getEmployeeTimeCardUseCase.getTimeCard(payPeriodId, employeeAndCompanyId)
                        ?: return
                // Without a submission view the form adds a single time entry, limited by the
                // canAddTimeEntry permission. With one it opens the multi-entry form on that view.
                if (employeeTimeCard.submissionView == null) {
                    FormsFlowType.Add.Time.TimeEntry(
                        canCreate = employeeTimeCard.settings.permissions.canAddTimeEntry,
                    )
                } else {
                    FormsFlowType.Add.Time.MultipleTimeEntries(
                        timeCardSubmissionView = employeeTimeCard.submissionView,
                    )
                }
            }

            AddActionState.AddMenuItem.AddCorrection -> FormsFlowType.Add.Time.Correction()
            AddActionState.AddMenuItem.AddPayType -> FormsFlowType.Add.Time.PayTypeEntry(null)
            AddActionState.AddMenuItem.AddAdjustment -> {
                // Reads the availability as it is at the moment of the tap. Later changes do not
                // reach the form that is already open.
                val adjustmentAvailability = getPayAdjustmentAvailabilityUseCase
                    .payAdjustmentAvailability.value
                FormsFlowType.Add.Adjustment(
                    availability = adjustmentAvailability,
                )
            }
        }

        launch {
            _uiEvent.send(
                UiEvent.ShowFormsFlow(
                    payPeriodId,
                    employeeAndCompanyId,
                    addFlowType,
                    navArgs.isMyTimeCardView,
                ),
            )
        }
    }

    override fun onAddActionIconClick() {
        employeeTimeCardPagerAnalyticsTracker.trackPlusIconTapped(navArgs.isMyTimeCardView)
        // Reads the lock flag from the current uiState snapshot. When payroll is locked the dialog
        // shows first, and onPayrollLockedDialogConfirmClick opens the menu afterwards.
        if (uiState.value.isPayrollLocked) {
            showPayrollLockedDialog()
        } else {
            showMenu()
        }
    }

    override fun onMenuClose() {
        closeMenu()
    }

    override fun onRetryClick() {
        // Clears the selected card's approval error before retrying, so the retried card no longer
        // shows it.
        dismissTimecardApproveProcess()
        employeeTimeCardPagerAnalyticsTracker.trackRetryButtonTapped(navArgs.isMyTimeCardView)
        // A failed chip load is retried in full. Loading needs nothing because a chip load is
        // already running. A loaded period forces a fresh fetch of the selected card only.
        when (val payPeriodId = selectedPayPeriodId.value) {
            is SelectedPayPeriodId.Error -> launch { loadPayPeriods() }
            is SelectedPayPeriodId.Loading -> Unit
            is SelectedPayPeriodId.Loaded -> launch {
                loadPayPeriod(payPeriodId.payPeriodId, fetchType = FetchType.Initial(forceFetch = true))
            }
        }
    }

    override fun onTotalHoursClick() {
        // Runs in a coroutine even though it only reads state, so return@launch can end it when a
        // piece is missing.
        launch {
            val selectedPayPeriod =
                payPeriods.value.find {
                    it.payPeriodId == getPayPeriodIdOrNull(selectedPayPeriodId.value)
                } ?: return@launch
            // Indexes the card list directly with the selected index from the same uiState
            // snapshot.
            val timeCard = uiState.value.pager.timeCards[uiState.value.pager.selectedCardIndex]
                as? EmployeeTimeCardUiState.Loaded ?: return@launch
            // Formats the same date range that the chip title uses.
            val payPeriod = (selectedPayPeriod.startDate..selectedPayPeriod.endDate).format()

            _uiEvent.send(
                UiEvent.NavigateToTimeCardTotals(
                    payPeriod,
                    timeCard.info.summary,
                ),
            )
        }
    }

    override fun onTimeCardAcknowledgementDialogAcceptClick() {
        // Hides the dialog first, then approves whichever card is selected in the current
        // snapshot. Non-loaded cards are ignored inside changeApproveStatus.
        hideTimeCardAcknowledgementDialog()
        val timeCardToApprove = uiState.value.pager.selectedTimeCard ?: return
        changeApproveStatus(timeCardToApprove)
    }

    fun onAddFormResult(result: FormResult) {
        launch {
            // The snackbar is sent only after the refresh returns, and that includes the
            // REFRESH_DELAY wait.
            refreshActiveTimeCardData()
            _uiEvent.send(UiEvent.ShowSuccessSnackbar(UiText.StringResource(result.stringRes)))
        }
    }

    fun onNoteResult(notesResult: LocalDate) {
        // The notes screen returns a date, and that date reopens the single-day view for the
        // selected card.
        showSingleDayView(notesResult)
    }

    override fun onNotesButtonClick() {
        val timeCard = getLoadedSelectedTimeCard() ?: return

        launch {
            _uiEvent.send(
                UiEvent.NavigateToNotes(timeCard.info.notes.toNavArgs()),
            )
        }
    }

    /**
     * Removes the selected card's entry from the approval map, which clears any Approving or Error
     * overlay on it. It needs a loaded pay period and a selected card.
     */
    private fun dismissTimecardApproveProcess() {
        val payPeriodId = getPayPeriodIdOrNull(selectedPayPeriodId.value) ?: return
        val timeCard = uiState.value.pager.selectedTimeCard ?: return

        // The key uses employeeAndCompanyId.employeeId, while changeApproveStatus builds its key
        // from info.id.
        val timeCardId = TimeCardId(payPeriodId, timeCard.employeeAndCompanyId.employeeId)
        timeCardIdsInApproveProcess.update { it.minus(timeCardId) }
    }

    override fun onPullToRefresh() {
        // Pull-to-refresh does nothing until a pay period is loaded.
        val payPeriodId = getPayPeriodIdOrNull(selectedPayPeriodId.value) ?: return
        dismissTimecardApproveProcess()
        dismissErrorBanner()
        launch {
            val result = loadPayPeriod(payPeriodId, fetchType = FetchType.PullToRefresh)
            // AlreadyLoading and Success stay silent. Only Error shows the failure snackbar.
            when (result) {
                EmployeeTimeCardFetchResult.AlreadyLoading,
                EmployeeTimeCardFetchResult.Success,
                -> Unit
                EmployeeTimeCardFetchResult.Error -> {
                    _uiEvent.send(
                        UiEvent.ShowPullToRefreshFailedSnackbar,
                    )
                }
            }
        }
    }

    override fun onPayrollLockedDialogConfirmClick() {
        hidePayrollLockedDialog()
        // Accepting the payroll-locked dialog moves on to the add menu, as onAddActionIconClick
        // would when payroll is not locked.
        showMenu()
    }

    override fun onDialogCancelClick() {
        // One cancel handler serves both dialogs, so it hides both.
        hidePayrollLockedDialog()
        hideTimeCardAcknowledgementDialog()
    }

    private fun closeMenu() {
        isAddMenuExpanded.value = false
    }

    private fun showMenu() {
        isAddMenuExpanded.value = true
    }

    /**
     * Fetches one employee's card. The default cardIndex is read from uiState when the call is
     * made, not when the fetch finishes.
     */
    private suspend fun loadPayPeriod(
        payPeriodId: PayPeriodId,
        cardIndex: Int = uiState.value.pager.selectedCardIndex,
        fetchType: FetchType.FirstPage,
    ): EmployeeTimeCardFetchResult {
        // An index outside the employee list is logged and reported as Error without calling the
        // repository.
        val employeeAndCompanyId = navArgs.employeeAndCompanyIds.getOrNull(cardIndex) ?: run {
            Logger.error(
                "loading timecard for index out of bounds",
                LogCategory.TimeCardManagement,
            )
            return EmployeeTimeCardFetchResult.Error
        }
        // A null result from the repository is turned into Error as well, so callers always get a
        // non-null result.
        return employeeTimeCardRepository.fetchTimeCard(
            payPeriodId,
            employeeAndCompanyId,
            fetchType,
            navArgs.isMyTimeCardView,
        ) ?: run {
            Logger.error(
                "loading timecard for index out of bounds",
                LogCategory.TimeCardManagement,
            )
            EmployeeTimeCardFetchResult.Error
        }
    }

    /**
     * Works out the direction from canUnapprove: a card that can be unapproved is unapproved, and
     * any other card is approved. The card is marked Approving before the use case runs, so the
     * overlay shows progress at once.
     */
    private fun changeApproveStatus(timeCardToApprove: EmployeeTimeCardUiState) {
        if (timeCardToApprove !is EmployeeTimeCardUiState.Loaded) return
        // Does nothing unless a pay period is loaded, since the approval map key needs its id.
        val payPeriodId = (selectedPayPeriodId.value as? SelectedPayPeriodId.Loaded)
            ?: return

        val timeCardId = TimeCardId(payPeriodId.payPeriodId, timeCardToApprove.info.id)
        val approving = !timeCardToApprove.canUnapprove
        timeCardIdsInApproveProcess.update {
            it + (timeCardId to TimeCardApproveState.Approving)
        }

        launch {
            val result = approveTimeCardEntriesUseCase.invoke(
                timeCardToApprove.info.timeEntryApproval,
                timeCardToApprove.info.adjustmentApproval,
                TimeCardApprovalLogData(
                    employeeAndCompanyId = timeCardToApprove.employeeAndCompanyId,
                    periodKind = TimeCardApprovalPeriodKind.TimeCard,
                    approvalType = if (approving) {
                        TimeCardLogApprovalType.Approving
                    } else {
                        TimeCardLogApprovalType.Unapproving
                    },
                    isMyTimeCardView = navArgs.isMyTimeCardView,
                ),
            )

            // On failure the entry becomes an Error. That error stays until a retry, a
            // pull-to-refresh or a new attempt replaces or removes it.
            result.onFailure { error ->
                val errorMessage = (error.mapToDomainError() as? InvalidDataError)?.getLocalizedError()
                timeCardIdsInApproveProcess.update {
                    it + (timeCardId to TimeCardApproveState.Error(
                        errorMessage
                            ?.let(UiText::DynamicString)
                            ?: UiText.StringResource(
                                getChangeApprovalStatusErrorMessageResId(approving, navArgs.isMyTimeCardView),
                            ),
                    ))
                }
                return@launch
            }

            // The card is refreshed before its Approving entry is removed, so it keeps showing
            // progress until fresh data has been requested.
            refreshActiveTimeCardData()
            timeCardIdsInApproveProcess.update { it.minus(timeCardId) }
            _uiEvent.send(
                UiEvent.ShowSuccessSnackbar(
                    UiText.StringResource(getChangeApprovalStatusSuccessMessageResId(approving, navArgs.isMyTimeCardView)),
                ),
            )
        }
    }

    // Reloads the shown time card whenever the pay period or the selected card changes.
    private fun observeSelectedPayPeriodChange() {
        // filterIsInstance skips the Loading and Error states, so nothing loads before a real pay
        // period is picked.
        launch {
            selectedPayPeriodId
                .filterIsInstance<SelectedPayPeriodId.Loaded>()
                .combine(selectedCardIndex.debounceAfterFirst(250.milliseconds)) { payPeriod, cardIndex ->
                    payPeriod.payPeriodId to cardIndex
                }
                .distinctUntilChanged()
                .onEach { (payPeriodId, _) ->
                    payPeriods.update { it.setSelectedPeriod(payPeriodId) }
                }
                .collectLatest { (payPeriodId, cardIndex) ->
                    loadPayPeriod(payPeriodId, cardIndex, FetchType.Initial(forceFetch = false))
                }
        }
    }

    /**
     * Maps each domain state to one page. Initial and Loading both become Loading pages, so the
     * page count matches the number of states.
     */
    private fun List<TimeCardState>.toUiState(): List<EmployeeTimeCardUiState> = map { timeCardState ->
        when (timeCardState) {
            is TimeCardState.Loaded -> timeCardState.toUiState()
            is TimeCardState.Error -> EmployeeTimeCardUiState.Error(
                employeeAndCompanyId = timeCardState.employeeAndCompanyId,
            )
            is TimeCardState.Initial,
            is TimeCardState.Loading,
            -> EmployeeTimeCardUiState.Loading(
                employeeAndCompanyId = timeCardState.employeeAndCompanyId,
            )
        }
    }.toImmutableList()

    /**
     * Passes the first worked day's weekday to mapDays, or null when daysWorked is empty, together
     * with the work-week start day.
     */
    private fun TimeCardState.Loaded.toUiState() = run {
        val firstDay = timeCard.daysWorked.firstOrNull()
        EmployeeTimeCardUiState.Loaded(
            employeeAndCompanyId = timeCard.employeeAndCompanyId,
            days = timeCard.daysWorked.mapDays(
                workWeekStartDay = timeCard.workWeekStartDay,
                firstListDayOfWeek = firstDay?.dayOfWeek,
                isMyTimeCardView = navArgs.isMyTimeCardView,
            ),
            breakdown = timeCard.summary.toBreakdownValues(),
            info = timeCard.toUiItem(navArgs.isMyTimeCardView),
            isRefreshing = isRefreshing,
        )
    }

    /**
     * Marks the chip whose id matches as selected and clears every other one. If no chip matches,
     * none is selected.
     */
    private fun List<UiState.PagerPayPeriodUiState>.setSelectedPeriod(
        selectedPayPeriodId: PayPeriodId,
    ) = map {
        it.copy(isSelected = it.payPeriodId == selectedPayPeriodId)
    }.toImmutableList()

    private suspend fun loadPayPeriods() {
        // Resets to Loading first. The pager then shows placeholders, and the selection observer
        // ignores the state until a chip is chosen.
        selectedPayPeriodId.value = SelectedPayPeriodId.Loading
        // Supervisors with a preselected pay period load chips without search for that period.
        // Supervisors without one search by the first employee. The own-time-card view has its own
        // source.
        val chips = if (!navArgs.isMyTimeCardView) {
            if (navArgs.selectionInfo.isNotNull()) {
                getPayPeriodChipsUseCase.getWithoutSearch(navArgs.selectionInfo!!.payPeriodId)
            } else {
                getPayPeriodChipsUseCase.getWithSearch(navArgs.employeeAndCompanyIds.first())
            }
        } else {
            getPayPeriodChipsUseCase.getForMyTimecard()
        }
            .map { chip ->
                UiState.PagerPayPeriodUiState(
                    payPeriodId = chip.payPeriodId,
                    startDate = chip.startDate,
                    endDate = chip.endDate,
                    isSelected = false,
                )
            }
            .toImmutableList()

        // Chips are published before a period is selected, so the chip row is filled before the
        // first card loads.
        payPeriods.emit(chips)

        // The own-time-card view picks the chip that contains today, with both ends inclusive, so
        // today's date on the chip's end date still matches. Supervisors pick the chip with the
        // preselected id. Both fall back to the first chip, and with no chips the state becomes
        // Error.
        val payPeriodId = (
            if (navArgs.isMyTimeCardView) {
                val today = timeProvider.getLocalDate()
                chips.find { chip -> today >= chip.startDate && today <= chip.endDate }
            } else {
                navArgs.selectionInfo?.payPeriodId?.let { payPeriod ->
                    chips.find { chip -> chip.payPeriodId == payPeriod }
                }
            }
                ?: chips.firstOrNull()
            )?.let { chip ->
                SelectedPayPeriodId.Loaded(
                    payPeriodId = chip.payPeriodId,
                )
            } ?: SelectedPayPeriodId.Error

        selectedPayPeriodId.value = payPeriodId
    }

    /**
     * Returns early without a loaded pay period or a loaded selected card. Otherwise it waits
     * REFRESH_DELAY and then forces a fresh fetch of that card. The fetch result is not used.
     */
    private suspend fun refreshActiveTimeCardData() {
        val payPeriodId = getPayPeriodIdOrNull(selectedPayPeriodId.value) ?: return
        val timeCard = getLoadedSelectedTimeCard() ?: return
        delay(REFRESH_DELAY)
        employeeTimeCardRepository.fetchTimeCard(
            payPeriodId,
            timeCard.info.employeeAndCompanyId,
            FetchType.Initial(true),
            navArgs.isMyTimeCardView,
        )
    }

    private fun observeScreenPresentation() {
        // distinctUntilChangedBy on pager keeps emissions from other fields, such as dialogs or
        // the menu, out of the screen analytics.
        val updatedState = uiState.distinctUntilChangedBy {
            it.pager
        }

        // Tracks the selected card whenever the pager changes. Loading pages are not tracked, and
        // a missing selected card is skipped by mapNotNull.
        updatedState.mapNotNull {
            it.pager.selectedTimeCard
        }.onEach { timeCard ->
            when (timeCard) {
                is EmployeeTimeCardUiState.Error -> {
                    employeeTimeCardPagerAnalyticsTracker.trackErrorScreenPresentation(navArgs.isMyTimeCardView)
                }
                is EmployeeTimeCardUiState.Loaded -> {
                    employeeTimeCardPagerAnalyticsTracker.trackLoadedScreenPresentation(
                        timeCard.info,
                        navArgs.isMyTimeCardView,
                    )
                }
                is EmployeeTimeCardUiState.Loading -> Unit
            }
        }.launchIn(viewModelScope)

        // Fires the menu analytics event on each uiState emission whose toolbar action is
        // Expanded.
        uiState.map {
            it.toolbarAddAction
        }.filterIsInstance<AddActionState.Expanded>().onEach {
            formsAnalyticsTracker.trackFormAddMenuPresentation(navArgs.isMyTimeCardView)
        }.launchIn(viewModelScope)
    }

    private fun showPayrollLockedDialog() {
        showPayrollLockedDialog.value = true
    }

    private fun hidePayrollLockedDialog() {
        showPayrollLockedDialog.value = false
    }

    private fun hideTimeCardAcknowledgementDialog() {
        showTimeCardAcknowledgementDialog.value = false
    }

    /**
     * The next three helpers read the current uiState snapshot or the given selection and return
     * null when it is not in the loaded form.
     */
    private fun getLoadedPayPeriodsState() = uiState.value.payPeriodsState as? UiState.PayPeriodsUiState.Loaded

    private fun getLoadedSelectedTimeCard() = uiState.value.pager.selectedTimeCard as? EmployeeTimeCardUiState.Loaded

    private fun getPayPeriodIdOrNull(payPeriodId: SelectedPayPeriodId) = (payPeriodId as? SelectedPayPeriodId.Loaded)?.payPeriodId

    private fun dismissErrorBanner() {
        // Writes Hidden only when a banner is showing, so the flow does not get a redundant write.
        if (bannerState.value is UiState.ErrorBannerUiState.Shown) {
            bannerState.value = UiState.ErrorBannerUiState.Hidden
        }
    }

    /**
     * The full screen state. The defaults match a first frame with nothing loaded, except the add
     * actions and the view flag, which callers must always pass.
     */
    data class UiState(
        val pager: PagerUiState,
        val payPeriodsState: PayPeriodsUiState = PayPeriodsUiState.Loading,
        val isPayrollLocked: Boolean = false,
        val canEditInPayrollLockout: Boolean = false,
        val showPayrollLockedDialog: Boolean = false,
        val showTimeCardAcknowledgementDialog: Boolean = false,
        val timesheetAcknowledgementText: String = "",
        val toolbarAddAction: AddActionState,
        val cardAddAction: AddActionState,
        val isMyTimeCardView: Boolean,
    ) {
        data class PagerPayPeriodUiState(
            val payPeriodId: PayPeriodId,
            val startDate: LocalDate,
            val endDate: LocalDate,
            val isSelected: Boolean,
        ) {
            /**
             * The title is built once per instance from the inclusive start and end dates.
             */
            val title = UiText.DynamicString((startDate..endDate).format())
        }

        data class PagerUiState(
            val selectedCardIndex: Int,
            val errorBanner: ErrorBannerUiState = ErrorBannerUiState.Hidden,
            val timeCards: ImmutableList<EmployeeTimeCardUiState>,
        ) {
            /**
             * Null when the index is outside the card list, which every reader of the selected
             * card must handle.
             */
            val selectedTimeCard = timeCards.getOrNull(selectedCardIndex)
            val isSelectedCardLoaded = selectedTimeCard is EmployeeTimeCardUiState.Loaded
            val isSelectedTimeCardRefreshing =
                (selectedTimeCard as? EmployeeTimeCardUiState.Loaded)?.isRefreshing == true
            /**
             * A 1-based page number. For example, index 0 of 3 cards shows page 1 of 3, and the
             * indicator appears because the total is greater than 1.
             */
            val currentPage = selectedCardIndex + 1
            val totalPageCount = timeCards.size
            val showPageIndicator = totalPageCount > 1
        }

        sealed interface PayPeriodsUiState {
            data class Loaded(val payPeriods: ImmutableList<PagerPayPeriodUiState>) : PayPeriodsUiState
            data object Loading : PayPeriodsUiState
        }

        sealed interface ErrorBannerUiState {
            data object Hidden : ErrorBannerUiState

            /**
             * Each banner variant carries the string resource the UI shows for it.
             */
            enum class Shown(@StringRes val messageResource: Int) : ErrorBannerUiState {
                ResolveErrorsSupervisor(R.string.tcm_approve_time_card_resolve_errors),
                ResolveErrorsEmployee(R.string.tcm_approve_time_card_resolve_errors_employee),
                ResolveCorrections(R.string.tcm_approve_time_card_resolve_corrections),
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        /**
         * A value class, so the event is carried as its UiText.
         */
        @JvmInline
        value class ShowSuccessSnackbar(val message: UiText) : UiEvent
        data class ShowSingleDayView(
            val employeeAndCompanyId: EmployeeAndCompanyId,
            val employeeName: String,
            val date: LocalDate,
            val payPeriodRange: PayPeriodRange,
            val payPeriodId: PayPeriodId,
            val isMyTimeCardView: Boolean,
        ) : UiEvent

        data class ShowFormsFlow(
            val payPeriodId: PayPeriodId,
            val employeeAndCompanyId: EmployeeAndCompanyId,
            val type: FormsFlowType,
            val isMyTimeCardView: Boolean,
        ) : UiEvent

        data class NavigateToTimeCardTotals(
            val payPeriod: String,
            val summary: TotalsSummary,
        ) : UiEvent

        data class NavigateToNotes(val navArgs: NotesNavArgs) : UiEvent
        data object ShowPullToRefreshFailedSnackbar : UiEvent
        data object NavigateUp : UiEvent
    }

    /**
     * The three states of the pay-period choice. Only Loaded carries an id, and
     * getPayPeriodIdOrNull reduces the other two to null.
     */
    private sealed interface SelectedPayPeriodId {
        data object Loading : SelectedPayPeriodId
        data class Loaded(val payPeriodId: PayPeriodId) : SelectedPayPeriodId
        data object Error : SelectedPayPeriodId
    }

    /**
     * The key of the approval map. Being a data class, two keys with the same pay period and id
     * are equal.
     */
    private data class TimeCardId(val payPeriodId: PayPeriodId, val employeeId: String)
}

/**
 * Picks the success message from the direction and the view. For example, unapproving (approving
 * false) in the own-time-card view gives the approval-cancelled message.
 */
@StringRes
internal fun getChangeApprovalStatusSuccessMessageResId(approving: Boolean, isMyTimeCardView: Boolean) = when {
    approving && isMyTimeCardView -> R.string.tcm_approve_time_card_submitted_for_approval_snackbar_message
    approving -> R.string.tcm_approve_time_card_approved_snackbar_message
    isMyTimeCardView -> R.string.tcm_approve_time_card_approve_cancelled_snackbar_message
    else -> R.string.tcm_approve_time_card_unapproved_snackbar_message
}

/**
 * Uses the same two-flag table as the success message, but returns the error resource for each
 * case.
 */
@StringRes
internal fun getChangeApprovalStatusErrorMessageResId(approving: Boolean, isMyTimeCardView: Boolean) = when {
    approving && isMyTimeCardView -> R.string.tcm_employee_timecard_submit_for_approval_error_message
    approving -> R.string.tcm_employee_timecard_approve_error_message
    isMyTimeCardView -> R.string.tcm_employee_timecard_cancel_submission_error_message
    else -> R.string.tcm_employee_timecard_unapprove_error_message
}
