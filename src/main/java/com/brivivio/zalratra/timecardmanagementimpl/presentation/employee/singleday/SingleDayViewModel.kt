/*
 * Handles the single-day screen's callbacks and turns them into state changes, requests and
 * one-shot events. State changes go to SingleDayStateHandler through its setters, and requests go
 * to the repositories and use cases. After a successful change, refreshTimeCard refetches the
 * whole time card, and the handler's day load supplies the new data from there. Navigation and
 * snackbars travel as UiEvent values on a channel, separate from uiState. Most handlers first read
 * the current uiState or the handler's cached settings, and return without acting when the day has
 * not loaded.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteDeleteData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteEntryType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalLogData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalPeriodKind
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardLogApprovalType
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.DayEntriesRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.EmployeeTimeCardRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetPayAdjustmentAvailabilityUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.DeleteNoteUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.timecardpager.ApproveTimeCardEntriesUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.REFRESH_DELAY
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsFlowType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.getChangeApprovalStatusErrorMessageResId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.getChangeApprovalStatusSuccessMessageResId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote.AddNoteNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmationData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AdjustmentUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.CommonSingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextMenuOption
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.CostCenterUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryContextMenu
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EventUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SupervisorOrEmployeeSingleDayNoteEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.toNoteEntryType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection.SubmitCorrectionData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toKotlinLocalDate

/**
 * Null when the entry has no note of that kind; showAddNote turns that into an empty string and
 * opens the form for a new note.
 */
private val SingleDayNoteEntry.currentNote: String?
    get() = when (this) {
        is CommonSingleDayNoteEntry -> {
            note
        }

        is SupervisorOrEmployeeSingleDayNoteEntry -> {
            if (isMyTimeCardView) employeeNote
            else supervisorNote
        }
    }

/**
 * Single day of a time card. State is built by [SingleDayStateHandler]; this view model turns the
 * screen's callbacks into handler updates, repository calls and navigation events.
 */
