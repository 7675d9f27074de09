/*
 * Builds the single-day time card screen state from one stream of loaded day data plus a set of
 * small mutable flags. Each flag lives in its own MutableStateFlow that callers change through the
 * setters. A new selected day restarts the day load, and a change to any flow rebuilds the whole
 * UiState through calculateUiState. Building the state also caches the day's settings, submission
 * view and totals in public read-only properties, so other code can read them between emissions.
 * orderItems places correction rows next to the time entries they belong to, and the nested types
 * describe the state handed to the screen.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.runtime.Immutable
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.coredata.utils.CurrencyFormatUtils
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.SingleDayEntries
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettings
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.singleday.SingleDayData
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.CanEditInPayrollLockoutUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.IsPayrollLockedUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.GetDayUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.getMenuItems
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.isDayEditable
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AdjustmentUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryContextMenu
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EventUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.SingleDayEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.toEntryUiModelList
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.toUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.ApproveButtonUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.BreakdownValue
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.toBreakdownValues
import java.time.format.TextStyle
import java.util.Locale
import kotlin.Result
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.LocalDate

/**
 * Returns a new list; the input list is copied first and never changed. Corrections are handled in
 * the given order, and each later search also sees the corrections already inserted. Two
 * corrections for the same entry therefore end up in reverse order: with entries [A, B] and
 * corrections c1 and c2 both pointing at A, the result is [A, c2, c1, B].
 */
internal fun orderItems(
    timeEntries: List<EntryUiModel>,
    corrections: List<EntryUiModel.Correction>,
): List<EntryUiModel> {
    // Convert the timeEntries list to a mutable list
    val newTimeEntries: MutableList<EntryUiModel> = timeEntries.toMutableList()

    // Iterate over the corrections and insert them into the correct position
    for (correction in corrections) {

        // Find the index of the timeEntry with the same ID as the correction's timeEntryGuid
        val entryIndex = newTimeEntries.indexOfFirst { it.id == correction.timeEntryGuid }

        // -1 means no row, including corrections inserted earlier, has the correction's
        // timeEntryGuid as its id.
        if (entryIndex != -1) {
            // Insert the correction after the corresponding timeEntry
            newTimeEntries.add(entryIndex + 1, correction)
        } else {
            // If corresponding index not found then make use of the sort time to place the correction for approx position
            var latestEntryIndex = -1
            // The scan runs from the end, so the correction lands after the last row whose time is
            // not later than its sortTime. With rows at 08:00 and 12:00 and a sortTime of 10:00,
            // index 0 matches and the correction goes in at index 1.
            for (i in newTimeEntries.indices.reversed()) {
                val entry = newTimeEntries[i]
                if (entry.time <= correction.sortTime) {
                    latestEntryIndex = i
                    break
                }
            }
            // When no row qualifies, or the list is empty, latestEntryIndex stays -1 and the
            // correction is inserted at the front.
            newTimeEntries.add(latestEntryIndex + 1, correction)
        }
    }

    return newTimeEntries
}

