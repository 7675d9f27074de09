/*
 * Drives a screen that shows one time-card correction as before/after rows and lets the user
 * approve, deny or cancel it. Initial state is built once from navigation arguments read out of
 * the SavedStateHandle, including the rows produced by CorrectionDetailsFormatter. Contract
 * callbacks change a single MutableStateFlow of UiState by copying it, while one-off navigation
 * and focus requests go through a separate event channel. Approve and deny pass a comment check
 * and, when payroll is locked, a confirmation dialog before supervisorSubmit calls the repository;
 * cancel goes through its own dialog and cancelCorrection. Analytics calls happen on presentation,
 * note focus, back, submit and submit failure.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.DayEntriesRepository
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.CorrectionDetailsScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmationData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.CorrectionDetailItem
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.CorrectionDetailTrackType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class CorrectionDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val dayEntriesRepository: DayEntriesRepository,
    private val correctionDetailsAnalyticsTracker: CorrectionDetailsAnalyticsTracker
) : ViewModel(),
    CorrectionDetailsContract,
    UserSessionViewModel {

    /**
     * Read once at construction; every later step uses this same snapshot of the arguments.
     */
    private val navArgs: CorrectionDetailsNavArgs = CorrectionDetailsScreenDestination.argsFrom(savedStateHandle)

    /**
     * Events are sent only from coroutines started with launch; uiEvent exposes them for the
     * screen to collect.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Property initializers run in declaration order, so navArgs is already set when
     * mapToCorrections runs here; moving this above navArgs would break construction.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(
            employeeName = navArgs.employeeName,
            corrections = mapToCorrections(navArgs),
            requestNote = navArgs.requestComment,
            canEditCorrection = navArgs.canEditCorrection,
            isPayrollLocked = navArgs.isPayrollLocked,
            commentMaxLength = navArgs.noteMaxLength,
            isCommentRequired = navArgs.isNoteRequired,
            isEmployeeView = navArgs.isEmployeeView
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * isDenying, isApproving and isCanceling mark an in-flight request; the defaults give an idle
     * screen with a hidden banner and no dialogs.
     */
    data class UiState(
        val employeeName: String,
        val corrections: ImmutableList<CorrectionDetailItem>,
        val requestNote: String,
        val supervisorComment: String = "",
        val isDenying: Boolean = false,
        val isApproving: Boolean = false,
        val errorBannerState: ErrorBannerState = ErrorBannerState.Hidden,
        val canEditCorrection: Boolean,
        val isPayrollLocked: Boolean,
        val showPayrollLockedDialog: Boolean = false,
        val commentMaxLength: Int,
        val isCommentRequired: Boolean,
        val showEmptyCommentError: Boolean = false,
        val isEmployeeView: Boolean,
        val isCanceling: Boolean = false,
        val showCancelConfirmationDialog: Boolean = false
    ) {
        fun isProcessing() = isDenying || isApproving || isCanceling
        // Example: with isCommentRequired true, a comment of "   " is invalid; with it false, any
        // comment, even empty, passes.
        fun isSupervisorCommentValid() = !isCommentRequired || supervisorComment.isNotNullOrBlank()
        // During an approve request only the deny button is disabled, and during a deny request
        // only the approve button, so the action not running cannot be started.
        fun isApproveButtonEnabled() = canEditCorrection && !isDenying
        fun isDenyButtonEnabled() = canEditCorrection && !isApproving
    }

    interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateBackWithResult(val confirmationData: ConfirmationData) : UiEvent
        data object ClearFocus : UiEvent
    }

    /**
     * Runs once per ViewModel instance, after the property initializers above.
     */
    init {
        correctionDetailsAnalyticsTracker.trackScreenPresentation(navArgs.isEmployeeView)
    }

    override fun onSupervisorCommentChange(comment: String) {
        // Skipping unchanged text keeps a repeated identical value from hiding a visible error
        // banner or empty-comment error.
        if (comment != uiState.value.supervisorComment) {
            _uiState.update { state ->
                state.copy(
                    supervisorComment = comment,
                    errorBannerState = ErrorBannerState.Hidden,
                    showEmptyCommentError = false
                )
            }
        }
    }

    /**
     * Approve and deny share one path and differ only in the status passed.
     */
    override fun onApproveClick() {
        handleActionButtonClick(CorrectionStatus.Approved)
    }

    override fun onDenyClick() {
        handleActionButtonClick(CorrectionStatus.Denied)
    }

    /**
     * Only opens the dialog; the request starts from onCancelConfirm.
     */
    override fun onCancelClick() {
        _uiState.update { state -> state.copy(showCancelConfirmationDialog = true) }
    }

    /**
     * The tap is tracked before NavigateUp is sent from a coroutine.
     */
    override fun onBack() {
        correctionDetailsAnalyticsTracker.trackBackErrorIconTapped(navArgs.isEmployeeView)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onPayrollLockedDialogConfirmClick() {
        // Does nothing if no action was stored. The comment was checked before the dialog was
        // shown, so the stored status is submitted directly.
        selectedCorrectionStatus?.let { supervisorSubmit(it) }
    }

    /**
     * selectedCorrectionStatus is left as it is; it is read only when the dialog is confirmed.
     */
    override fun onPayrollLockedDialogCancelClick() {
        _uiState.update { state -> state.copy(showPayrollLockedDialog = false) }
    }

    override fun onNoteFocus() {
        correctionDetailsAnalyticsTracker.trackNoteBoxTapped(navArgs.isEmployeeView)
    }

    /**
     * cancelCorrection also closes the confirmation dialog while starting the request.
     */
    override fun onCancelConfirm() = cancelCorrection()

    override fun onCancelGoBack() {
        _uiState.update { state -> state.copy(showCancelConfirmationDialog = false) }
    }

    /**
     * Example: payroll not locked and a valid comment submits at once; payroll locked with a
     * required but blank comment skips the dialog and goes to the error branch.
     */
    private fun handleActionButtonClick(correctionStatus: CorrectionStatus) {
        // The lock dialog appears only when the comment is valid; an invalid comment shows the
        // errors below instead.
        if (uiState.value.isPayrollLocked && uiState.value.isSupervisorCommentValid()) {
            // Remembered so the dialog's confirm callback knows which status to submit.
            selectedCorrectionStatus = correctionStatus
            _uiState.update { state -> state.copy(showPayrollLockedDialog = true) }
        } else if (uiState.value.isSupervisorCommentValid()) {
            supervisorSubmit(correctionStatus)
        } else {
            _uiState.update { state ->
                state.copy(
                    errorBannerState = ErrorBannerState.General(UiText.StringResource(R.string.tcm_forms_general_error)),
                    showEmptyCommentError = true
                )
            }
        }
    }

    /**
     * Null until the first locked-payroll click; each later locked click overwrites it.
     */
    private var selectedCorrectionStatus: CorrectionStatus? = null

    /**
     * Sets the in-flight flag matching the status, hides any banner and the lock dialog, then
     * sends the update in a coroutine. With Cancelled neither flag is set.
     */
    private fun supervisorSubmit(correctionStatus: CorrectionStatus) {
        clearFocus()
        trackSubmitButtonTap(correctionStatus)
        _uiState.update { state ->
            state.copy(
                isDenying = correctionStatus == CorrectionStatus.Denied,
                isApproving = correctionStatus == CorrectionStatus.Approved,
                errorBannerState = ErrorBannerState.Hidden,
                showPayrollLockedDialog = false
            )
        }
        // The supervisor comment is read from the state when the coroutine runs, not captured at
        // the click.
        launch {
            val result = dayEntriesRepository.updateCorrection(
                companyId = navArgs.employeeAndCompanyId.companyId,
                correctionId = navArgs.correctionId,
                status = correctionStatus,
                supervisorComment = uiState.value.supervisorComment
            )
            // An InvalidDataError supplies its own localized text; any other failure falls back to
            // a status-specific string. Resetting both flags re-enables the buttons so the user
            // can retry.
            if (result.exceptionOrNull() != null) {
                correctionDetailsAnalyticsTracker.trackErrorBannerPresentation(navArgs.isEmployeeView)
                val localizedMessage = (result.exceptionOrNull() as? InvalidDataError)?.getLocalizedError()
                _uiState.update { state ->
                    state.copy(
                        isDenying = false,
                        isApproving = false,
                        errorBannerState = ErrorBannerState.General(
                            localizedMessage?.let { UiText.DynamicString(it) }
                                ?: UiText.StringResource(
                                    when (correctionStatus) {
                                        CorrectionStatus.Approved -> R.string.tcm_correction_details_approve_error
                                        CorrectionStatus.Denied -> R.string.tcm_correction_details_deny_error
                                        CorrectionStatus.Cancelled -> R.string.tcm_correction_details_cancel_error
                                    }
                                )
                        )
                    )
                }
            }
            // On success the flags stay set, since the screen leaves with the result instead of
            // returning to idle.
            if (result.isSuccess) {
                _uiEvent.send(UiEvent.NavigateBackWithResult(createCorrectionData(correctionStatus)))
            }
        }
    }

    /**
     * Focus is cleared asynchronously through the event channel, so it may land after the state
     * update that follows.
     */
    private fun clearFocus() {
        launch { _uiEvent.send(UiEvent.ClearFocus) }
    }

    /**
     * Only Approved maps to Approve; every other status, Cancelled included, maps to Deny. Both
     * trailing flags are always true here.
     */
    private fun createCorrectionData(correctionStatus: CorrectionStatus): ConfirmationData {
        return ConfirmationData(
            navArgs.correctionId,
            uiState.value.supervisorComment,
            when (correctionStatus) {
                CorrectionStatus.Approved -> EntryQuickAction.ResolveAction.Approve
                else -> EntryQuickAction.ResolveAction.Deny
            },
            true,
            true
        )
    }

    /**
     * Rows come in a fixed order: time type, date, time, then whatever cost center rows the
     * formatter supplies (possibly none), then the note.
     */
    private fun mapToCorrections(args: CorrectionDetailsNavArgs): ImmutableList<CorrectionDetailItem> {
        val correctionType = args.correctionType
        val entryTime = args.entryTime
        val eventTime = args.eventTime
        val entryPunchType = args.entryPunchType
        val punchType = args.punchType
        val entryCostCenters = args.entryCostCenters
        val costCenters = args.costCenters
        val oldEmployeeNote = args.oldEmployeeNote
        val employeeNote = args.employeeNote

        // Blank notes are passed on as absent
        val correctionDetailsFormatter = CorrectionDetailsFormatter(
            correctionType = correctionType,
            beforeTime = entryTime,
            afterTime = eventTime,
            beforePunchType = entryPunchType,
            afterPunchType = punchType,
            beforeCostCenters = entryCostCenters,
            afterCostCenters = costCenters,
            beforeEmployeeNote = oldEmployeeNote.takeIf { it.isNotNullOrBlank() },
            afterEmployeeNote = employeeNote.takeIf { it.isNotNullOrBlank() }
        )

        val result = mutableListOf<CorrectionDetailItem>()

        // The time type row takes its changed flag from isPunchTypeChanged.
        result.addCorrectionItem(
            labelRes = R.string.tcm_correction_details_title_time_type,
            before = correctionDetailsFormatter.correctionTypeBefore,
            after = correctionDetailsFormatter.correctionTypeAfter,
            isChanged = correctionDetailsFormatter.isPunchTypeChanged,
            trackType = CorrectionDetailTrackType.TimeType
        )
        result.addCorrectionItem(
            labelRes = R.string.tcm_correction_details_title_date,
            before = correctionDetailsFormatter.punchDateBefore,
            after = correctionDetailsFormatter.punchDateAfter,
            isChanged = correctionDetailsFormatter.isPunchDateChanged,
            trackType = CorrectionDetailTrackType.Date
        )
        result.addCorrectionItem(
            labelRes = R.string.tcm_correction_details_title_time,
            before = correctionDetailsFormatter.punchTimeBefore,
            after = correctionDetailsFormatter.punchTimeAfter,
            isChanged = correctionDetailsFormatter.isPunchTimeChanged,
            trackType = CorrectionDetailTrackType.Time
        )

        // Cost center items come ready-built from the formatter, so they skip addCorrectionItem.
        result.addAll(correctionDetailsFormatter.costCenters)

        result.addCorrectionItem(
            labelRes = R.string.tcm_correction_details_title_note,
            before = correctionDetailsFormatter.employeeNoteBefore,
            after = correctionDetailsFormatter.employeeNoteAfter,
            isChanged = correctionDetailsFormatter.isEmployeeNoteChanged,
            trackType = CorrectionDetailTrackType.Note
        )
        // Converted to an immutable list for UiState.
        return result.toPersistentList()
    }

    /**
     * Wraps the label resource id in UiText.StringResource; all other values are passed through
     * unchanged.
     */
    private fun MutableList<CorrectionDetailItem>.addCorrectionItem(
        @StringRes labelRes: Int,
        before: UiText,
        after: UiText,
        isChanged: Boolean,
        trackType: CorrectionDetailTrackType
    ) {
        add(
            CorrectionDetailItem(
                label = UiText.StringResource(labelRes),
                oldValue = before,
                newValue = after,
                isChanged = isChanged,
                trackType = trackType
            )
        )
    }

    /**
     * Opens the request by hiding the banner and dialog and setting isCanceling. Unlike
     * supervisorSubmit, it sends the whole employee-and-company id and the view flag, and it
     * clears no focus and tracks no analytics.
     */
    private fun cancelCorrection() {
        _uiState.update { state ->
            state.copy(
                errorBannerState = ErrorBannerState.Hidden,
                isCanceling = true,
                showCancelConfirmationDialog = false
            )
        }

        launch {
            val result = dayEntriesRepository.cancelCorrection(
                employeeAndCompanyId = navArgs.employeeAndCompanyId,
                correctionId = navArgs.correctionId,
                isMyTimeCardView = navArgs.isEmployeeView
            )
            if (result.isSuccess) {
                // The returned data has an empty comment and the Cancel action.
                val correctionData = ConfirmationData(
                    navArgs.correctionId,
                    "",
                    EntryQuickAction.Cancel,
                    true,
                    true
                )
                _uiEvent.send(UiEvent.NavigateBackWithResult(correctionData))
            }
            // Failure always shows the fixed cancel error, with no localized message from the
            // exception, and clears isCanceling so the user can try again.
            if (result.exceptionOrNull() != null) {
                _uiState.update { state ->
                    state.copy(
                        errorBannerState = ErrorBannerState.General(
                            UiText.StringResource(R.string.tcm_correction_details_cancel_error)
                        ),
                        isCanceling = false
                    )
                }
            }
        }
    }

    /**
     * The tracker receives the current rows together with the punch and correction types from the
     * arguments.
     */
    private fun trackSubmitButtonTap(correctionStatus: CorrectionStatus) {
        correctionDetailsAnalyticsTracker.trackButtonTapped(
            correctionStatus = correctionStatus,
            punchType = navArgs.punchType,
            corrections = uiState.value.corrections,
            correctionType = navArgs.correctionType,
            isEmployeeView = navArgs.isEmployeeView
        )
    }
}
