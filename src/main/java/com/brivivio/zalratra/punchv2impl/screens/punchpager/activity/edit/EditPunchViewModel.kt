/*
 * Backs the screen where a user adds, edits or fills in a missing punch, chosen by the kind of nav
 * args. In init, one combined flow of cost centers, correction settings and the sending flag
 * builds the form, and reruns whenever any of them emits. User input goes through small update
 * handlers into the form state flow, and one-shot requests such as pickers, keyboard hiding and
 * closing go out as UI events. On submit, the form is validated first and then sent to the
 * correction use case. After the first submit attempt, every new UI state validates the form
 * again.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.getErrorMessage
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.domain.model.MissingPunch
import com.brivivio.zalratra.punchv2impl.domain.model.PunchActivityRecord
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCardCorrectionSettings
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchErrorsFillPunchAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCentersUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMissedPunchByIdUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.SubmitPunchCorrectionUseCase
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.model.CostCentersUiState
import com.brivivio.zalratra.punchv2impl.screens.punchform.PunchFormUiState
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toLocalDateTime

class EditPunchViewModel(
    private val parameters: EditPunchNavArgs,
    getPunchEventByIdUseCase: GetPunchEventByIdUseCase,
    getMissedPunchByIdUseCase: GetMissedPunchByIdUseCase,
    getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    getCostCentersUseCase: GetCostCentersUseCase,
    private val submitPunchCorrectionUseCase: SubmitPunchCorrectionUseCase,
    private val getCostCentersDisplayTextUseCase: GetCostCentersDisplayTextUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val timeProvider: TimeProvider
) : ViewModelWithParameters<EditPunchNavArgs>(), UserSessionViewModel {

    /**
     * Stays false until the first submit tap; after that, each uiState emission checks the fields
     * again, so error messages appear and clear as the user edits.
     */
    private var wasSubmitAttempted = false
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * True until the first pass of the init flow finishes.
     */
    private val isScreenLoading = MutableStateFlow(true)
    /**
     * While true, the init flow stops rebuilding the form and the submit button shows its loading
     * state.
     */
    private val isSendingForm = MutableStateFlow(false)
    /**
     * Filled from the correction settings and handed to the punch type picker; it stays empty
     * until the settings first arrive.
     */
    private val allowedPunchTypes = MutableStateFlow(emptyList<PunchType>())
    private val form = MutableStateFlow(PunchFormUiState())
    /**
     * Joins the form with the two loading flags. The starting value reads form.value once, and
     * isScreenLoading keeps its default of true. The onEach check runs only while something
     * collects this flow.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            form,
            isScreenLoading,
            isSendingForm
        ) { form, isScreenLoading, isSendingForm ->
            UiState(
                screenType = parameters.getScreenType(),
                form = form,
                isScreenLoading = isScreenLoading,
                isButtonLoading = isSendingForm
            )
        }
            .onEach { state ->
                if (wasSubmitAttempted) {
                    // Passes the current banner back in so that checking the fields again keeps
                    // it; the default of null would clear it.
                    checkAndUpdateErrors(state.form.topBannerErrorMessage)
                }
            },
        UiState(
            screenType = parameters.getScreenType(),
            form = form.value
        )
    )

    /**
     * Screen-shown analytics are sent only for Fill; the flow below is then tied to
     * viewModelScope.
     */
    init {
        if (parameters.getScreenType() == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.screenPresentation)
        }

        combine(
            getCostCentersUseCase().distinctUntilChanged(),
            getTimeCardCorrectionSettingsUseCase(),
            isSendingForm
        ) { costCenters, correctionSettings, isSending ->
            // the form is left as is while it is being submitted or shows errors
            if (isSending || form.value.hasErrors) {
                return@combine
            }

            // Saved on every pass that is not skipped, so the picker always gets the latest
            // allowed types.
            allowedPunchTypes.value = correctionSettings.typesAllowed

            // update is inline, so the suspend lookups can run inside it. If form changes in the
            // middle, update runs the lambda again, so the lookups may run more than once.
            form.update { prevForm ->
                when (val screenArg = parameters) {
                    is EditPunchNavArgs.Add -> prepareEmptyForm(
                        prevForm = prevForm,
                        correctionSettings = correctionSettings,
                        costCentersUiState = costCenters.toCostCentersUiState(),
                        date = screenArg.date
                    )

                    is EditPunchNavArgs.Edit -> {
                        // For Edit, the record's own cost center choices are put into the
                        // available levels through applySelection before the state is built.
                        val punch = getPunchEventByIdUseCase(screenArg.punchEventId)
                        if (punch == null) {
                            // A missing record swaps in a disabled form with a banner and throws
                            // away the previous form.
                            disableFormWithError(screenArg.punchEventId)
                        } else {
                            // prefillForm keeps a punch type the user has already picked; date,
                            // time and note are taken from the record again on each pass.
                            prevForm.prefillForm(
                                punchActivityRecord = punch,
                                correctionSettings = correctionSettings,
                                costCentersUiState = costCenters.applySelection(punch.costCenters)
                                    .toCostCentersUiState()
                            )
                        }
                    }

                    is EditPunchNavArgs.Fill -> {
                        // Fill looks up the missing punch by its own id; the cost centers are used
                        // as they come, with no record selection applied.
                        val missedPunch = getMissedPunchByIdUseCase(screenArg.missingPunchId)
                        if (missedPunch == null) {
                            disableFormWithError(screenArg.missingPunchId)
                        } else {
                            prevForm.prefillForm(
                                missingPunch = missedPunch,
                                correctionSettings = correctionSettings,
                                costCentersUiState = costCenters.toCostCentersUiState()
                            )
                        }
                    }
                }
            }.also {
                // Runs after every pass that is not skipped; setting it again to false changes
                // nothing.
                isScreenLoading.value = false
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Close analytics are sent only for Fill; the close event itself is sent for every screen
     * type.
     */
    fun onCloseButtonClick() {
        if (parameters.getScreenType() == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.closeButtonTapped)
        }

        launch { _uiEvent.send(UiEvent.Close) }
    }

    fun onPunchTypeClick() {
        trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.selectPunchTypeTapped)

        launch {
            _uiEvent.send(
                UiEvent.ShowPunchTypePicker(
                    punchType = form.value.punchType.value,
                    allowedTypes = allowedPunchTypes.value
                )
            )
        }
    }

    /**
     * A null selection leaves the current punch type as it is.
     */
    fun onPunchTypeSelected(punchType: PunchType?) {
        if (punchType != null) form.update { it.copy(punchType = it.punchType.copy(value = punchType)) }
    }

    fun onDateClick() {
        if (parameters.getScreenType() == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.selectDateTapped)
        }

        // The picker opens on the chosen date, or on today's date from timeProvider when no date
        // is set.
        launch {
            _uiEvent.send(
                UiEvent.ShowDatePickerDialog(
                    date = uiState.value.form.date.value ?: timeProvider.getLocalDate()
                )
            )
        }
    }

    fun onDateChange(date: LocalDate?) {
        form.update { it.copy(date = it.date.copy(value = date)) }
    }

    fun onTimeClick() {
        if (parameters.getScreenType() == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.selectTimeTapped)
        }

        // With no time set, the picker opens at 00:00, using the form's 24-hour setting.
        launch {
            _uiEvent.send(
                UiEvent.ShowTimePickerDialog(
                    time = uiState.value.form.time.value ?: LocalTime(hour = 0, minute = 0),
                    is24HourFormat = uiState.value.form.is24HourFormat
                )
            )
        }
    }

    fun onTimeChange(time: LocalTime) {
        form.update { it.copy(time = it.time.copy(value = time)) }
    }

    /**
     * The list comes from the caller and goes straight back out in the event; the form is not
     * changed until onCostCentersPicked runs.
     */
    fun onNavigateToCostCentersClick(costCenters: List<CostCenterLevelItem>) {
        if (parameters.getScreenType() == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.selectCostCenterTapped)
        }

        launch {
            _uiEvent.send(
                UiEvent.ShowCostCentersScreen(
                    selectedCostCenters = costCenters,
                    punchType = form.value.punchType.value
                )
            )
        }
    }

    /**
     * This runs in a coroutine because building the display text calls a use case. If the form has
     * no cost center state yet, the value stays null and the chosen items are not stored.
     */
    fun onCostCentersPicked(costCenters: List<CostCenterLevelItem>) {
        launch {
            form.update {
                it.copy(
                    costCenters = it.costCenters.copy(
                        value = it.costCenters.value?.copy(
                            selectedCostCenters = costCenters,
                            formattedCostCenters = getCostCentersDisplayTextUseCase(costCenters)
                        )
                    )
                )
            }
        }
    }

    fun onCommentChange(comment: String) {
        form.update { it.copy(comment = it.comment.copy(value = comment)) }
    }

    fun onNoteChange(note: String) {
        form.update { it.copy(note = it.note.copy(value = note)) }
    }

    /**
     * The flag is set before validation, so from now on every later edit checks the fields again
     * through uiState.
     */
    fun onSubmitRequestButtonClick() {
        wasSubmitAttempted = true

        // Analytics are sent before validation, so taps on a form with errors are counted as well.
        trackSubmitButtonTappedAnalyticsAction(form.value)

        // Called without arguments, so any earlier top banner is cleared and only field errors are
        // set.
        if (checkAndUpdateErrors()) {
            launch { _uiEvent.send(UiEvent.ScrollUpAndClearFocus) }
        } else {
            submitForm(form.value, parameters)
        }
    }

    /**
     * The lengths are taken before trimming, and a null field counts as 0; for example, a note of
     * " ab " is reported as 4.
     */
    private fun trackSubmitButtonTappedAnalyticsAction(form: PunchFormUiState) {
        trackAnalyticsActionUseCase(
            PunchErrorsFillPunchAnalyticsEvent.createSubmitButtonTapped(
                noteLength = form.note.value?.length ?: 0,
                commentLength = form.comment.value?.length ?: 0,
            )
        )
    }

    /**
     * Works on the form snapshot passed in, so edits made during the request do not change what is
     * sent.
     */
    private fun submitForm(form: PunchFormUiState, parameters: EditPunchNavArgs) {
        if (form.hasErrors) return

        // Set before launching, so the init flow is skipped right away and does not rebuild the
        // form while the request is in flight.
        isSendingForm.value = true

        launch {
            _uiEvent.send(UiEvent.HideKeyboard)

            // Add sends no id, Edit sends the punch event id, and Fill sends the missing punch id
            // in the same punchEventId slot.
            val result = when (val screenArgs = parameters) {
                is EditPunchNavArgs.Add -> submitForm(
                    correctionType = PunchCorrectionType.AddPunch,
                    punchEventId = null,
                    form = form
                )

                is EditPunchNavArgs.Edit -> submitForm(
                    correctionType = PunchCorrectionType.EditPunch,
                    punchEventId = screenArgs.punchEventId,
                    form = form
                )

                is EditPunchNavArgs.Fill -> submitForm(
                    correctionType = PunchCorrectionType.FillPunch,
                    punchEventId = screenArgs.missingPunchId,
                    form = form
                )
            }

            // On success, Add and Edit both report ResultType.Edit and only Fill reports
            // ResultType.Fill. isSendingForm is not reset on this path.
            if (result.isSuccess) {
                _uiEvent.send(
                    UiEvent.PostResult(
                        resultType = if (parameters.getScreenType() == UiState.ScreenType.Fill) {
                            ResultType.Fill
                        } else {
                            ResultType.Edit
                        }
                    )
                )
            }

            // On failure, the banner shows the error text, the form is unlocked, and the view
            // scrolls to the banner.
            result.exceptionOrNull()?.also { exception ->
                showTopBannerError(exception.getErrorMessage())
                isSendingForm.value = false
                _uiEvent.send(UiEvent.ScrollUpAndClearFocus)
            }
        }
    }

    /**
     * Only the date, cost centers, required flags and clock format are set. The punch type, time
     * and text values are carried over from prevForm, so a pass that runs again does not wipe user
     * input.
     */
    private fun prepareEmptyForm(
        prevForm: PunchFormUiState,
        correctionSettings: PunchCardCorrectionSettings,
        costCentersUiState: CostCentersUiState,
        date: LocalDate,
    ) = prevForm.copy(
        date = prevForm.date.copy(value = date),
        costCenters = prevForm.costCenters.copy(value = costCentersUiState),
        comment = prevForm.comment.copy(isRequired = correctionSettings.isCommentRequired),
        note = prevForm.note.copy(isRequired = correctionSettings.isNoteRequired),
        is24HourFormat = correctionSettings.is24HourFormat
    )

    /**
     * Logs the id and returns a fresh disabled form that carries a 'punch doesn't seem to exist'
     * banner.
     */
    private fun disableFormWithError(punchEventId: Int): PunchFormUiState {
        Logger.info(
            message = "EditPunchViewModel#disableFormWithError: $punchEventId",
            category = LogCategory.PunchV2
        )
        return PunchFormUiState.createDisabledForm().copy(
            topBannerErrorMessage = UiText.StringResource(
                R.string.punch_form_submittion_punch_doesnt_seem_to_exist
            )
        )
    }

    /**
     * activityDate is turned into a local date and time in the settings time zone. For example,
     * 23:30 UTC in a zone of UTC+2 gives 01:30 on the following day, so the date field moves
     * forward by one day.
     */
    private fun PunchFormUiState.prefillForm(
        punchActivityRecord: PunchActivityRecord,
        correctionSettings: PunchCardCorrectionSettings,
        costCentersUiState: CostCentersUiState,
    ): PunchFormUiState {
        val recordPunchType = punchActivityRecord.punchType
        val dateTime =
            punchActivityRecord.activityDate.toLocalDateTime(correctionSettings.timeZone)

        // Cost centers are turned on here, and the note is filled from the record. The comment
        // only gets its required flag; its value is left as it was.
        return copy(
            punchType = punchType.copy(value = punchType.value ?: recordPunchType),
            date = date.copy(value = dateTime.date),
            time = time.copy(value = dateTime.time),
            costCenters = costCenters.copy(value = costCentersUiState, isEnabled = true),
            comment = comment.copy(isRequired = correctionSettings.isCommentRequired),
            note = note.copy(
                value = punchActivityRecord.note,
                isRequired = correctionSettings.isNoteRequired
            ),
            is24HourFormat = correctionSettings.is24HourFormat,
        )
    }

    /**
     * For Fill, the type and date come from the missing punch, the time is left as it was, and
     * cost centers are shown but cannot be changed.
     */
    private fun PunchFormUiState.prefillForm(
        missingPunch: MissingPunch,
        correctionSettings: PunchCardCorrectionSettings,
        costCentersUiState: CostCentersUiState,
    ): PunchFormUiState {
        return copy(
            punchType = punchType.copy(value = missingPunch.punchType, isEnabled = true),
            date = date.copy(value = missingPunch.applyToDate),
            costCenters = costCenters.copy(value = costCentersUiState, isEnabled = false),
            comment = comment.copy(isRequired = correctionSettings.isCommentRequired),
            note = note.copy(isRequired = correctionSettings.isNoteRequired),
            is24HourFormat = correctionSettings.is24HourFormat
        )
    }

    /**
     * canChangeCostCenters is always true here; the Fill prefill turns the field off on its own.
     */
    private suspend fun List<CostCenterLevelItem>.toCostCentersUiState(): CostCentersUiState {
        return CostCentersUiState.create(
            costCenterLevelItems = this,
            canChangeCostCenters = true,
            formattedCostCenters = getCostCentersDisplayTextUseCase(this)
        )
    }

    /**
     * For each available level, if the record has a level with the same id and a non-null item,
     * that item is copied in; otherwise the level is kept as it is. For example, with levels 1 and
     * 2, a record holding item X on level 2 changes only level 2. Record levels that are not in
     * the list are ignored.
     */
    private fun List<CostCenterLevelItem>.applySelection(
        recordCostCenters: List<CostCenterLevelItem>
    ): List<CostCenterLevelItem> {
        return map { item ->
            recordCostCenters.firstOrNull { it.id == item.id }?.costCenterItem
                ?.let { item.copy(costCenterItem = it) } ?: item
        }
    }

    /**
     * The comment and note are trimmed before sending, so "  hi " becomes "hi" and a value of only
     * spaces becomes an empty string, not null.
     */
    private suspend fun submitForm(
        correctionType: PunchCorrectionType,
        punchEventId: Int?,
        form: PunchFormUiState
    ): Result<Unit> = submitPunchCorrectionUseCase(
        correctionType = correctionType,
        punchId = punchEventId,
        punchType = form.punchType.value,
        date = form.date.value,
        time = form.time.value,
        costCenterLevelItems = form.costCenters.value?.selectedCostCenters,
        comment = form.comment.value?.trim(),
        note = form.note.value?.trim()
    )

    /**
     * A field is in error only when it is required and empty; for comment and note, blank counts
     * as empty. All five errors and the banner are written in one update, and hasErrors is read
     * from the form that was written. For example, a required comment of "  " gets the comment
     * error.
     */
    private fun checkAndUpdateErrors(topBannerErrorMessage: UiText? = null): Boolean {
        val newTypeError =
            R.string.punch_punch_view_missing_punch_type_error_must_enter.takeIf {
                form.value.punchType.isRequired && form.value.punchType.value == null
            }
        val newDateError =
            R.string.punch_punch_view_missing_punch_date_error_must_enter.takeIf {
                form.value.date.isRequired && form.value.date.value == null
            }
        val newTimeError =
            R.string.punch_punch_view_missing_punch_time_error_must_enter.takeIf {
                form.value.time.isRequired && form.value.time.value == null
            }
        val newCommentError =
            R.string.punch_punch_view_missing_punch_comment_error.takeIf {
                form.value.comment.isRequired && form.value.comment.value.isNullOrBlank()
            }
        val newNoteError =
            R.string.punch_punch_view_missing_punch_note_error.takeIf {
                form.value.note.isRequired && form.value.note.value.isNullOrBlank()
            }

        return form
            .updateAndGet {
                it.copy(
                    topBannerErrorMessage = topBannerErrorMessage,
                    punchType = it.punchType.copy(errorMessageResource = newTypeError),
                    date = it.date.copy(errorMessageResource = newDateError),
                    time = it.time.copy(errorMessageResource = newTimeError),
                    comment = it.comment.copy(errorMessageResource = newCommentError),
                    note = it.note.copy(errorMessageResource = newNoteError)
                )
            }
            .hasErrors
    }

    /**
     * A null message falls back to the generic submission error string.
     */
    private fun showTopBannerError(errorMessage: String?) {
        form.update {
            it.copy(
                topBannerErrorMessage = errorMessage?.let { message ->
                    UiText.DynamicString(message)
                } ?: UiText.StringResource(
                    R.string.punch_form_submission_generic_error
                )
            )
        }
    }

    data class UiState(
        val screenType: ScreenType = ScreenType.Add,
        val form: PunchFormUiState = PunchFormUiState(),
        val isScreenLoading: Boolean = true,
        val isButtonLoading: Boolean = false,
        val allowedPunchTypes: List<PunchType> = emptyList(),
    ) {
        /**
         * Each screen type carries the string resource for the top bar title.
         */
        enum class ScreenType(val topBarTitleResource: Int) {
            Add(R.string.punch_punch_view_add_punch_top_bar_title),
            Edit(R.string.punch_punch_view_edit_punch_top_bar_title),
            Fill(R.string.punch_punch_view_missing_punch_top_bar_title)
        }
    }

    /**
     * Add and Edit both report Edit; only Fill reports Fill.
     */
    enum class ResultType : Serializable {
        Edit, Fill
    }

    /**
     * One-shot requests sent through _uiEvent for the screen to act on.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
        data object HideKeyboard : UiEvent
        data object ScrollUpAndClearFocus : UiEvent
        /**
         * punchType may be null when nothing is chosen yet; allowedTypes may be empty before the
         * settings arrive.
         */
        data class ShowPunchTypePicker(
            val punchType: PunchType?,
            val allowedTypes: List<PunchType>
        ) : UiEvent

        data class ShowTimePickerDialog(
            val time: LocalTime,
            val is24HourFormat: Boolean
        ) : UiEvent

        data class ShowDatePickerDialog(
            val date: LocalDate,
        ) : UiEvent

        /**
         * The punch type goes with the selection; it may be null if none is chosen.
         */
        data class ShowCostCentersScreen(
            val selectedCostCenters: List<CostCenterLevelItem>,
            val punchType: PunchType?
        ) : UiEvent

        data class PostResult(val resultType: ResultType) : UiEvent
    }

    /**
     * Maps each of the three nav arg kinds to its screen type. This runs on each call, and
     * uiState, init and the analytics checks all use it.
     */
    private fun EditPunchNavArgs.getScreenType() = when (this) {
        is EditPunchNavArgs.Add -> UiState.ScreenType.Add
        is EditPunchNavArgs.Edit -> UiState.ScreenType.Edit
        is EditPunchNavArgs.Fill -> UiState.ScreenType.Fill
    }
}