internal class SingleDayStateHandler(
    private val navArgs: SingleDayNavArgs,
    isPayrollLockedUseCase: IsPayrollLockedUseCase,
    canEditInPayrollLockoutUseCase: CanEditInPayrollLockoutUseCase,
    getDayUseCase: GetDayUseCase,
) {

    /**
     * Written only by calculateUiState when a load succeeds. It stays null until the first
     * successful load and keeps the last loaded value when a later load fails. It changes only
     * while uiStateFlow is being collected.
     */
    var timeCardSettings: TimeCardSettings? = null
        private set

    /**
     * Same update rule as timeCardSettings; null here can also mean the loaded day has no
     * submission view.
     */
    var timeCardSubmissionView: TimeCardSubmissionView? = null
        private set

    /**
     * Same update rule as timeCardSettings; onTotalHoursClick in the view model does nothing while
     * this is null.
     */
    var totalsSummary: TotalsSummary? = null
        private set

    /**
     * Starts at the day from the navigation arguments; each new value restarts the day load in
     * singleDayData.
     */
    private val selectedDay = MutableStateFlow(navArgs.date)
    /**
     * Ids of entries with a request in flight. Because this is a set, adding an id twice keeps one
     * copy and a single remove clears it. Corrections read it directly in toEntriesUiState, and
     * the resulting processing flags feed isProcessing and from there isDayEditable.
     */
    private val processingIds = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Maps an entry id to note text that is not yet saved; a new note for the same id replaces the
     * old one.
     */
    private val localNotes = MutableStateFlow<Map<String, String>>(emptyMap())
    private val errorBanner = MutableStateFlow<UiState.ErrorBannerUiState>(UiState.ErrorBannerUiState.Hidden)
    private val alertDialog = MutableStateFlow<AlertDialogUiState>(AlertDialogUiState.Hidden)
    private val showTimeCardAcknowledgementDialog = MutableStateFlow(false)
    private val isFullscreenLoading = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Drives isApproveButtonProcessing together with the approve button's enabled state.
     */
    private val dayApproveState = MutableStateFlow(EntriesUiState.Loaded.DayApproveUiState.Idle)
    private val isAddActionMenuExpanded = MutableStateFlow(false)
    private val entryContextMenu = MutableStateFlow<EntryContextMenu?>(null)
    /**
     * Both the events and the adjustments sections start expanded.
     */
    private val isEventsSectionExpanded = MutableStateFlow(true)
    private val isAdjustmentsSectionExpanded = MutableStateFlow(true)

    /**
     * flatMapLatest cancels a still-running load when another day is selected, so a slow response
     * for an old day never overwrites the new one. The use case emits a failed load as a failed
     * Result instead of ending the flow, which would stop the whole combine.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val singleDayData: Flow<Result<SingleDayData>> = selectedDay
        .flatMapLatest { day ->
            getDayUseCase(
                employeeAndCompanyId = navArgs.employeeAndCompanyId,
                selectedDate = day,
                payPeriodId = navArgs.payPeriodId,
            )
        }

    /**
     * Shown before uiStateFlow first emits: entries default to Loading and the add action to
     * Hidden.
     */
    val initialUiState = UiState(
        employeeName = navArgs.employeeName,
        totalHours = formatHoursWithSymbol(0.0),
    )

    /**
     * combine with more than five flows passes an untyped array, hence the casts. Each index is
     * the flow's position in the list above, not the parameter's position in calculateUiState:
     * index 9 is isRefreshing and goes third, and index 12 is entryContextMenu and goes fifth.
     * Adding, removing or reordering a flow means renumbering these casts, and a wrong index shows
     * up only at run time. The first UiState comes once singleDayData and both payroll flows have
     * each emitted, because every MutableStateFlow already holds a value.
     */
    @Suppress("UNCHECKED_CAST")
    val uiStateFlow: Flow<UiState> =
        combine(
            singleDayData,
            processingIds,
            localNotes,
            isPayrollLockedUseCase.isPayrollLocked,
            canEditInPayrollLockoutUseCase.canEditInPayrollLockout,
            errorBanner,
            alertDialog,
            showTimeCardAcknowledgementDialog,
            isFullscreenLoading,
            isRefreshing,
            dayApproveState,
            isAddActionMenuExpanded,
            entryContextMenu,
            isEventsSectionExpanded,
            isAdjustmentsSectionExpanded,
        ) { values ->
            // Values come in the same order as the flows above.
            calculateUiState(
                values[0] as Result<SingleDayData>,
                values[1] as Set<String>,
                values[9] as Boolean,
                values[2] as Map<String, String>,
                values[12] as EntryContextMenu?,
                values[3] as Boolean,
                values[4] as Boolean,
                values[5] as UiState.ErrorBannerUiState,
                values[6] as AlertDialogUiState,
                values[7] as Boolean,
                values[10] as EntriesUiState.Loaded.DayApproveUiState,
                values[11] as Boolean,
                values[13] as Boolean,
                values[14] as Boolean,
            )
        }

    fun setAlertDialog(value: AlertDialogUiState) {
        alertDialog.value = value
    }

    fun setDayApproveState(value: EntriesUiState.Loaded.DayApproveUiState) {
        dayApproveState.value = value
    }

    fun setIsAdjustmentsSectionExpanded(expanded: Boolean) {
        isAdjustmentsSectionExpanded.value = expanded
    }

    fun setEntryContextMenu(contextMenu: EntryContextMenu?) {
        entryContextMenu.value = contextMenu
    }

    fun setErrorBanner(value: UiState.ErrorBannerUiState) {
        errorBanner.value = value
    }

    fun setIsAddActionMenuExpanded(expanded: Boolean) {
        isAddActionMenuExpanded.value = expanded
    }

    fun setIsEventsSectionExpanded(expanded: Boolean) {
        isEventsSectionExpanded.value = expanded
    }

    fun setIsFullscreenLoading(isLoading: Boolean) {
        isFullscreenLoading.value = isLoading
    }

    fun setIsRefreshing(isRefreshing: Boolean) {
        this.isRefreshing.value = isRefreshing
    }

    /**
     * Assigns a new map instead of changing the old one, so the StateFlow sees a new value and the
     * state is rebuilt.
     */
    fun addLocalNote(entryId: String, noteText: String) {
        localNotes.value += entryId to noteText
    }

    fun clearLocalNotes() {
        localNotes.value = emptyMap()
    }

    fun setShowTimeCardAcknowledgementDialog(show: Boolean) {
        showTimeCardAcknowledgementDialog.value = show
    }

    /**
     * StateFlow compares values by equality. Adding an id that is already present, or removing one
     * that is absent, therefore triggers no new state.
     */
    fun addProcessingId(entryId: String) {
        processingIds.value = processingIds.value + entryId
    }

    fun removeProcessingId(entryId: String) {
        processingIds.value = processingIds.value - entryId
    }

    fun setSelectedDay(date: LocalDate) {
        selectedDay.value = date
    }

    /**
     * Uses the same pattern as the events total in toEntriesUiState, so both hour figures format
     * alike.
     */
    private fun formatHoursWithSymbol(hours: Double): UiText =
        DecimalFormat(",##0.##").formatHoursWithSymbol(hours)

    /**
     * Rebuilds the full screen state from the latest value of every input; the parameters arrive
     * in the order set by uiStateFlow.
     */
    private fun calculateUiState(
        singleDayDataResult: Result<SingleDayData>,
        processingIds: Set<String>,
        isRefreshing: Boolean,
        localNotes: Map<String, String>,
        entryContextMenu: EntryContextMenu?,
        isPayrollLocked: Boolean,
        canEditInPayrollLockout: Boolean,
        errorBanner: UiState.ErrorBannerUiState,
        alertDialog: AlertDialogUiState,
        showTimeCardAcknowledgementDialog: Boolean,
        dayApproveState: EntriesUiState.Loaded.DayApproveUiState,
        isAddActionMenuExpanded: Boolean,
        isEventsSectionExpanded: Boolean,
        isAdjustmentsSectionExpanded: Boolean,
    ): UiState {
        val singleDayData = singleDayDataResult.getOrNull()

        // A failed load yields a state with only the name, zero hours and Error entries. Every
        // other input, including an open dialog, a banner or the refreshing flag, falls back to
        // its default until a load succeeds again.
        return if (singleDayData == null) {
            UiState(
                employeeName = navArgs.employeeName,
                totalHours = formatHoursWithSymbol(0.0),
                entries = EntriesUiState.Error,
            )
        } else {
            // Cached so the view model can read settings, submission view and totals without
            // unwrapping a Result. These writes are side effects of building the state.
            this.timeCardSettings = singleDayData.timeCardSettings
            this.timeCardSubmissionView = singleDayData.submissionView
            this.totalsSummary = singleDayData.summary

            val entriesUiState = toEntriesUiState(
                singleDayEntries = singleDayData.singleDayEntries,
                day = singleDayData.selectedDay,
                timeCardSettings = singleDayData.timeCardSettings,
                timeCardSubmissionView = singleDayData.submissionView,
                processingIds = processingIds,
                localNotes = localNotes,
                entryContextMenu = entryContextMenu,
                isEventsSectionExpanded = isEventsSectionExpanded,
                isAdjustmentsSectionExpanded = isAdjustmentsSectionExpanded,
            )

            // canEditInPayrollLockout is passed as false in the own time card view, whatever the
            // use case reports. The processing flag covers every entry list through
            // entriesUiState.isProcessing.
            val isEditable = isDayEditable(
                isPayrollLocked = isPayrollLocked,
                canEditInPayrollLockout = canEditInPayrollLockout && !navArgs.isMyTimeCardView,
                timeCardSettingsPermissions = singleDayData.timeCardSettings.permissions,
                isProcessing = entriesUiState.isProcessing,
            )

            UiState(
                employeeName = navArgs.employeeName,
                selectedDay = singleDayData.selectedDay,
                weeks = singleDayData.weeks,
                isPayrollLocked = isPayrollLocked,
                breakdown = singleDayData.summary.toBreakdownValues(),
                totalHours = singleDayData.summary.totals?.let { formatHoursWithSymbol(it) },
                entries = entriesUiState,
                alertDialog = alertDialog,
                errorBanner = errorBanner,
                isRefreshing = isRefreshing,
                showTimeCardAcknowledgementDialog = showTimeCardAcknowledgementDialog,
                timesheetAcknowledgementText = singleDayData.timeCardSettings.timesheetAcknowledgementText,
                addAction = if (isAddActionMenuExpanded) {
                    AddActionState.Expanded(
                        singleDayData.timeCardSettings.permissions.getMenuItems()
                    )
                } else {
                    AddActionState.Collapsed(isEditable)
                },
                isEditable = isEditable,
                dayApprove = dayApproveState,
            )
        }
    }

    /**
     * Turns the loaded entries into the Loaded state. Time entries and their corrections are
     * merged by orderItems, and adjustments and pay type transactions become separate sections,
     * each with its own total.
     */
    private fun toEntriesUiState(
        singleDayEntries: SingleDayEntries,
        day: Day,
        timeCardSettings: TimeCardSettings,
        timeCardSubmissionView: TimeCardSubmissionView?,
        processingIds: Set<String>,
        localNotes: Map<String, String>,
        entryContextMenu: EntryContextMenu?,
        isEventsSectionExpanded: Boolean,
        isAdjustmentsSectionExpanded: Boolean,
    ): EntriesUiState.Loaded = EntriesUiState.Loaded(
        isEmpty = singleDayEntries.isEmpty(),
        mainEntries = orderItems(
            timeEntries = singleDayEntries.workedShifts.toEntryUiModelList(
                isMyTimeCardView = navArgs.isMyTimeCardView,
                timeCardSubmissionView = timeCardSubmissionView,
                isNoteRequired = timeCardSettings.timeEntryNoteRequired,
                processingIds = processingIds,
                localNotes = localNotes,
                entryContextMenu = entryContextMenu,
            ),
            corrections = singleDayEntries.corrections.map {
                // A correction counts as processing while its own id is in processingIds.
                it.toUiModel(
                    isMyTimeCardView = navArgs.isMyTimeCardView,
                    isProcessing = processingIds.contains(it.id),
                )
            },
        ).toImmutableList(),
        adjustments = singleDayEntries.adjustmentEntries.toUiModel(
            isNoteRequired = timeCardSettings.adjustmentsNoteRequired,
            processingIds = processingIds,
            localNotes = localNotes,
            entryContextMenu = entryContextMenu,
        ).toImmutableList(),
        isAdjustmentsSectionExpanded = isAdjustmentsSectionExpanded,
        adjustmentsTotalAmount = CurrencyFormatUtils.formatByLocale(
            currency = CurrencyInstance.usd,
            amount = singleDayEntries.adjustmentEntries.sumOf { it.totalAmount },
            locale = Locale.getDefault(),
            decimalFormat = {},
            showCurrencySymbol = true,
        ),
        events = singleDayEntries.payTypeTransactions.toUiModel(
            isNoteRequired = timeCardSettings.payTypesNoteRequired,
            isMyTimeCardView = navArgs.isMyTimeCardView,
            processingIds = processingIds,
            localNotes = localNotes,
            entryContextMenu = entryContextMenu,
        ).toImmutableList(),
        eventsTotalHours = DecimalFormat(",##0.##").formatHoursWithSymbol(
            singleDayEntries.payTypeTransactions.sumOfDurations { it.duration }
        ),
        isEventsSectionExpanded = isEventsSectionExpanded,
        approvalActionState = singleDayEntries.approvalActionState,
        timeEntryApprovals = singleDayEntries.timeEntryApprovals,
        adjustmentApprovals = singleDayEntries.adjustmentApprovals,
        isMyTimeCardView = navArgs.isMyTimeCardView,
        date = day.date,
    )

    /**
     * sumOf has no Duration overload, so the durations are added as whole nanoseconds in a Long
     * and turned back into a Duration. For example, 1 h 30 min plus 45 min is 5,400,000,000,000 +
     * 2,700,000,000,000 = 8,100,000,000,000 ns, which is 2 h 15 min.
     */
    private inline fun <T> Iterable<T>.sumOfDurations(
        selector: (T) -> Duration
    ): Duration = sumOf {
        selector(it).inWholeNanoseconds
    }.nanoseconds

    /**
     * Loading is the default before data arrives, Error comes from a failed load, and Loaded
     * carries the sections.
     */
    interface EntriesUiState {
        @Immutable
        data object Loading : EntriesUiState

        @Immutable
        data object Error : EntriesUiState

        /**
         * The derived properties in the body are computed once when the object is built, so they
         * always match the lists it was built with.
         */
        data class Loaded(
            val isEmpty: Boolean,
            val mainEntries: ImmutableList<EntryUiModel>,
            val adjustments: ImmutableList<AdjustmentUiModel>,
            val adjustmentsTotalAmount: String,
            val isAdjustmentsSectionExpanded: Boolean,
            val events: ImmutableList<EventUiModel>,
            val eventsTotalHours: UiText,
            val isEventsSectionExpanded: Boolean,
            val approvalActionState: ApprovalActionState,
            val timeEntryApprovals: TimeCardApprovals.TimeEntry?,
            val adjustmentApprovals: TimeCardApprovals.Adjustment?,
            private val isMyTimeCardView: Boolean,
            private val date: LocalDate,
        ) : EntriesUiState {
            /**
             * A section is hidden when it has no entries, whatever its expanded flag says.
             */
            val isAdjustmentSectionVisible: Boolean = adjustments.isNotEmpty()

            val isEventsSectionVisible: Boolean = events.isNotEmpty()

            /**
             * True when any row in any of the three lists is processing; calculateUiState passes
             * it to isDayEditable.
             */
            val isProcessing = mainEntries.any { it.isProcessing } ||
                    adjustments.any { it.isProcessing } ||
                    events.any { it.isProcessing }

            /**
             * The date, formatted with the pattern MMM d, is passed as the format argument for the
             * button text.
             */
            val approveButtonUiState = ApproveButtonUiState(
                approvalActionState = approvalActionState,
                isMyTimeCardView = isMyTimeCardView,
                submitSupervisorTextResId = R.string.tcm_single_day_view_approve_button,
                submitEmployeeTextResId = R.string.tcm_single_day_view_submit_for_approval_button,
                disabledTextResId = R.string.tcm_single_day_view_approved_button_text,
                unapproveSupervisorTextResId = R.string.tcm_single_day_view_unapprove_button,
                unapproveEmployeeTextResId = R.string.tcm_approval_button_cancel_approval,
                formatArgs = listOf(date.format("MMM d")),
            )

            /**
             * Idle until the view model starts an approval change, then Approving until that
             * request finishes.
             */
            enum class DayApproveUiState { Idle, Approving }
        }
    }

    /**
     * Derived values in the body are computed once at construction from the constructor values.
     */
    data class UiState(
        val employeeName: String,
        val selectedDay: Day? = null,
        val weeks: ImmutableList<ImmutableList<Day>> = persistentListOf(),
        val isPayrollLocked: Boolean = false,
        val breakdown: ImmutableList<BreakdownValue> = persistentListOf(),
        val totalHours: UiText?,
        val entries: EntriesUiState = EntriesUiState.Loading,
        val alertDialog: AlertDialogUiState = AlertDialogUiState.Hidden,
        val errorBanner: ErrorBannerUiState = ErrorBannerUiState.Hidden,
        val isRefreshing: Boolean = false,
        val showTimeCardAcknowledgementDialog: Boolean = false,
        val timesheetAcknowledgementText: String = "",
        val addAction: AddActionState = AddActionState.Hidden,
        val isEditable: Boolean = false,
        private val dayApprove: EntriesUiState.Loaded.DayApproveUiState = EntriesUiState.Loaded.DayApproveUiState.Idle,
    ) {
        /**
         * TextStyle.NARROW gives the shortest day name in the default locale, for example M for
         * Monday in English.
         */
        private val Day.daySingleLetterText: String
            get() = date.dayOfWeek.getDisplayName(TextStyle.NARROW, Locale.getDefault())

        /**
         * Has the same nesting as weeks: one list of letters per week.
         */
        val daysFirstLetters: ImmutableList<ImmutableList<String>> = weeks.map { week ->
            week.map { day -> day.daySingleLetterText }.toImmutableList()
        }.toImmutableList()

        /**
         * Index of the week that holds selectedDay, falling back to 0 when selectedDay is null or
         * is in no week. With the day in the third week, this is 2.
         */
        val initialSelectedWeekIndex = weeks.indexOfFirst { selectedDay in it }
            .takeIf { it != -1 } ?: 0

        /**
         * Null in the Loading and Error states, so every helper below answers false or null until
         * the day has loaded.
         */
        val loadedEntries = entries as? EntriesUiState.Loaded
        val weeksCount = weeks.size

        /**
         * True only while an approval change runs, the entries are loaded and the button is
         * enabled.
         */
        val isApproveButtonProcessing =
            loadedEntries != null &&
                    loadedEntries.approveButtonUiState.isEnabled &&
                    dayApprove == EntriesUiState.Loaded.DayApproveUiState.Approving

        /**
         * Main entries include the correction rows merged in by orderItems.
         */
        fun isMainEntry(entryId: String): Boolean = loadedEntries
            ?.mainEntries
            ?.map { it.id }
            ?.contains(entryId) == true

        fun isAdjustmentEntry(entryId: String): Boolean = loadedEntries
            ?.adjustments
            ?.map { it.id }
            ?.contains(entryId) == true

        fun isPayTypeEntry(entryId: String): Boolean = loadedEntries
            ?.events
            ?.any { it.id == entryId } ?: false

        /**
         * Searches main entries, then adjustments, then events, and returns the first row with
         * that id. Returns null when nothing matches or nothing is loaded.
         */
        fun getTimeEntry(id: String): SingleDayEntry? = loadedEntries?.let {
            loadedEntries.mainEntries
                .firstOrNull { it.id == id }
                ?: loadedEntries.adjustments
                    .firstOrNull { it.id == id }
                ?: loadedEntries.events
                    .firstOrNull { it.id == id }
        }

        fun isAnyEntryProcessing(): Boolean = loadedEntries?.isProcessing == true

        /**
         * Either Hidden or one Shown variant. Supervisor and Employee hold the same two cases,
         * each worded for its own view; approval and deletion errors carry their own text.
         */
        @Immutable
        sealed interface ErrorBannerUiState {
            data object Hidden : ErrorBannerUiState

            @Immutable
            sealed interface Shown : ErrorBannerUiState {
                val message: UiText

                enum class Supervisor(override val message: UiText) : Shown {
                    PendingErrors(
                        UiText.StringResource(
                            R.string.tcm_single_day_view_alert_resolve_errors_title
                        )
                    ),
                    PendingCorrections(
                        UiText.StringResource(
                            R.string.tcm_single_day_view_alert_resolve_corrections_title
                        )
                    )
                }

                enum class Employee(override val message: UiText) : Shown {
                    PendingErrors(
                        UiText.StringResource(
                            R.string.tcm_single_day_view_alert_resolve_errors_title_employee
                        )
                    ),
                    PendingCorrections(
                        UiText.StringResource(
                            R.string.tcm_single_day_view_alert_resolve_corrections_title_employee
                        )
                    )
                }

                data class ApprovalChangeError(
                    override val message: UiText
                ) : Shown

                /**
                 * Uses the server's message when one is given, otherwise the generic deletion
                 * text.
                 */
                data class DeleteError(
                    val errorMessage: String?
                ) : Shown {
                    override val message: UiText = errorMessage?.let { UiText.DynamicString(errorMessage) }
                        ?: UiText.StringResource(R.string.tcm_single_day_view_entry_deletion_error)
                }
            }
        }
    }
}
