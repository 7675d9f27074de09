/*
 * Backs the screen that adds a punch, edits an existing punch or fills in a missed one, with the
 * mode fixed by the Parameters it is built with. The init block combines the current punch state's
 * cost centers, the time card correction settings and the sending flag, and rebuilds the private
 * form flow from them. User callbacks change that form, and uiState merges it with the loading
 * flags for the screen. One-shot navigation and dialog requests go out through a channel. On
 * submit, the form is validated first and then sent through the correction use case; the result is
 * either posted or shown as a top banner error.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity.edit

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.getLocalDateTimeNow
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.data.repository.MissedPunchesFetchMode
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.MissingPunch
import com.brivivio.zalratra.punch.domain.model.PunchActivityRecord
import com.brivivio.zalratra.punch.domain.model.PunchCardCorrectionSettings
import com.brivivio.zalratra.punch.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchErrorsFillPunchAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetMissedPunchByIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchStateUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punch.domain.usecases.SaveRecentCostCentersUseCase
import com.brivivio.zalratra.punch.domain.usecases.SubmitPunchCorrectionUseCase
import com.brivivio.zalratra.punch.domain.usecases.UpdatePunchStateCostCentersUseCase
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCentersUiState
import com.brivivio.zalratra.punch.screens.punchform.PunchFormUiState
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import java.io.Serializable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toLocalDateTime

/**
 * Constructor parameters that are not properties are read only by the init block's combine lambda.
 * The stored use cases serve the callbacks and submission.
 */