internal class SingleDayViewModel(
    val navArgs: SingleDayNavArgs,
    private val getPayAdjustmentAvailabilityUseCase: GetPayAdjustmentAvailabilityUseCase,
    private val dayEntriesRepository: DayEntriesRepository,
    private val deleteNoteUseCase: DeleteNoteUseCase,
    private val employeeTimeCardRepository: EmployeeTimeCardRepository,
    private val approveTimeCardEntriesUseCase: ApproveTimeCardEntriesUseCase,
    private val formsAnalyticsTracker: FormsAnalyticsTracker,
    private val singleDayAnalyticsTracker: SingleDayAnalyticsTracker,
    private val stateHandler: SingleDayStateHandler,
) : ViewModelWithParameters<SingleDayNavArgs>(), SingleDayContract, UserSessionViewModel {

    /**
     * Starts from the handler's initial state, so reads of uiState.value before the first load see
     * no selected day and Loading entries.
     */
    val uiState: StateFlow<SingleDayStateHandler.UiState> =
        stateHandler.uiStateFlow.stateInWhileSubscribed(initialValue = stateHandler.initialUiState)

    /**
     * Navigation and snackbar requests travel here instead of in uiState, so they are not part of
     * the state the screen redraws from.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Null until the first successful load.
     */
    val selectedDayOrNull: LocalDate?
        get() = uiState.value.selectedDay?.date

    /**
     * Null until the day has loaded and again after a failed load; callers that need entries
     * return early.
     */
    private val loadedEntries: SingleDayStateHandler.EntriesUiState.Loaded?
        get() = uiState.value.loadedEntries

    /**
     * All three pipelines run for the life of viewModelScope. In the last one, the key pairs the
     * selected day with the class of the entries. A new Loaded value for an equal day therefore
     * does not track again. A failed load, which carries no selected day, tracks once until a load
     * succeeds. Loading passes the key check but falls into the else branch and tracks nothing.
     */
    init {
        // The add menu's presentation is tracked each time it shows expanded.
        uiState.map { it.addAction }
            .filterIsInstance<AddActionState.Shown>()
            .filter { it.isExpanded }
            .onEach { formsAnalyticsTracker.trackFormAddMenuPresentation(navArgs.isMyTimeCardView) }
            .launchIn(viewModelScope)

        // The temporary lock banner is tracked each time the payroll lock comes on.
        uiState.map { it.isPayrollLocked }
            .distinctUntilChanged()
            .filter { it }
            .onEach { singleDayAnalyticsTracker.trackTemporaryLockBannerScreenPresentation(navArgs.isMyTimeCardView) }
            .launchIn(viewModelScope)

        // The day's content is tracked once per day shown, as loaded entries or as the full-screen
        // error.
        uiState.distinctUntilChangedBy { it.selectedDay to it.entries::class }
            .onEach { state ->
                when (val entries = state.entries) {
                    is SingleDayStateHandler.EntriesUiState.Loaded ->
                        singleDayAnalyticsTracker.trackScreenLoadedContentPresentation(
                            mainEntries = entries.mainEntries,
                            adjustments = entries.adjustments,
                            events = entries.events,
                            isMyTimeCardView = navArgs.isMyTimeCardView,
                        )

                    SingleDayStateHandler.EntriesUiState.Error ->
                        singleDayAnalyticsTracker.trackFullScreenErrorScreenPresentation(navArgs.isMyTimeCardView)

                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Coming back to the screen reloads the time card, so changes made elsewhere show up.
     */
    fun onReenter() {
        // Runs the refresh without the refreshing or full-screen loading flags, so the screen
        // shows no progress for it.
        launch { refreshTimeCard() }
    }

    /**
     * Menus left open are closed when the screen is left.
     */
    fun onExit() {
        stateHandler.setEntryContextMenu(null)
        stateHandler.setIsAddActionMenuExpanded(false)
    }

    fun onFormFlowResult(result: FormResult) {
        // The snackbar is sent only after the refresh, including REFRESH_DELAY, has finished.
        launch {
            refreshTimeCard()
            _uiEvent.send(UiEvent.ShowSuccessSnackbar(UiText.StringResource(result.stringRes)))
        }
    }

    /**
     * Confirm-action and correction-details screens both hand back a [ConfirmationData]. Only a
     * saved result reloads the day.
     */
    fun onConfirmActionResult(data: ConfirmationData) {
        // forceRefresh also triggers a reload when nothing was saved.
        if (!data.isSuccessfullySaved && !data.forceRefresh) return
        launch { refreshTimeCard() }
    }

    /**
     * A saved note reloads the day, with the snackbar wording its entry gives; an unsaved one is
     * kept as a local note on its entry.
     */
    fun onAddNoteResult(data: AddNoteData) {
        if (data.isSuccessfullySaved) {
            // The entry is looked up before the reload. If it is not found, the reload still runs
            // but no snackbar is sent. Local notes are cleared for every entry, not only this one.
            val entry = uiState.value.getTimeEntry(data.id) as? SingleDayNoteEntry
            stateHandler.clearLocalNotes()
            launch {
                refreshTimeCard()
                entry?.let { _uiEvent.send(UiEvent.ShowSuccessSnackbar(UiText.StringResource(data.snackbarMessage(it)))) }
            }
        } else if (data.noteText != data.originalNote) {
            stateHandler.addLocalNote(data.id, data.noteText)
        }
    }

    fun onSubmitCorrectionBottomSheetResult(data: SubmitCorrectionData) {
        // Only a saved correction reloads the day; it then shows the same snackbar as adding a
        // correction through the forms flow.
        if (!data.isSuccessfullySaved) return
        launch {
            refreshTimeCard()
            _uiEvent.send(
                UiEvent.ShowSuccessSnackbar(UiText.StringResource(FormResult.Add(FormResult.AddType.Correction).stringRes)),
            )
        }
    }

    override fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onViewScheduleButtonClick() {
        // Falls back to the navigation date before the first successful load.
        val date = selectedDayOrNull ?: navArgs.date
        launch {
            _uiEvent.send(
                UiEvent.ShowDaySchedule(
                    date = date,
                    employeeAndCompanyId = navArgs.employeeAndCompanyId,
                    employeeName = navArgs.employeeName,
                    isMyTimeCardView = navArgs.isMyTimeCardView,
                ),
            )
        }
    }

    override fun onDayClick(day: Day) {
        // The open context menu and any banner are cleared before switching, so neither carries
        // over to the next day.
        stateHandler.setEntryContextMenu(null)
        stateHandler.setErrorBanner(SingleDayStateHandler.UiState.ErrorBannerUiState.Hidden)
        stateHandler.setSelectedDay(day.date)
    }

    override fun onTotalHoursClick() {
        // Does nothing until a load has succeeded and cached the totals.
        val summary = stateHandler.totalsSummary ?: return
        launch {
            _uiEvent.send(UiEvent.ShowDayTotals(dateFormatted = getFormattedDate(uiState.value.selectedDay), summary = summary))
        }
    }

    override fun onEventsHeaderClick(isExpanded: Boolean) {
        stateHandler.setIsEventsSectionExpanded(isExpanded)
    }

    override fun onAdjustmentsHeaderClick(isExpanded: Boolean) {
        stateHandler.setIsAdjustmentsSectionExpanded(isExpanded)
    }

    /**
     * Unapproving goes straight through. Approving is blocked by pending errors or corrections
     * (a banner says which), and in the own time card view may first ask for the timesheet
     * acknowledgement.
     */
    override fun onChangeApprovalStateButtonClick() {
        val entries = loadedEntries ?: return
        // Every state other than AlreadyApproved means approving. Only AlreadyApproved takes the
        // unapprove path, which never checks for errors or corrections.
        val approving = entries.approvalActionState != ApprovalActionState.AlreadyApproved
        if (!approving) {
            singleDayAnalyticsTracker.trackUnapproveDateTapped(navArgs.isMyTimeCardView)
            stateHandler.setErrorBanner(SingleDayStateHandler.UiState.ErrorBannerUiState.Hidden)
            changeApprovalState(entries, approving = false)
            return
        }

        singleDayAnalyticsTracker.trackApproveDateTapped(navArgs.isMyTimeCardView)
        // Both blocking states stop here with a banner for the current view, and only pending
        // errors are tracked. Any other state hides an earlier banner before approving.
        when (entries.approvalActionState) {
            ApprovalActionState.PendingErrors -> {
                showErrorBanner(pendingErrors = true)
                singleDayAnalyticsTracker.trackApproveDateErrorBannerPresentation(navArgs.isMyTimeCardView)
                return
            }

            ApprovalActionState.PendingCorrections -> {
                showErrorBanner(pendingErrors = false)
                return
            }

            else -> stateHandler.setErrorBanner(SingleDayStateHandler.UiState.ErrorBannerUiState.Hidden)
        }

        // Only the own time card view asks, and only when settings have loaded and require the
        // acknowledgement.
        if (navArgs.isMyTimeCardView && stateHandler.timeCardSettings?.timesheetAcknowledgementRequired == true) {
            // Approval resumes in onTimeCardAcknowledgementDialogAcceptClick.
            stateHandler.setShowTimeCardAcknowledgementDialog(true)
            return
        }
        changeApprovalState(entries, approving = true)
    }

    override fun onTimeCardAcknowledgementDialogCancelClick() {
        stateHandler.setShowTimeCardAcknowledgementDialog(false)
    }

    override fun onTimeCardAcknowledgementDialogAcceptClick() {
        stateHandler.setShowTimeCardAcknowledgementDialog(false)
        // Uses the entries as they are when the dialog is accepted; if the day has not loaded by
        // then, the dialog just closes.
        val entries = loadedEntries ?: return
        changeApprovalState(entries, approving = true)
    }

    override fun onAlertDialogButtonClick(dialogType: AlertDialogType, button: AlertDialogButton) {
        // The dialog is hidden whichever button was pressed. Cancel and GoBack stop here, and only
        // the cancel on supervisor note deletion is tracked.
        stateHandler.setAlertDialog(AlertDialogUiState.Hidden)
        when (button) {
            AlertDialogButton.Cancel, AlertDialogButton.GoBack -> {
                if (dialogType is AlertDialogType.SupervisorNoteDeletionConfirmation) {
                    singleDayAnalyticsTracker.trackDeleteSupervisorNoteCancelTapped()
                }
                return
            }

            else -> Unit
        }

        when (dialogType) {
            is AlertDialogType.TimeEntryDeleteConfirmation -> if (button == AlertDialogButton.RequestCorrectionToDelete) {
                showCorrectionSubmission(dialogType.entryId)
            } else {
                deleteEntry(dialogType.entryId) {
                    // The entry kind is read when the request runs. Duration entries go through
                    // the delete that takes a list of ids, and every other kind through the single
                    // time entry delete.
                    when (uiState.value.getTimeEntry(dialogType.entryId)) {
                        is EntryUiModel.TimeDuration -> dayEntriesRepository.deleteTimeDurationEntry(
                            companyId = navArgs.employeeAndCompanyId.companyId,
                            entryIds = listOf(dialogType.entryId),
                            isMyTimeCardView = navArgs.isMyTimeCardView,
                        )

                        else -> dayEntriesRepository.deleteTimeEntry(
                            companyId = navArgs.employeeAndCompanyId.companyId,
                            timeEntryId = dialogType.entryId,
                            isMyTimeCardView = navArgs.isMyTimeCardView,
                        )
                    }
                }
            }

            is AlertDialogType.PayTypeEntryDeleteConfirmation -> deleteEntry(dialogType.entryId) {
                dayEntriesRepository.deletePayTypeEntry(
                    employeeAndCompanyId = navArgs.employeeAndCompanyId,
                    entryId = dialogType.entryId,
                    isMyTimeCardView = navArgs.isMyTimeCardView,
                )
            }

            is AlertDialogType.AdjustmentEntryDeleteConfirmation -> deleteEntry(dialogType.entryId) {
                dayEntriesRepository.deleteAdjustment(
                    employeeAndCompanyId = navArgs.employeeAndCompanyId,
                    adjustmentId = dialogType.entryId,
                    isMyTimeCardView = navArgs.isMyTimeCardView,
                )
            }

            is AlertDialogType.CancelTimeEntryCorrectionConfirmation -> deleteEntry(dialogType.entryId) {
                dayEntriesRepository.cancelCorrection(
                    employeeAndCompanyId = navArgs.employeeAndCompanyId,
                    correctionId = dialogType.entryId,
                    isMyTimeCardView = navArgs.isMyTimeCardView,
                )
            }

            is AlertDialogType.SupervisorNoteDeletionConfirmation -> {
                singleDayAnalyticsTracker.trackDeleteSupervisorNoteDeleteTapped()
                deleteNote(dialogType.entryId)
            }

            is AlertDialogType.EmployeeNoteDeletionConfirmation -> deleteNote(dialogType.entryId)

            is AlertDialogType.DiscardChangesNoteConfirmation,
            is AlertDialogType.DiscardChangesCorrectionNoteConfirmation,
            AlertDialogType.DiscardSubmitCorrectionNote,
            -> stateHandler.clearLocalNotes()

            is AlertDialogType.TimeCardLockedChangesConfirmation -> editEntry(dialogType.entryId)

            is AlertDialogType.TimeCardLockedSupervisorNoteChangesConfirmation -> showAddNote(dialogType.entryId)

            is AlertDialogType.TimeCardLockedCommonNoteChangesConfirmation -> showAddNote(dialogType.entryId)

            is AlertDialogType.TimeCardLockedMissedPunchConfirmation -> launch {
                // The missed punch form opens on the date of the dialog's time, and canCreate
                // comes from the dialog's own edit flag.
                showFormsFlow(
                    FormsFlowType.Add.Time.TimeEntry(
                        canCreate = dialogType.canEdit,
                        date = dialogType.time.toLocalDate().toKotlinLocalDate(),
                    ),
                )
            }
        }
    }

    override fun onRetryButtonClick() {
        launch {
            // The full-screen loading flag stays set for the whole refresh, including
            // REFRESH_DELAY.
            stateHandler.setIsFullscreenLoading(true)
            refreshTimeCard()
            stateHandler.setIsFullscreenLoading(false)
        }
    }

    override fun onRefresh() {
        launch {
            // Works like retry, but with the pull-to-refresh flag instead of the full-screen one.
            stateHandler.setIsRefreshing(true)
            refreshTimeCard()
            stateHandler.setIsRefreshing(false)
        }
    }

    /**
     * Approve and deny open the confirmation screen with the correction's note; cancel asks first.
     */
    override fun onQuickActionClick(entryId: String, quickAction: EntryQuickAction) {
        // Tracked before the action is handled, whatever happens next.
        singleDayAnalyticsTracker.trackCorrectionButtonActionTapped(quickAction)
        when (quickAction) {
            EntryQuickAction.Cancel -> stateHandler.setAlertDialog(
                AlertDialogUiState.Shown(AlertDialogType.CancelTimeEntryCorrectionConfirmation(entryId)),
            )

            is EntryQuickAction.ResolveAction -> {
                // Nothing happens if the id is not a correction row or if settings have not
                // loaded.
                val correction = uiState.value.getTimeEntry(entryId) as? EntryUiModel.Correction ?: return
                val settings = stateHandler.timeCardSettings ?: return
                launch {
                    _uiEvent.send(
                        UiEvent.ShowQuickActionConfirmation(
                            correctionId = entryId,
                            note = correction.employeeNote.orEmpty(),
                            quickAction = quickAction,
                            noteMaxLength = settings.maxCorrectionsNoteLength,
                            isNoteRequired = settings.correctionsNoteRequired,
                        ),
                    )
                }
            }
        }
    }

    override fun onContextActionButtonClick(entry: SingleDayEntry) {
        singleDayAnalyticsTracker.trackContextActionTapped(entry, navArgs.isMyTimeCardView)
        singleDayAnalyticsTracker.trackContextMenuOpened(navArgs.isMyTimeCardView)
        // Only one context menu exists at a time, because opening one replaces any other in the
        // handler's single nullable value.
        stateHandler.setEntryContextMenu(EntryContextMenu(entry.id, EntryContextMenu.Type.Main))
    }

    override fun onContextMenuOptionClick(entryId: String, option: ContextMenuOption) {
        // The menu closes before the chosen option runs.
        stateHandler.setEntryContextMenu(null)
        when (option) {
            ContextMenuOption.Edit -> {
                singleDayAnalyticsTracker.trackOnContextMenuOptionEditTapped(navArgs.isMyTimeCardView)
                editEntry(entryId)
            }

            ContextMenuOption.Delete -> {
                singleDayAnalyticsTracker.trackOnContextMenuOptionDeleteTapped(navArgs.isMyTimeCardView)
                showDeleteConfirmation(entryId)
            }

            ContextMenuOption.AddNote -> {
                singleDayAnalyticsTracker.trackOnContextMenuOptionAddNoteTapped(navArgs.isMyTimeCardView)
                showAddNote(entryId)
            }

            ContextMenuOption.EditNote -> {
                singleDayAnalyticsTracker.trackOnContextMenuOptionEditNoteTapped(navArgs.isMyTimeCardView)
                showAddNote(entryId)
            }

            ContextMenuOption.DeleteNote -> {
                singleDayAnalyticsTracker.trackOnContextMenuOptionDeleteNoteTapped(navArgs.isMyTimeCardView)
                // Which confirmation shows depends on the view; DeleteEmployeeNote below always
                // asks with the employee confirmation.
                stateHandler.setAlertDialog(
                    AlertDialogUiState.Shown(
                        if (navArgs.isMyTimeCardView) {
                            AlertDialogType.EmployeeNoteDeletionConfirmation(entryId)
                        } else {
                            AlertDialogType.SupervisorNoteDeletionConfirmation(entryId)
                        },
                    ),
                )
            }

            ContextMenuOption.DeleteEmployeeNote -> {
                singleDayAnalyticsTracker.trackOnContextMenuOptionDeleteNoteTapped(navArgs.isMyTimeCardView)
                stateHandler.setAlertDialog(
                    AlertDialogUiState.Shown(AlertDialogType.EmployeeNoteDeletionConfirmation(entryId)),
                )
            }
        }
    }

    override fun onContextMenuDismissRequest() {
        stateHandler.setEntryContextMenu(null)
    }

    /**
     * Each note button opens a menu of its own type for the entry; only the supervisor note button
     * is tracked.
     */
    override fun onSupervisorNoteContextActionButtonClick(entry: SupervisorOrEmployeeSingleDayNoteEntry) {
        singleDayAnalyticsTracker.trackSupervisorNoteContextActionTapped(entry)
        singleDayAnalyticsTracker.trackSupervisorNoteMenuOpened()
        stateHandler.setEntryContextMenu(EntryContextMenu(entry.id, EntryContextMenu.Type.SupervisorNote))
    }

    override fun onEmployeeNoteContextActionButtonClick(entry: SupervisorOrEmployeeSingleDayNoteEntry) {
        stateHandler.setEntryContextMenu(EntryContextMenu(entry.id, EntryContextMenu.Type.EmployeeNote))
    }

    override fun onCommonNoteContextActionButtonClick(entry: CommonSingleDayNoteEntry) {
        stateHandler.setEntryContextMenu(EntryContextMenu(entry.id, EntryContextMenu.Type.Note))
    }

    override fun onNoteContextMenuDismissRequest() {
        stateHandler.setEntryContextMenu(null)
    }

    override fun onCorrectionClick(correction: EntryUiModel.Correction) {
        singleDayAnalyticsTracker.trackCorrectionTapped(correction.punchType, navArgs.isMyTimeCardView)
        // The tap is tracked even when settings have not loaded and nothing opens.
        val settings = stateHandler.timeCardSettings ?: return
        launch {
            _uiEvent.send(
                UiEvent.NavigateToCorrectionDetail(
                    CorrectionDetailsNavArgs(
                        employeeAndCompanyId = navArgs.employeeAndCompanyId,
                        correctionId = correction.id,
                        employeeName = navArgs.employeeName,
                        requestComment = correction.requestComment,
                        correctionType = correction.correctionType,
                        punchType = correction.punchType,
                        entryPunchType = correction.entryPunchType,
                        eventTime = correction.time,
                        entryTime = correction.entryTime,
                        costCenters = correction.costCenters.toDetailCostCenters(),
                        canEditCorrection = correction.canEdit,
                        entryCostCenters = correction.entryCostCenters.toDetailCostCenters(),
                        isPayrollLocked = uiState.value.isPayrollLocked,
                        noteMaxLength = settings.maxCorrectionsNoteLength,
                        isNoteRequired = settings.correctionsNoteRequired,
                        employeeNote = correction.employeeNote,
                        oldEmployeeNote = correction.oldEmployeeNote,
                        isEmployeeView = navArgs.isMyTimeCardView,
                    ),
                ),
            )
        }
    }

    override fun onAddActionIconClick() {
        singleDayAnalyticsTracker.trackPlusIconTapped(navArgs.isMyTimeCardView)
        stateHandler.setIsAddActionMenuExpanded(true)
    }

    override fun onMenuClose() {
        stateHandler.setIsAddActionMenuExpanded(false)
    }

    /**
     * Forms opened from here start on the selected day.
     */
    override fun onAddItemClick(type: AddActionState.AddMenuItem) {
        // The menu collapses before the form type is worked out, so it closes even when the choice
        // ends without an event.
        stateHandler.setIsAddActionMenuExpanded(false)
        val date = selectedDayOrNull ?: navArgs.date
        val flowType = when (type) {
            AddActionState.AddMenuItem.AddTime -> {
                // Adding time needs loaded settings. Without a submission view, the single time
                // entry form opens, gated by the add permission; with one, the multiple entries
                // form opens instead.
                val settings = stateHandler.timeCardSettings ?: return
                val submissionView = stateHandler.timeCardSubmissionView
                if (submissionView == null) {
                    FormsFlowType.Add.Time.TimeEntry(canCreate = settings.permissions.canAddTimeEntry, date = date)
                } else {
                    FormsFlowType.Add.Time.MultipleTimeEntries(timeCardSubmissionView = submissionView, date = date)
                }
            }

            AddActionState.AddMenuItem.AddCorrection -> FormsFlowType.Add.Time.Correction(date = date)
            AddActionState.AddMenuItem.AddPayType -> FormsFlowType.Add.Time.PayTypeEntry(date)
            AddActionState.AddMenuItem.AddAdjustment -> FormsFlowType.Add.Adjustment(
                date = date,
                availability = getPayAdjustmentAvailabilityUseCase.payAdjustmentAvailability.value,
            )
        }
        launch { showFormsFlow(flowType) }
    }

    /**
     * Also called from the locked missed punch dialog; every caller sends from a launched
     * coroutine.
     */
    suspend fun showFormsFlow(type: FormsFlowType) {
        _uiEvent.send(
            UiEvent.ShowFormsFlow(
                payPeriodId = navArgs.payPeriodId,
                employeeAndCompanyId = navArgs.employeeAndCompanyId,
                type = type,
                isMyTimeCardView = navArgs.isMyTimeCardView,
            ),
        )
    }

    private fun editEntry(entryId: String) {
        // The state is captured before launching. Only time, adjustment and event rows can be
        // edited; any other row, or an unknown id, does nothing.
        val state = uiState.value
        launch {
            when (val entry = state.getTimeEntry(entryId)) {
                is EntryUiModel.Time -> processMainEntryEdit(entry)
                is AdjustmentUiModel -> processAdjustmentEntryEdit(entry)
                is EventUiModel -> processEventEdit(entry.id)
                else -> Unit
            }
        }
    }

    /**
     * Each entry kind has its own confirmation. A time entry that can only be changed through a
     * correction offers that instead of deleting.
     */
    private fun showDeleteConfirmation(entryId: String) {
        val state = uiState.value
        val dialogType = when {
            // Checked in the order main, adjustment, pay type; an id in none of them shows
            // nothing. For a main row, the entry's flags decide whether the dialog offers delete,
            // request correction, or both.
            state.isMainEntry(entryId) -> {
                val entry = state.getTimeEntry(entryId) ?: return
                AlertDialogType.TimeEntryDeleteConfirmation(
                    entryId = entryId,
                    showDelete = entry.canDelete,
                    showRequestCorrectionToDelete = entry.canCreateCorrection,
                )
            }

            state.isAdjustmentEntry(entryId) -> AlertDialogType.AdjustmentEntryDeleteConfirmation(entryId)
            state.isPayTypeEntry(entryId) -> AlertDialogType.PayTypeEntryDeleteConfirmation(entryId)
            else -> return
        }
        stateHandler.setAlertDialog(AlertDialogUiState.Shown(dialogType))
    }

    /**
     * The note form opens on the note this view edits: the employee's own in the employee's view,
     * the supervisor's otherwise.
     */
    private fun showAddNote(entryId: String) {
        val state = uiState.value
        // Only entries that can carry notes pass; anything else, or an unknown id, does nothing.
        // The settings are needed for the length limit, which depends on the note's entry type.
        val entry = state.getTimeEntry(entryId) as? SingleDayNoteEntry ?: return
        val settings = stateHandler.timeCardSettings ?: return
        // noteText and originalNote both start as the current note, so onAddNoteResult can tell
        // whether the text changed.
        val currentNote = entry.currentNote.orEmpty()
        val type = entry.toNoteEntryType()
        launch {
            _uiEvent.send(
                UiEvent.NavigateToAddNote(
                    AddNoteNavArgs(
                        isMyTimeCardView = navArgs.isMyTimeCardView,
                        employeeAndCompanyId = navArgs.employeeAndCompanyId,
                        data = AddNoteData(
                            id = entryId,
                            employeeId = navArgs.employeeAndCompanyId.employeeId,
                            noteText = currentNote,
                            originalNote = currentNote,
                            type = type,
                            isSuccessfullySaved = false,
                            maxLength = when (type) {
                                NoteEntryType.Time -> settings.maxTimeEntryNoteLength
                                NoteEntryType.Adjustment -> settings.maxAdjustmentsNoteLength
                                NoteEntryType.Event -> settings.maxPayTypesNoteLength
                            },
                            isEditing = currentNote.isNotEmpty(),
                        ),
                        payPeriodId = navArgs.payPeriodId,
                    ),
                ),
            )
        }
    }

    private fun showCorrectionSubmission(entryId: String) {
        // The sheet starts with an empty, unsaved note; its result comes back in
        // onSubmitCorrectionBottomSheetResult.
        val settings = stateHandler.timeCardSettings ?: return
        launch {
            _uiEvent.send(
                UiEvent.ShowCorrectionSubmission(
                    SubmitCorrectionData(
                        employeeAndCompanyId = navArgs.employeeAndCompanyId,
                        noteMaxLength = settings.maxCorrectionsNoteLength,
                        isNoteRequired = settings.correctionsNoteRequired,
                        note = "",
                        isSuccessfullySaved = false,
                        entryId = entryId,
                    ),
                ),
            )
        }
    }

    private fun deleteNote(entryId: String) {
        // The entry type is taken before launching. The id stays processing through REFRESH_DELAY
        // and the refetch, and is cleared after the success snackbar or the failure banner.
        val entry = uiState.value.getTimeEntry(entryId) as? SingleDayNoteEntry ?: return
        val type = entry.toNoteEntryType()
        launch {
            stateHandler.addProcessingId(entryId)
            val result = deleteNoteUseCase(
                data = NoteDeleteData(
                    id = entryId,
                    employeeId = navArgs.employeeAndCompanyId.employeeId,
                    entryType = type,
                ),
                employeeAndCompanyId = navArgs.employeeAndCompanyId,
                isMyTimeCardView = navArgs.isMyTimeCardView,
                payPeriodId = navArgs.payPeriodId,
            )
            // On success the day reloads before the snackbar appears. On failure the banner shows
            // the server's message, or the generic deletion text when there is none.
            if (result.isSuccess) {
                refreshTimeCard()
                _uiEvent.send(
                    UiEvent.ShowSuccessSnackbar(UiText.StringResource(entry.removedNoteResource)),
                )
            } else {
                stateHandler.setErrorBanner(
                    SingleDayStateHandler.UiState.ErrorBannerUiState.Shown.DeleteError(result.exceptionOrNull()?.serverMessage()),
                )
            }
            stateHandler.removeProcessingId(entryId)
        }
    }

    /**
     * The entry shows as processing while the request runs. A failure shows the deletion banner,
     * with the server's own message where it sent one.
     */
    private fun deleteEntry(entryId: String, request: suspend () -> Result<Unit>) {
        // Uses the same bracket as deleteNote: the processing id is added first and removed after
        // the reload or the banner. Only the failure is tracked.
        launch {
            stateHandler.addProcessingId(entryId)
            request()
                .onSuccess { refreshTimeCard() }
                .onFailure { error ->
                    singleDayAnalyticsTracker.trackEntryDeletionErrorBannerShown(navArgs.isMyTimeCardView)
                    stateHandler.setErrorBanner(
                        SingleDayStateHandler.UiState.ErrorBannerUiState.Shown.DeleteError(error.serverMessage()),
                    )
                }
            stateHandler.removeProcessingId(entryId)
        }
    }

    private fun changeApprovalState(
        entries: SingleDayStateHandler.EntriesUiState.Loaded,
        approving: Boolean,
    ) {
        // Set to Approving before launching, so the button shows progress at once, and set back to
        // Idle after the reload or the failure banner. Approve and unapprove send the same
        // request; approving only changes the log type and the messages.
        stateHandler.setDayApproveState(SingleDayStateHandler.EntriesUiState.Loaded.DayApproveUiState.Approving)
        launch {
            val result = approveTimeCardEntriesUseCase(
                entries.timeEntryApprovals,
                entries.adjustmentApprovals,
                TimeCardApprovalLogData(
                    employeeAndCompanyId = navArgs.employeeAndCompanyId,
                    periodKind = TimeCardApprovalPeriodKind.Day,
                    approvalType = if (approving) {
                        TimeCardLogApprovalType.Approving
                    } else {
                        TimeCardLogApprovalType.Unapproving
                    },
                    isMyTimeCardView = navArgs.isMyTimeCardView,
                ),
            )
            // On failure, the banner shows the server's message when there is one, otherwise the
            // standard text for the direction and the view.
            result
                .onSuccess {
                    refreshTimeCard()
                    _uiEvent.send(
                        UiEvent.ShowSuccessSnackbar(
                            UiText.StringResource(getChangeApprovalStatusSuccessMessageResId(approving, navArgs.isMyTimeCardView)),
                        ),
                    )
                }
                .onFailure { error ->
                    stateHandler.setErrorBanner(
                        SingleDayStateHandler.UiState.ErrorBannerUiState.Shown.ApprovalChangeError(
                            error.serverMessage()?.let(UiText::DynamicString)
                                ?: UiText.StringResource(getChangeApprovalStatusErrorMessageResId(approving, navArgs.isMyTimeCardView)),
                        ),
                    )
                }
            stateHandler.setDayApproveState(SingleDayStateHandler.EntriesUiState.Loaded.DayApproveUiState.Idle)
        }
    }

    private fun showErrorBanner(pendingErrors: Boolean) {
        // Picks one of four banners from the view and the reason. In the own view with
        // pendingErrors false, this is Employee.PendingCorrections; in the supervisor view with
        // pendingErrors true, it is Supervisor.PendingErrors.
        stateHandler.setErrorBanner(
            when {
                navArgs.isMyTimeCardView && pendingErrors ->
                    SingleDayStateHandler.UiState.ErrorBannerUiState.Shown.Employee.PendingErrors
                navArgs.isMyTimeCardView ->
                    SingleDayStateHandler.UiState.ErrorBannerUiState.Shown.Employee.PendingCorrections
                pendingErrors -> SingleDayStateHandler.UiState.ErrorBannerUiState.Shown.Supervisor.PendingErrors
                else -> SingleDayStateHandler.UiState.ErrorBannerUiState.Shown.Supervisor.PendingCorrections
            },
        )
    }

    /**
     * Waits REFRESH_DELAY so the server has the change, then forces a fetch of this time card. The
     * day's state follows from the repository.
     */
    private suspend fun refreshTimeCard() {
        // Callers that hold a processing id or a loading flag keep it through this delay and the
        // fetch.
        delay(REFRESH_DELAY)
        employeeTimeCardRepository.fetchTimeCard(
            navArgs.payPeriodId,
            navArgs.employeeAndCompanyId,
            FetchType.Initial(true),
            navArgs.isMyTimeCardView,
        )
    }

    @StringRes
    private fun AddNoteData.snackbarMessage(entry: SingleDayNoteEntry): Int = when {
        noteText.isEmpty() -> entry.removedNoteResource
        originalNote.isEmpty() -> entry.addedNoteResource
        else -> entry.editedNoteResource
    }

    /**
     * Only an error that maps to InvalidDataError yields text; any other error gives null, and
     * callers fall back to their own message.
     */
    private fun Throwable.serverMessage(): String? =
        (mapToDomainError() as? InvalidDataError)?.getLocalizedError()

    /**
     * Copies each cost center field by field into an ArrayList of the detail screen's type.
     */
    private fun List<CostCenterUi>.toDetailCostCenters() = mapTo(ArrayList()) {
        CorrectionDetailsNavArgs.CorrectionDetailCostCenter(
            code = it.code,
            name = it.name,
            description = it.description,
            level = it.level,
        )
    }

    /**
     * One-shot requests for the screen to navigate or to show a snackbar, sheet or dialog.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data class ShowSuccessSnackbar(val text: UiText) : UiEvent

        data class ShowFormsFlow(
            val payPeriodId: PayPeriodId,
            val employeeAndCompanyId: EmployeeAndCompanyId,
            val type: FormsFlowType,
            val isMyTimeCardView: Boolean,
        ) : UiEvent

        data class ShowDayTotals(
            val dateFormatted: String,
            val summary: TotalsSummary,
        ) : UiEvent

        data class ShowQuickActionConfirmation(
            val correctionId: String,
            val note: String,
            val quickAction: EntryQuickAction.ResolveAction,
            val noteMaxLength: Int,
            val isNoteRequired: Boolean,
        ) : UiEvent

        data class ShowDaySchedule(
            val date: LocalDate,
            val employeeAndCompanyId: EmployeeAndCompanyId,
            val employeeName: String,
            val isMyTimeCardView: Boolean,
        ) : UiEvent

        data class NavigateToAddNote(val navArgs: AddNoteNavArgs) : UiEvent

        data class NavigateToCorrectionDetail(val navArgs: CorrectionDetailsNavArgs) : UiEvent

        data class ShowCorrectionSubmission(val navArgs: SubmitCorrectionData) : UiEvent
    }
}
