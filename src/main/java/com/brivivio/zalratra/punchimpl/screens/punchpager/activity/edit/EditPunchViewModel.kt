/*
 * Drives the screen that adds a new punch, edits an existing punch or fills a missing one, chosen
 * by the variant of EditPunchNavArgs it receives. At init it combines cost centers, correction
 * settings and the sending flag, and on each run rebuilds the form, prefilling it from the
 * looked-up punch or missing punch. Each UI callback copies one field into the private form flow,
 * and uiState merges that form with the loading flags for the view. Submitting validates the form
 * first, then sends a correction of the matching type and reports either success or a banner
 * error. One-off navigation and picker requests go out through the uiEvent channel.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit

import androidx.annotation.StringRes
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
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.domain.model.MissingPunch
import com.brivivio.zalratra.punchimpl.domain.model.PunchActivityRecord
import com.brivivio.zalratra.punchimpl.domain.model.PunchCardCorrectionSettings
import com.brivivio.zalratra.punchimpl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchErrorsFillPunchAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCentersUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMissedPunchByIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SubmitPunchCorrectionUseCase
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.model.CostCentersUiState
import com.brivivio.zalratra.punchimpl.screens.punchform.PunchFormUiState
import kotlinx.coroutines.flow.Flow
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
import java.io.Serializable

/**
 * Holds its state in private MutableStateFlows: form carries the field values, errors and banner,
 * while isScreenLoading and isSendingForm drive the loading indicators exposed in uiState.
 */