class EditPunchViewModel(
    private val parameters: Parameters,
    getPunchEventByIdUseCase: GetPunchEventByIdUseCase,
    getMissedPunchByIdUseCase: GetMissedPunchByIdUseCase,
    getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    getPunchStateUseCase: GetPunchStateUseCase,
    updatePunchStateCostCentersUseCase: UpdatePunchStateCostCentersUseCase,
    private val saveRecentCostCentersUseCase: SaveRecentCostCentersUseCase,
    private val submitPunchCorrectionUseCase: SubmitPunchCorrectionUseCase,
    internal val getCostCentersDisplayTextUseCase: GetCostCentersDisplayTextUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val punchRepository: PunchRepository,
) : ViewModelWithParameters<EditPunchViewModel.Parameters>(), UserSessionViewModel {

    /**
     * Read again on every access, so each date picker default uses the clock at the moment of the
     * click.
     */
    val now: LocalDateTime
        get() = getLocalDateTimeNow()

    /**
     * Selects the screen mode, the title through getScreenType, how the form is filled, and which
     * PunchCorrectionType is submitted.
     */
    sealed interface Parameters : Serializable {
        // Epoch milliseconds, turned into a date in the settings' time zone; null leaves the
        // form's date as it is.
        data class Add(val dateMillis: Long?) : Parameters
        data class Edit(val punchEventId: Int) : Parameters
        data class Fill(val missingPunchId: Int) : Parameters
    }

    /**
     * Reported through PostResult. Both Add and Edit report Edit; only Fill reports Fill.
     */
    enum class ResultType : Serializable {
        Edit,
        Fill;
    }

    /**
     * Set on the first submit tap and never reset, so from then on every uiState emission re-runs
     * validation and field errors update live while the user types.
     */
    private var wasSubmitAttempted: Boolean = false

    //region State
    data class UiState(
        val screenType: ScreenType = ScreenType.Add,
        val form: PunchFormUiState = PunchFormUiState(),
        val isScreenLoading: Boolean = true,
        val isButtonLoading: Boolean = false,
        val allowedPunchTypes: List<PunchState.PunchTypeCode> = emptyList(),
    ) {

        enum class ScreenType(@StringRes val topBarTitleResource: Int) {
            Add(R.string.punch_punch_view_add_punch_top_bar_title),
            Edit(R.string.punch_punch_view_edit_punch_top_bar_title),
            Fill(R.string.punch_punch_view_missing_punch_top_bar_title)
        }
    }
    //endregion

    //region UiEvent
    sealed interface UiEvent : PctyUiEvent {
        data class ShowDatePickerDialog(val date: LocalDate) : UiEvent
        data class ShowTimePickerDialog(val time: LocalTime, val is24HourFormat: Boolean) : UiEvent
        data class ShowCostCentersScreen(val selectedCostCenters: List<CostCenterLevelItem>) : UiEvent
        /**
         * allowedTypes is whatever the last correction settings supplied, and it stays empty until
         * the settings first emit.
         */
        data class ShowPunchTypePicker(val punchType: PunchState.PunchTypeCode?, val allowedTypes: List<PunchState.PunchTypeCode>) : UiEvent
        /**
         * Sent only after a successful submission.
         */
        data class PostResult(val resultType: ResultType) : UiEvent

        /**
         * Sent both after failed validation and after a failed submission, so the banner and field
         * errors come into view.
         */
        data object ScrollUpAndClearFocus : UiEvent
        data object HideKeyboard : UiEvent
        data object Close : UiEvent
    }
    //endregion UiEvent

    //region Flow
    private val _uiEvent = Channel<UiEvent>()
    /**
     * The channel is built with default arguments, so it is rendezvous. Each send suspends in its
     * launched coroutine until a collector takes the event, and each event reaches only one
     * collector.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Becomes false only after the init combine has built the form once. Emissions skipped while
     * sending or while the form has errors leave it unchanged.
     */
    private val isScreenLoading = MutableStateFlow(true)
    /**
     * True from submission start until a failure. After success it stays true, which keeps the
     * button loading and makes the init combine skip later emissions.
     */
    private val isSendingForm = MutableStateFlow(false)
    /**
     * Filled from the correction settings in init and read only when the punch type picker is
     * opened.
     */
    private val allowedPunchTypes = MutableStateFlow<List<PunchState.PunchTypeCode>>(emptyList())
    //endregion

    // region Form
    private val form = MutableStateFlow(PunchFormUiState())

    /**
     * After a submit attempt, each emission validates the form again and passes the current banner
     * along so it is kept. That validation writes to form, which fires combine again. The second
     * pass yields an equal form, and MutableStateFlow drops equal values, so the loop stops.
     */
    val uiState: StateFlow<UiState> = combine(form, isScreenLoading, isSendingForm) { form, isScreenLoading, isSendingForm ->
        UiState(
            screenType = getScreenType(parameters),
            form = form,
            isScreenLoading = isScreenLoading,
            isButtonLoading = isSendingForm
        )
    }
        .onEach { uiState -> if (wasSubmitAttempted) checkAndUpdateErrors(uiState.form.topBannerErrorMessage) }
        .stateInWhileSubscribed(
            initialValue = UiState(
                screenType = getScreenType(parameters),
                form = form.value,
            )
        )
    // endregion

    init {
        // Presentation analytics are tracked only for the Fill mode.
        if (getScreenType(parameters) == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.screenPresentation)
        }

        // Runs again whenever the distinct cost centers change, the settings emit, or
        // isSendingForm flips. After a failed submission resets the flag, the form is rebuilt
        // unless it has errors. Edit and Fill records are looked up again on each pass.
        combine(
            getPunchStateUseCase()
                .let { updatePunchStateCostCentersUseCase(it) }
                .map { punchState -> punchState.currentLaborLevelDetailsList }
                .distinctUntilChanged()
                .map { costCenters ->
                    CostCentersUiState.create(
                        costCenterLevelItems = costCenters,
                        formattedCostCenters = getCostCentersDisplayTextUseCase(costCenters)
                    )
                },
            getTimeCardCorrectionSettingsUseCase(),
            isSendingForm
        ) { costCentersUiState, timeCardCorrectionSettings, isSendingForm ->
            if (isSendingForm || form.value.hasErrors) return@combine

            // Updated before the form, so the picker sees the types matching the settings used for
            // this rebuild.
            allowedPunchTypes.value = timeCardCorrectionSettings.typesAllowed

            // The update lambda can run more than once if the form changes at the same time, and
            // that repeats the suspend lookups inside it. The loading flag is cleared only after
            // the new form is stored.
            form.update { currentForm ->
                when (val parameters = parameters) {
                    is Parameters.Add -> {
                        // For example, dateMillis 0 gives 1970-01-01 in UTC but 1969-12-31 in a
                        // zone west of UTC.
                        val date = parameters.dateMillis
                            ?.let { millis ->
                                Instant
                                    .fromEpochMilliseconds(millis)
                                    .toLocalDateTime(timeCardCorrectionSettings.timeZone)
                                    .date
                            }
                        // The Add mode keeps what the user has already entered; only the date,
                        // cost centers, required flags and clock format come from here.
                        prepareEmptyForm(currentForm, timeCardCorrectionSettings, costCentersUiState, date)
                    }

                    is Parameters.Edit -> {
                        // The lookup takes only the first value from the flow. A miss triggers one
                        // refresh of punch activity and a single retry.
                        var punchActivityRecord = getPunchEventByIdUseCase(parameters.punchEventId).firstOrNull()
                        if (punchActivityRecord == null) {
                            punchRepository.refreshPunchActivity()
                            punchActivityRecord = getPunchEventByIdUseCase(parameters.punchEventId).firstOrNull()
                        }
                        // A record still missing after the retry replaces the whole form with a
                        // disabled one carrying an error banner.
                        if (punchActivityRecord != null) {
                            // The edited punch shows its own cost centers rather than the current punch state's
                            prefillForm(
                                currentForm,
                                punchActivityRecord,
                                timeCardCorrectionSettings,
                                CostCentersUiState.create(
                                    costCenterLevelItems = punchActivityRecord.costCenters,
                                    formattedCostCenters = getCostCentersDisplayTextUseCase(punchActivityRecord.costCenters)
                                )
                            )
                        } else {
                            disableFormWithError(punchEventId = parameters.punchEventId)
                        }
                    }

                    is Parameters.Fill -> {
                        // Same pattern as Edit, but the refresh targets missed punches with the
                        // Refresh mode before the one retry.
                        var missingPunch = getMissedPunchByIdUseCase(parameters.missingPunchId).firstOrNull()
                        if (missingPunch == null) {
                            punchRepository.fetchMissedPunches(MissedPunchesFetchMode.Refresh)
                            missingPunch = getMissedPunchByIdUseCase(parameters.missingPunchId).firstOrNull()
                        }
                        if (missingPunch != null) {
                            // Unlike Edit, a filled punch shows the current punch state's cost
                            // centers.
                            prefillForm(currentForm, missingPunch, timeCardCorrectionSettings, costCentersUiState)
                        } else {
                            // The missing punch id goes into the punchEventId parameter; it is
                            // used only in the log line.
                            disableFormWithError(punchEventId = parameters.missingPunchId)
                        }
                    }
                }
            }
                .also { isScreenLoading.value = false }

        }.launchIn(viewModelScope)
    }

    //region Form Callback
    fun onCloseButtonClick() {
        // Close analytics only in Fill mode; the Close event is still sent in every mode.
        if (getScreenType(parameters) == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.closeButtonTapped)
        }
        launch { _uiEvent.send(UiEvent.Close) }
    }

    /**
     * Tracked in every mode, unlike the other pickers, which track only in Fill mode.
     */
    fun onPunchTypeClick() {
        trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.selectPunchTypeTapped)
        launch {
            _uiEvent.send(
                UiEvent.ShowPunchTypePicker(form.value.punchType.value, allowedPunchTypes.value)
            )
        }
    }

    /**
     * A null selection is ignored and the current punch type is kept.
     */
    fun onPunchTypeSelected(punchType: PunchState.PunchTypeCode?) {
        punchType?.let { selectedPunchType ->
            form.update { it.copy(punchType = it.punchType.copy(value = selectedPunchType)) }
        }
    }

    fun onDateClick() {
        if (getScreenType(parameters) == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.selectDateTapped)
        }
        launch {
            // Opens on the form's date, or on today's date from now when no date is set.
            _uiEvent.send(UiEvent.ShowDatePickerDialog(uiState.value.form.date.value ?: now.date))
        }
    }

    fun onDateChange(date: LocalDate) {
        form.update { it.copy(date = it.date.copy(value = date)) }
    }

    fun onTimeClick() {
        if (getScreenType(parameters) == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.selectTimeTapped)
        }
        launch {
            // Opens on the form's time, or on midnight when none is set, using the form's clock
            // format.
            _uiEvent.send(UiEvent.ShowTimePickerDialog(uiState.value.form.time.value ?: LocalTime(0, 0), uiState.value.form.is24HourFormat))
        }
    }

    fun onTimeChange(time: LocalTime) {
        form.update { it.copy(time = it.time.copy(value = time)) }
    }

    /**
     * Opens the picker with the list the caller passes, not the form's own selection.
     */
    fun onNavigateToCostCentersClick(costCenters: List<CostCenterLevelItem>) {
        if (getScreenType(parameters) == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.selectCostCenterTapped)
        }
        launch {
            _uiEvent.send(UiEvent.ShowCostCentersScreen(selectedCostCenters = costCenters))
        }
    }

    fun onCostCentersPicked(costCenters: List<CostCenterLevelItem>) {
        launch {
            // Recent cost centers are saved before the form changes. If the form has no
            // CostCentersUiState yet, the value stays null and the pick is not shown.
            saveRecentCostCentersUseCase(costCenters)
            form.update { current ->
                current.copy(
                    costCenters = current.costCenters.copy(
                        value = current.costCenters.value?.let { oldCostCentersUiState ->
                            oldCostCentersUiState.copy(
                                selectedCostCenters = costCenters,
                                formattedCostCenters = getCostCentersDisplayTextUseCase(costCenters)
                            )
                        }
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
     * Order matters: the flag turns on live validation, analytics record the attempt, and
     * validation with no banner argument clears any earlier banner before submission.
     */
    fun onSubmitRequestButtonClick() {
        wasSubmitAttempted = true

        trackSubmitButtonTappedAnalyticsAction(form.value)
        val hasErrors = checkAndUpdateErrors()
        if (hasErrors) {
            launch { _uiEvent.send(UiEvent.ScrollUpAndClearFocus) }
            return
        }

        submitForm(form.value, parameters)
    }

    private fun trackSubmitButtonTappedAnalyticsAction(formUiState: PunchFormUiState) {
        // Only lengths are tracked; a missing note or comment counts as 0.
        val note = formUiState.note.value?.length ?: 0
        val comment = formUiState.comment.value?.length ?: 0
        trackAnalyticsActionUseCase(action = PunchErrorsFillPunchAnalyticsEvent.createSubmitButtonTapped(
            noteLength = note,
            commentLength = comment
        ))
    }
    //endregion

    //region Submit
    private fun submitForm(formUiState: PunchFormUiState, parameters: Parameters) {
        // Repeats the error guard so that no request starts from a form with errors.
        if (formUiState.hasErrors) return

        // Set before launching so the button shows loading at once and the init combine stops
        // rebuilding the form during the request.
        isSendingForm.value = true
        launch {
            _uiEvent.send(UiEvent.HideKeyboard)

            // Add sends no punch id. Edit sends the punch event id, and Fill sends the missing
            // punch id in the same slot.
            val result = when (parameters) {
                is Parameters.Add -> submitForm(
                    correctionType = PunchCorrectionType.AddPunch,
                    punchEventId = null,
                    formUiState = formUiState,
                )

                is Parameters.Edit -> submitForm(
                    correctionType = PunchCorrectionType.EditPunch,
                    punchEventId = parameters.punchEventId,
                    formUiState = formUiState,
                )

                is Parameters.Fill -> submitForm(
                    correctionType = PunchCorrectionType.FillPunch,
                    punchEventId = parameters.missingPunchId,
                    formUiState = formUiState,
                )
            }

            // Success posts the result type and leaves isSendingForm true.
            if (result.isSuccess) {
                val resultType = if (getScreenType(parameters) == UiState.ScreenType.Fill)
                    ResultType.Fill
                else
                    ResultType.Edit

                _uiEvent.send(UiEvent.PostResult(resultType))
            }

            // On failure the exception message becomes the banner, or the generic error if it has
            // none. Resetting the flag re-enables the button and lets the init combine run again.
            result.exceptionOrNull()?.let { throwable ->
                showTopBannerError(throwable.message)
                isSendingForm.value = false
                _uiEvent.send(UiEvent.ScrollUpAndClearFocus)
            }
        }
    }
    //endregion

    //region Form
    private fun prepareEmptyForm(
        currentForm: PunchFormUiState,
        correctionSettings: PunchCardCorrectionSettings,
        costCentersUiState: CostCentersUiState,
        date: LocalDate?,
    ): PunchFormUiState {
        // Keeps the existing punch type, time, comment and note. The date is replaced only when
        // one is given.
        return currentForm
            .copy(
                date = currentForm.date.copy(value = date ?: currentForm.date.value),
                costCenters = currentForm.costCenters.copy(value = costCentersUiState),
                comment = currentForm.comment.copy(isRequired = correctionSettings.isCommentRequired),
                note = currentForm.note.copy(isRequired = correctionSettings.isNoteRequired),
                is24HourFormat = correctionSettings.is24HourFormat,
            )
    }

    /**
     * Ignores the current form and returns a new disabled one, logging the id that could not be
     * found.
     */
    private fun disableFormWithError(
        punchEventId: Int,
    ): PunchFormUiState {
        Logger.info("EditPunchViewModel#disableFormWithError: $punchEventId", LogCategory.Punch)
        return PunchFormUiState
            .createDisabledForm()
            .copy(
                topBannerErrorMessage = UiText.StringResource(R.string.punch_form_submittion_punch_doesnt_seem_to_exist),
            )
    }

    /**
     * Used for Edit. The record's instant is split into date and time in the settings' time zone.
     * A punch type already chosen in the form takes priority over the record's, while the date,
     * time and note are overwritten from the record on every rebuild.
     */
    private fun prefillForm(
        currentForm: PunchFormUiState,
        punchActivityRecord: PunchActivityRecord,
        correctionSettings: PunchCardCorrectionSettings,
        costCentersUiState: CostCentersUiState,
    ): PunchFormUiState {
        val oldPunchType = punchActivityRecord.punchType
        val date = punchActivityRecord.activityDate.toLocalDateTime(correctionSettings.timeZone)
        return currentForm
            .copy(
                punchType = currentForm.punchType.copy(value = currentForm.punchType.value ?: oldPunchType),
                date = currentForm.date.copy(value = date.date),
                time = currentForm.time.copy(value = date.time),
                costCenters = currentForm.costCenters.copy(
                    isEnabled = true,
                    value = costCentersUiState
                ),
                comment = currentForm.comment.copy(isRequired = correctionSettings.isCommentRequired),
                note = currentForm.note.copy(
                    value = punchActivityRecord.note,
                    isRequired = correctionSettings.isNoteRequired
                ),
                is24HourFormat = correctionSettings.is24HourFormat,
            )
    }

    /**
     * Used for Fill. The punch type is always reset to the missing punch's type, the date comes
     * from applyToDate, the time is left as it is, and cost centers are shown but disabled.
     */
    private fun prefillForm(
        currentForm: PunchFormUiState,
        missingPunch: MissingPunch,
        correctionSettings: PunchCardCorrectionSettings,
        costCentersUiState: CostCentersUiState,
    ): PunchFormUiState {
        return currentForm
            .copy(
                punchType = currentForm.punchType.copy(isEnabled = true, value = missingPunch.punchType),
                date = currentForm.date.copy(value = missingPunch.applyToDate),
                costCenters = currentForm.costCenters
                    .copy(isEnabled = false, value = costCentersUiState),
                comment = currentForm.comment.copy(isRequired = correctionSettings.isCommentRequired),
                note = currentForm.note.copy(isRequired = correctionSettings.isNoteRequired),
                is24HourFormat = correctionSettings.is24HourFormat,
            )
    }

    /**
     * Passes the form values unchanged, nulls included; validation has already run in
     * onSubmitRequestButtonClick.
     */
    private suspend fun submitForm(
        correctionType: PunchCorrectionType,
        punchEventId: Int?,
        formUiState: PunchFormUiState,
    ): Result<Unit> {
        return submitPunchCorrectionUseCase(
            correctionType = correctionType,
            punchId = punchEventId,
            punchType = formUiState.punchType.value,
            date = formUiState.date.value,
            time = formUiState.time.value,
            costCenterLevelItems = formUiState.costCenters.value?.selectedCostCenters,
            comment = formUiState.comment.value,
            note = formUiState.note.value,
        )
    }

    /**
     * Checks only required fields. Punch type, date and time fail only when null, while comment
     * and note also fail when blank, so a required comment of "  " gets an error. The banner is
     * replaced by the argument, so the default null clears it. Returns hasErrors of the form just
     * written.
     */
    private fun checkAndUpdateErrors(topBannerErrorMessage: UiText? = null): Boolean {
        val typeError = if (form.value.punchType.isRequired && form.value.punchType.value == null) {
            R.string.punch_punch_view_missing_punch_type_error_must_enter
        } else {
            null
        }
        val dateError = if (form.value.date.isRequired && form.value.date.value == null) {
            R.string.punch_punch_view_missing_punch_date_error_must_enter
        } else {
            null
        }
        val timeError = if (form.value.time.isRequired && form.value.time.value == null) {
            R.string.punch_punch_view_missing_punch_time_error_must_enter
        } else {
            null
        }
        val commentError = if (form.value.comment.isRequired && form.value.comment.value.isNullOrBlank()) {
            R.string.punch_punch_view_missing_punch_comment_error
        } else {
            null
        }
        val noteError = if (form.value.note.isRequired && form.value.note.value.isNullOrBlank()) {
            R.string.punch_punch_view_missing_punch_note_error
        } else {
            null
        }

        return form
            .updateAndGet {
                it.copy(
                    topBannerErrorMessage = topBannerErrorMessage,
                    punchType = it.punchType.copy(errorMessageResource = typeError),
                    date = it.date.copy(errorMessageResource = dateError),
                    time = it.time.copy(errorMessageResource = timeError),
                    comment = it.comment.copy(errorMessageResource = commentError),
                    note = it.note.copy(errorMessageResource = noteError),
                )
            }
            .hasErrors
    }

    /**
     * A failure without a message falls back to the generic submission error string.
     */
    private fun showTopBannerError(errorMessage: String?) {
        val topBannerErrorMessage = errorMessage
            ?.let { UiText.DynamicString(it) }
            ?: UiText.StringResource(R.string.punch_form_submission_generic_error)
        form.update { it.copy(topBannerErrorMessage = topBannerErrorMessage) }
    }
    //endregion

    //region Misc
    private fun getScreenType(screenType: Parameters): UiState.ScreenType {
        return when (screenType) {
            is Parameters.Add -> UiState.ScreenType.Add
            is Parameters.Edit -> UiState.ScreenType.Edit
            is Parameters.Fill -> UiState.ScreenType.Fill
        }
    }
    //endregion
}