class EditPunchViewModel(
    private val parameters: EditPunchNavArgs,
    getPunchEventByIdUseCase: GetPunchEventByIdUseCase,
    getMissedPunchByIdUseCase: GetMissedPunchByIdUseCase,
    getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    getCostCentersUseCase: GetCostCentersUseCase,
    private val submitPunchCorrectionUseCase: SubmitPunchCorrectionUseCase,
    private val getCostCentersDisplayTextUseCase: GetCostCentersDisplayTextUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val timeProvider: TimeProvider,
) : ViewModelWithParameters<EditPunchNavArgs>(),
    UserSessionViewModel {

    /**
     * Result reported back through PostResult; Add and Edit screens both report Edit, and only
     * Fill reports Fill.
     */
    enum class ResultType : Serializable {
        Edit, Fill
    }

    /**
     * Snapshot rendered by the screen; the defaults describe a loading Add screen with an empty
     * form.
     */
    data class UiState(
        val screenType: ScreenType = ScreenType.Add,
        val form: PunchFormUiState = PunchFormUiState(),
        val isScreenLoading: Boolean = true,
        val isButtonLoading: Boolean = false,
        val allowedPunchTypes: List<PunchType> = emptyList(),
    ) {
        /**
         * Each screen type carries its top-bar title resource; getScreenType derives it from the
         * navigation arguments.
         */
        enum class ScreenType(@StringRes val topBarTitleResource: Int) {
            Add(R.string.punch_punch_view_add_punch_top_bar_title),
            Edit(R.string.punch_punch_view_edit_punch_top_bar_title),
            Fill(R.string.punch_punch_view_missing_punch_top_bar_title),
        }
    }

    /**
     * One-shot requests to the view, sent through the event channel rather than held in UiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class PostResult(val resultType: ResultType) : UiEvent
        data class ShowPunchTypePicker(
            val punchType: PunchType?,
            val allowedTypes: List<PunchType>,
        ) : UiEvent
        data class ShowDatePickerDialog(val date: LocalDate) : UiEvent
        data class ShowTimePickerDialog(
            val time: LocalTime,
            val is24HourFormat: Boolean
        ) : UiEvent
        data class ShowCostCentersScreen(
            val selectedCostCenters: List<CostCenterLevelItem>,
            val punchType: PunchType?,
        ) : UiEvent
        data object Close : UiEvent
        data object HideKeyboard : UiEvent
        data object ScrollUpAndClearFocus : UiEvent
    }

    /**
     * Every event is sent from inside launch, so sending runs in a coroutine rather than on the
     * caller's stack.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Starts true, and the init pipeline sets it to false after it builds the form.
     */
    private val isScreenLoading = MutableStateFlow(true)
    /**
     * Set true when a submission starts and back to false only when it fails; it also pauses form
     * rebuilding in init.
     */
    private val isSendingForm = MutableStateFlow(false)
    /**
     * Filled from correction settings and passed to the punch type picker.
     */
    private val allowedPunchTypes = MutableStateFlow(emptyList<PunchType>())

    /**
     * Single source of field values, errors and the top banner; every handler replaces it through
     * copy so that collectors see a new value.
     */
    private val form = MutableStateFlow(PunchFormUiState())

    /**
     * Stays false until the first submit tap; after that every uiState emission re-runs
     * validation, so errors appear and clear live as the user edits.
     */
    private var wasSubmitAttempted = false

    val uiState: StateFlow<UiState> = combine(
        form,
        isScreenLoading,
        isSendingForm
    ) { formState, isLoading, isSending ->
        UiState(
            screenType = getScreenType(parameters),
            form = formState,
            isScreenLoading = isLoading,
            isButtonLoading = isSending,
        )
    }.onEach {
        // Passes the current banner through so that validation keeps it instead of clearing it;
        // because form is a StateFlow, the update made here re-emits only when the validated copy
        // differs from the current value, which keeps this step from looping.
        if (wasSubmitAttempted) {
            checkAndUpdateErrors(it.form.topBannerErrorMessage)
        }
    }.stateInWhileSubscribed(
        initialValue = UiState(
            screenType = getScreenType(parameters),
            form = form.value,
        )
    )

    init {
        // Presentation of the Fill screen is tracked once, when the view model is created.
        if (getScreenType(parameters) == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.screenPresentation)
        }

        // Re-runs whenever the cost centers change (distinctUntilChanged drops repeats), the
        // correction settings emit or the sending flag changes, and rebuilds form from the current
        // form state; the block returns nothing and is collected in viewModelScope.
        combine(
            getCostCentersUseCase().distinctUntilChanged(),
            getTimeCardCorrectionSettingsUseCase(),
            isSendingForm
        ) { costCenters, correctionSettings, isSending ->
            // The form is not reloaded while a submission is running or while it shows errors
            if (isSending) return@combine
            // Keeps a form that is showing validation errors from being overwritten by fresh
            // source data.
            if (form.value.hasErrors) return@combine
            allowedPunchTypes.value = correctionSettings.typesAllowed
            form.update { formState ->
                when (parameters) {
                    is EditPunchNavArgs.Add -> prepareEmptyForm(
                        formState,
                        correctionSettings,
                        toCostCentersUiState(costCenters),
                        parameters.date
                    )
                    is EditPunchNavArgs.Edit -> {
                        // A null record means the punch id did not resolve, so the form is
                        // replaced with a disabled one that carries a banner.
                        val punchActivityRecord = getPunchEventByIdUseCase(parameters.punchEventId)
                        if (punchActivityRecord == null) {
                            // disableFormWithError ignores formState and builds a fresh disabled
                            // form, so anything the user entered is dropped.
                            disableFormWithError(parameters.punchEventId)
                        } else {
                            // For Edit, the full cost-center list is passed through applySelection
                            // with the record's cost centers, so each level keeps its place in the
                            // full list but takes the record's item wherever the ids match.
                            prefillForm(
                                formState,
                                punchActivityRecord,
                                correctionSettings,
                                toCostCentersUiState(applySelection(costCenters, punchActivityRecord.costCenters))
                            )
                        }
                    }
                    is EditPunchNavArgs.Fill -> {
                        // Same lookup-or-disable rule as Edit, keyed by the missing punch id.
                        val missingPunch = getMissedPunchByIdUseCase(parameters.missingPunchId)
                        if (missingPunch == null) {
                            disableFormWithError(parameters.missingPunchId)
                        } else {
                            prefillForm(
                                formState,
                                missingPunch,
                                correctionSettings,
                                toCostCentersUiState(costCenters)
                            )
                        }
                    }
                }
            }
            // Reached after every run that was not skipped, including the disabled-form case, so
            // the spinner also stops when the punch cannot be found.
            isScreenLoading.value = false
        }.launchIn(viewModelScope)
    }

    /**
     * The close tap is tracked only on Fill, while the Close event is sent for every screen type.
     */
    fun onCloseButtonClick() {
        if (getScreenType(parameters) == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.closeButtonTapped)
        }
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    fun onPunchTypeClick() {
        // Unlike the date, time and cost-center handlers, this handler tracks its event on every
        // screen type, not only on Fill.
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

    fun onPunchTypeSelected(punchType: PunchType?) {
        // A null selection leaves the current punch type unchanged.
        if (punchType == null) return

        form.updateAndGet {
            it.copy(
                punchType = it.punchType.copy(
                    value = punchType,
                )
            )
        }
    }

    fun onDateClick() {
        if (getScreenType(parameters) == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.selectDateTapped)
        }
        launch {
            // With no date chosen, the picker opens on today's date from timeProvider.
            _uiEvent.send(UiEvent.ShowDatePickerDialog(date = uiState.value.form.date.value ?: timeProvider.getLocalDate()))
        }
    }

    fun onDateChange(date: LocalDate) {
        form.updateAndGet {
            it.copy(
                date = it.date.copy(
                    value = date,
                )
            )
        }
    }

    fun onTimeClick() {
        if (getScreenType(parameters) == UiState.ScreenType.Fill) {
            trackAnalyticsActionUseCase(PunchErrorsFillPunchAnalyticsEvent.selectTimeTapped)
        }
        // With no time chosen, the picker opens at midnight (00:00) and uses the 24-hour setting
        // copied from correction settings.
        launch {
            _uiEvent.send(
                UiEvent.ShowTimePickerDialog(
                    time = uiState.value.form.time.value ?: LocalTime(0,0,0,0),
                    is24HourFormat = uiState.value.form.is24HourFormat
                )
            )
        }
    }

    fun onTimeChange(time: LocalTime) {
        form.updateAndGet {
            it.copy(
                time = it.time.copy(
                    value = time,
                )
            )
        }
    }

    /**
     * The caller supplies the current selection; the punch type is read from the form at tap time
     * and sent along with it.
     */
    fun onNavigateToCostCentersClick(costCenters: List<CostCenterLevelItem>) {
        if (getScreenType(parameters) == UiState.ScreenType.Fill) {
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
     * When the form holds no cost-center state (value is null), the safe call keeps it null and
     * the picked list is not stored; otherwise both the selection and its display text are
     * replaced.
     */
    fun onCostCentersPicked(costCenters: List<CostCenterLevelItem>) {
        launch {
            form.updateAndGet {
                it.copy(
                    costCenters = it.costCenters.copy(
                        value = it.costCenters.value?.copy(
                            selectedCostCenters = costCenters,
                            formattedCostCenters = getCostCentersDisplayTextUseCase(costCenters),
                        ),
                    )
                )
            }
        }
    }

    /**
     * Stores the text untrimmed; trimming happens only at submit, in submitPunchCorrection.
     */
    fun onCommentChange(comment: String) {
        form.updateAndGet {
            it.copy(
                comment = it.comment.copy(
                    value = comment,
                )
            )
        }
    }

    fun onNoteChange(note: String) {
        form.updateAndGet {
            it.copy(
                note = it.note.copy(
                    value = note,
                )
            )
        }
    }

    /**
     * The flag is set first so that uiState's onEach starts validating from this tap onward.
     */
    fun onSubmitRequestButtonClick() {
        wasSubmitAttempted = true

        trackSubmitButtonTappedAnalyticsAction(form.value)

        // Called with no banner, so any previous submission error banner is cleared; if a field
        // error remains, the view scrolls up instead of submitting.
        if (checkAndUpdateErrors()) {
            launch {
                _uiEvent.send(UiEvent.ScrollUpAndClearFocus)
            }
            return
        }
        submitForm(form.value, parameters)
    }

    /**
     * Lengths count the untrimmed text and treat a null field as 0; for example, the note "abc "
     * gives 4.
     */
    private fun trackSubmitButtonTappedAnalyticsAction(form: PunchFormUiState) {
        trackAnalyticsActionUseCase(
            PunchErrorsFillPunchAnalyticsEvent.createSubmitButtonTapped(
            noteLength = form.note.value?.length ?: 0,
            commentLength = form.comment.value?.length ?: 0,
        ))
    }

    private fun submitForm(form: PunchFormUiState, parameters: EditPunchNavArgs) {
        // A second guard against submitting a form that has errors.
        if (form.hasErrors) return
        // Set before the coroutine starts, so the button shows loading and the init pipeline stops
        // rebuilding the form during the request.
        isSendingForm.value = true
        launch {
            _uiEvent.send(UiEvent.HideKeyboard)
            // Each navigation variant maps to its correction type: Add sends no id, Edit sends the
            // punch event id and Fill sends the missing punch id.
            val result = when (parameters) {
                is EditPunchNavArgs.Add -> submitPunchCorrection(PunchCorrectionType.AddPunch, null, form)
                is EditPunchNavArgs.Edit -> submitPunchCorrection(PunchCorrectionType.EditPunch, parameters.punchEventId, form)
                is EditPunchNavArgs.Fill -> submitPunchCorrection(PunchCorrectionType.FillPunch, parameters.missingPunchId, form)
            }
            // On success isSendingForm stays true, so the button keeps loading while the view
            // handles PostResult.
            if (result.isSuccess) {
                val resultType = when (getScreenType(parameters)) {
                    UiState.ScreenType.Fill -> ResultType.Fill
                    UiState.ScreenType.Add,
                    UiState.ScreenType.Edit -> ResultType.Edit
                }
                _uiEvent.send(UiEvent.PostResult(resultType))
            }
            // On failure the error text becomes the banner and the sending flag is reset, which
            // re-runs the init combine; the view then scrolls up to show the banner.
            result.exceptionOrNull()?.let {
                showTopBannerError(it.getErrorMessage())
                isSendingForm.value = false
                _uiEvent.send(UiEvent.ScrollUpAndClearFocus)
            }
        }
    }

    /**
     * Used only for Add: the date comes from the navigation args and may be null, the punch type
     * and time keep what formState holds, and the required flags and clock format come from
     * correction settings.
     */
    private fun prepareEmptyForm(
        formState: PunchFormUiState,
        correctionSettings: PunchCardCorrectionSettings,
        costCenters: CostCentersUiState?,
        date: LocalDate?
    ): PunchFormUiState {
        return formState.copy(
            date = formState.date.copy(
                value = date,
            ),
            costCenters = formState.costCenters.copy(
                value = costCenters,
            ),
            comment = formState.comment.copy(
                isRequired = correctionSettings.isCommentRequired
            ),
            note = formState.note.copy(
                isRequired = correctionSettings.isNoteRequired
            ),
            is24HourFormat = correctionSettings.is24HourFormat,
        )
    }

    /**
     * Builds from createDisabledForm rather than from the current state; the logged id is
     * whichever id failed to resolve, either the punch id or the missing punch id.
     */
    private fun disableFormWithError(punchEventId: Int): PunchFormUiState {
        Logger.info("EditPunchViewModel#disableFormWithError: $punchEventId", LogCategory.Punch)
        return PunchFormUiState
            .createDisabledForm()
            .copy(topBannerErrorMessage = UiText.StringResource(R.string.punch_form_submittion_punch_doesnt_seem_to_exist))
    }

    /**
     * For an existing punch, a punch type already chosen in the form wins over the record's, while
     * date, time and note are always taken from the record.
     */
    private fun prefillForm(
        formState: PunchFormUiState,
        punchActivityRecord: PunchActivityRecord,
        correctionSettings: PunchCardCorrectionSettings,
        costCenters: CostCentersUiState?,
    ): PunchFormUiState {
        val punchType = punchActivityRecord.punchType
        // activityDate is converted using the time zone from correction settings, so the shown
        // date and time follow that zone.
        val datetime = punchActivityRecord.activityDate.toLocalDateTime(correctionSettings.timeZone)
        return formState.copy(
            punchType = formState.punchType.copy(
                value = formState.punchType.value ?: punchType,
            ),
            date = formState.date.copy(
                value = datetime.date,
            ),
            time = formState.time.copy(
                value = datetime.time,
            ),
            costCenters = formState.costCenters.copy(costCenters, false),
            comment = formState.comment.copy(
                isRequired = correctionSettings.isCommentRequired
            ),
            note = formState.note.copy(
                value = punchActivityRecord.note,
                isRequired = correctionSettings.isNoteRequired,
            ),
            is24HourFormat = correctionSettings.is24HourFormat,
        )
    }

    /**
     * For a missing punch, the punch type and date come from the missing punch and override the
     * current values; time and note are not set here, so they keep whatever formState held.
     */
    private fun prefillForm(
        formState: PunchFormUiState,
        missingPunch: MissingPunch,
        correctionSettings: PunchCardCorrectionSettings,
        costCenters: CostCentersUiState?,
    ): PunchFormUiState {
        return formState.copy(
            punchType = formState.punchType.copy(missingPunch.punchType, false),
            date = formState.date.copy(
                value = missingPunch.applyToDate,
            ),
            costCenters = formState.costCenters.copy(costCenters, true),
            comment = formState.comment.copy(
                isRequired = correctionSettings.isCommentRequired,
            ),
            note = formState.note.copy(
                isRequired = correctionSettings.isNoteRequired,
            ),
            is24HourFormat = correctionSettings.is24HourFormat,
        )
    }

    /**
     * Pairs the list with its display text from getCostCentersDisplayTextUseCase.
     */
    private suspend fun toCostCentersUiState(costCenters: List<CostCenterLevelItem>): CostCentersUiState {
        val displayText = getCostCentersDisplayTextUseCase(costCenters)
        return CostCentersUiState.create(costCenters, formattedCostCenters = displayText)
    }

    /**
     * Walks the first list in order and, for each item, takes costCenterItem from the first entry
     * in the second list with the same id; items with no match, or whose match has a null item,
     * stay as they are. For example, a first list with ids 1 and 2 and a second list with id 2
     * holding item X gives [1 unchanged, 2 with X].
     */
    private fun applySelection(
        selected: List<CostCenterLevelItem>,
        costCenters: List<CostCenterLevelItem>,
    ): List<CostCenterLevelItem> {
        return selected.map { item ->
            val match = costCenters.find { it.id == item.id }
            val valueItem = match?.costCenterItem
            if (valueItem != null) {
                item.copy(costCenterItem = valueItem)
            } else {
                item
            }
        }
    }

    /**
     * Comment and note are trimmed here, so "  ok " is sent as "ok"; the other values are sent as
     * they sit in the form, nulls included.
     */
    private suspend fun submitPunchCorrection(
        correctionType: PunchCorrectionType,
        punchEventId: Int?,
        form: PunchFormUiState
    ): Result<Unit> {
        return submitPunchCorrectionUseCase(
            correctionType = correctionType,
            punchId = punchEventId,
            punchType = form.punchType.value,
            date = form.date.value,
            time = form.time.value,
            costCenterLevelItems = form.costCenters.value?.selectedCostCenters,
            comment = form.comment.value?.trim(),
            note = form.note.value?.trim(),
        )
    }

    /**
     * Computes one error resource per field from the current form, then writes all of them and the
     * banner in one update and returns hasErrors of the updated form.
     */
    private fun checkAndUpdateErrors(topBannerErrorMessage: UiText? = null): Boolean {
        // A field is in error only when it is marked required and is empty; punch type, date and
        // time count as empty only when they are null.
        val punchTypeErrorMessage = if (form.value.punchType.isRequired && form.value.punchType.value == null) {
            R.string.punch_punch_view_missing_punch_type_error_must_enter
        } else {
            null
        }
        val dateErrorMessage = if (form.value.date.isRequired && form.value.date.value == null) {
            R.string.punch_punch_view_missing_punch_date_error_must_enter
        } else {
            null
        }
        val timeErrorMessage = if (form.value.time.isRequired && form.value.time.value == null) {
            R.string.punch_punch_view_missing_punch_time_error_must_enter
        } else {
            null
        }
        // Comment and note use isNullOrBlank, so a required comment of "   " is an error.
        val commentErrorMessage = if (form.value.comment.isRequired && form.value.comment.value.isNullOrBlank()) {
            R.string.punch_punch_view_missing_punch_comment_error
        } else {
            null
        }
        val noteErrorMessage = if (form.value.note.isRequired && form.value.note.value.isNullOrBlank()) {
            R.string.punch_punch_view_missing_punch_note_error
        } else {
            null
        }

        // Every field error is overwritten, so a field that became valid loses its message in the
        // same step.
        return form.updateAndGet {
            it.copy(
                topBannerErrorMessage = topBannerErrorMessage,
                punchType = it.punchType.copy(
                    errorMessageResource = punchTypeErrorMessage,
                ),
                date = it.date.copy(
                    errorMessageResource = dateErrorMessage,
                ),
                time = it.time.copy(
                    errorMessageResource = timeErrorMessage,
                ),
                comment = it.comment.copy(
                    errorMessageResource = commentErrorMessage,
                ),
                note = it.note.copy(
                    errorMessageResource = noteErrorMessage,
                ),
            )
        }.hasErrors
    }

    /**
     * A null message from the failed result falls back to the generic submission error string.
     */
    private fun showTopBannerError(errorMessage: String?) {
        val message = errorMessage?.let {
            UiText.DynamicString(it)
        } ?: UiText.StringResource(R.string.punch_form_submission_generic_error)
        form.updateAndGet {
            it.copy(
                topBannerErrorMessage = message,
            )
        }
    }

    /**
     * A one-to-one mapping that is evaluated again on each call instead of being stored.
     */
    private fun getScreenType(args: EditPunchNavArgs) = when (args) {
        is EditPunchNavArgs.Add -> UiState.ScreenType.Add
        is EditPunchNavArgs.Edit -> UiState.ScreenType.Edit
        is EditPunchNavArgs.Fill -> UiState.ScreenType.Fill
    }
}
