/*
 * A ViewModel for a single-choice type picker on a time card form. The navigation arguments say
 * what kind of type is being chosen, and init loads the matching options into a UiState. Option
 * clicks swap the selection inside that state, and save sends the chosen value back as a
 * navigation result. Punch types, punch segments, pay levels and apply-to-overtime options are
 * built at once from settings or enums, while event pay types and rate adjustments come from
 * collected flows. Rate adjustment lists page in more items: onLoadMoreItems marks pagination
 * Loading and requests the next page, and processResult sets it back to Idle or Error.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.costcentersapi.domain.model.FetchMode
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PaginatedItems
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.RateAdjustment as RateAdjustments
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.SegmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetTimeCardSettingsUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.GetPayTypesUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TypeSelectionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.toTypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.pagination.Pagination
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import com.brivivio.zalratra.corepresentation.R as CoreR

internal class TypeSelectionViewModel(
    private val timeCardFormRepository: TimeCardFormRepository,
    private val getPayTypesUseCase: GetPayTypesUseCase,
    private val getTimeCardSettingsUseCase: GetTimeCardSettingsUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    UserSessionViewModel,
    TypeSelectionContract {

    /**
     * These navigation arguments pick which loader runs in loadOptions. They also supply
     * payPeriodId, employeeAndCompanyId and isMyTimeCardView to every use case and repository call
     * below.
     */
    private val navArgs = TypeSelectionScreenDestination.argsFrom(savedStateHandle)

    /**
     * One-off actions (close, navigate up with a result) go through this channel instead of
     * uiState, so they are not kept as state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * This stays Initial until a loader runs. The synchronous loaders replace it during init, but
     * the flow-based ones only replace it on their first emission.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Initial)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Loading starts at construction, so the first uiState a collector sees may already be Loaded
     * or Empty.
     */
    init {
        loadOptions()
    }

    override fun onOptionClick(option: TypeOptionUiModel) {
        // Clicks that arrive while the state is Initial or Empty are dropped, because there is no
        // option list to select from.
        if (uiState.value !is UiState.Loaded) return

        when (option) {
            is TypeOptionUiModel.Event -> onEventTypeClick(option)
            is TypeOptionUiModel.FlatRateAdjustment -> onFlatRateAdjustmentClick(option)
            is TypeOptionUiModel.PieceRateAdjustment -> onPieceRateAdjustmentClick(option)
            is TypeOptionUiModel.TimeEntry -> onTimeEntryTypeClick(option)
        }
    }

    override fun onCloseClick() {
        launch { _uiEvent.send(UiEvent.CloseForm) }
    }

    /**
     * Save does nothing when the state isn't loaded, when nothing is selected, or when
     * toTypeSelection gives null for the selected option. Event.Type is the one state whose
     * selectedOption may be null.
     */
    override fun onSaveButtonClick() {
        launch {
            val loadedState = uiState.value as? UiState.Loaded ?: return@launch
            val selectedOption = loadedState.selectedOption ?: return@launch
            val typeSelectionData = selectedOption.toTypeSelection() ?: return@launch

            _uiEvent.send(UiEvent.NavigateUpWithResult(typeSelectionData))
        }
    }

    /**
     * Only the flat and piece rate states page. For example, with hasMore true and pagination
     * Idle, the first call sets Loading and starts a fetch. A second scroll call made before the
     * fetch returns sees Loading and stops, so the same page is never requested twice. Once
     * hasMore is false, further calls return at once.
     */
    override fun onLoadMoreItems() {
        val state = uiState.value as? UiState.Loaded ?: return

        if (state is UiState.Loaded.RateAdjustment) {
            val hasMore = state.hasMore
            if (!hasMore || state.pagination == Pagination.Loading) return

            updatePagination(Pagination.Loading)

            // The state is smart-cast to the sealed RateAdjustment interface, whose only
            // implementers are FlatRate and PieceRate, so this when needs no else branch.
            when (state) {
                is UiState.Loaded.FlatRate -> loadMoreFlatRateAdjustments()
                is UiState.Loaded.PieceRate -> loadMorePieceRateAdjustments()
            }
        }
    }

    /**
     * Each TypeSelection case maps to exactly one loader. For a rate adjustment, the subtype of
     * the current selection decides whether the flat or the piece list is loaded.
     */
    private fun loadOptions() {
        when (val typeSelection = navArgs.typeSelection) {
            is TypeSelection.TimeEntry.Punch -> loadPunchTypes(typeSelection)
            is TypeSelection.TimeEntry.PunchSegment -> loadPunchSegments(typeSelection)
            is TypeSelection.Event.Type -> observePayTimeAssignments(typeSelection)
            is TypeSelection.Event.ApplyToOvertime -> loadApplyToOvertimeTypes(typeSelection)
            is TypeSelection.Event.PayLevel -> loadPayLevelTypes(typeSelection)
            is TypeSelection.RateAdjustment -> {
                when (val rateAdjustment = typeSelection.selected) {
                    is RateAdjustments.Flat -> loadFlatRateAdjustments(rateAdjustment)
                    is RateAdjustments.Piece -> loadPieceRateAdjustments(rateAdjustment)
                }
            }
        }
    }

    /**
     * The state class holds this picker's options as a fixed false/true pair, so only the incoming
     * selection is needed here.
     */
    private fun loadApplyToOvertimeTypes(
        typeSelection: TypeSelection.Event.ApplyToOvertime,
    ) {
        _uiState.value = UiState.Loaded.Event.ApplyToOvertime(
            selectedOption = TypeOptionUiModel.Event.ApplyToOvertime(
                type = typeSelection.selected,
            ),
        )
    }

    /**
     * Every PayLevelType entry becomes an option. When no level was passed in, the first entry is
     * preselected, so save can return a value right away.
     */
    private fun loadPayLevelTypes(
        typeSelection: TypeSelection.Event.PayLevel,
    ) {
        val mappedOptions = PayLevelType.entries
            .map { TypeOptionUiModel.Event.PayLevel(it) }

        val selectedOption = typeSelection.selected
            ?.let { TypeOptionUiModel.Event.PayLevel(it) }
            ?: mappedOptions.first()

        _uiState.value = UiState.Loaded.Event.PayLevel(
            selectedOption = selectedOption,
            options = mappedOptions.toImmutableList(),
        )
    }

    /**
     * All SegmentType entries are offered, and the segment passed in through the navigation
     * arguments starts out selected.
     */
    private fun loadPunchSegments(
        typeSelection: TypeSelection.TimeEntry.PunchSegment,
    ) {
        _uiState.value = UiState.Loaded.TimeEntry.PunchSegment(
            selectedOption = TypeOptionUiModel.TimeEntry.PunchSegment(
                type = typeSelection.selected,
            ),
            options = SegmentType.entries
                .map { TypeOptionUiModel.TimeEntry.PunchSegment(it) }
                .toImmutableList(),
        )
    }

    /**
     * Settings are read synchronously. If they are missing, or allow no time entry types, the
     * state becomes Empty, and clicks and save then have no effect.
     */
    private fun loadPunchTypes(
        typeSelection: TypeSelection.TimeEntry.Punch,
    ) {
        val timeCardSettings = getTimeCardSettingsUseCase.invoke(
            payPeriodId = navArgs.payPeriodId,
            employeeAndCompanyId = navArgs.employeeAndCompanyId,
        )
        if (timeCardSettings != null &&
            timeCardSettings.allowedTimeEntryTypes.isNotEmpty()
        ) {

            _uiState.update {
                UiState.Loaded.TimeEntry.Punch(
                    selectedOption = TypeOptionUiModel.TimeEntry.Punch(typeSelection.selected),
                    options = timeCardSettings.allowedTimeEntryTypes
                        .map { TypeOptionUiModel.TimeEntry.Punch(it) }
                        .toImmutableList(),
                )
            }
        } else {
            _uiState.update { UiState.Empty }
        }
    }

    /**
     * Each emission from the pay types flow rebuilds the whole Type state; a null list becomes an
     * empty option list. collectLatest drops an emission's work if a newer one arrives first.
     */
    private fun observePayTimeAssignments(
        typeSelection: TypeSelection.Event.Type,
    ) {
        launch {
            getPayTypesUseCase(
                payPeriodId = navArgs.payPeriodId,
                employeeAndCompanyId = navArgs.employeeAndCompanyId,
            ).collectLatest { payTypes ->
                _uiState.value = UiState.Loaded.Event.Type(
                    selectedOption = typeSelection.selected?.let { TypeOptionUiModel.Event.Type(it) },
                    options = payTypes.orEmpty()
                        .map { TypeOptionUiModel.Event.Type(it) }
                        .toImmutableList(),
                )
            }
        }
    }

    /**
     * Every emission of the repository's flat rate page rebuilds the state. If the state is
     * already FlatRate, the user's selectedType and the current pagination carry over. Otherwise
     * they start from the navigation argument and Idle. This way a page that arrives mid-fetch
     * neither resets the pick nor clears Loading; processResult is what clears it.
     */
    private fun loadFlatRateAdjustments(
        typeSelection: RateAdjustments.Flat,
    ) {
        launch {
            timeCardFormRepository.flatRateAdjustments
                .collectLatest { adjustments ->
                    _uiState.update { state ->
                        val current = state as? UiState.Loaded.FlatRate
                        UiState.Loaded.FlatRate(
                            selectedType = current?.selectedType ?: typeSelection,
                            typeOptions = adjustments.items.toImmutableList(),
                            hasMore = adjustments.hasMore,
                            pagination = current?.pagination ?: Pagination.Idle,
                        )
                    }
                }
        }
    }

    /**
     * Only the result's success or failure is used here, via processResult. The list items
     * themselves reach uiState through the flow collected in loadFlatRateAdjustments.
     */
    private fun loadMoreFlatRateAdjustments() {
        launch {
            timeCardFormRepository.fetchFlatRateAdjustments(
                employeeAndCompanyId = navArgs.employeeAndCompanyId,
                fetchMode = FetchMode.LoadMore,
                isMyTimeCardView = navArgs.isMyTimeCardView,
            ).processResult()
        }
    }

    /**
     * This mirrors the flat rate loader for piece rates: selection and pagination survive new
     * emissions once the state is PieceRate.
     */
    private fun loadPieceRateAdjustments(
        typeSelection: RateAdjustments.Piece,
    ) {
        launch {
            timeCardFormRepository.pieceRateAdjustments
                .collectLatest { adjustments ->
                    _uiState.update { state ->
                        val current = state as? UiState.Loaded.PieceRate
                        UiState.Loaded.PieceRate(
                            selectedType = current?.selectedType ?: typeSelection,
                            typeOptions = adjustments.items.toImmutableList(),
                            hasMore = adjustments.hasMore,
                            pagination = current?.pagination ?: Pagination.Idle,
                        )
                    }
                }
        }
    }

    /**
     * Like the flat rate version, the fetch result only drives pagination. The new items arrive
     * through pieceRateAdjustments.
     */
    private fun loadMorePieceRateAdjustments() {
        launch {
            timeCardFormRepository.fetchPieceRateAdjustments(
                employeeAndCompanyId = navArgs.employeeAndCompanyId,
                fetchMode = FetchMode.LoadMore,
                isMyTimeCardView = navArgs.isMyTimeCardView,
            ).processResult()
        }
    }

    /**
     * MutableStateFlow.update is inline, so each return inside the lambda leaves this whole method
     * without writing anything. A Punch option clicked while segments are shown, or the reverse,
     * leaves the state unchanged.
     */
    private fun onTimeEntryTypeClick(option: TypeOptionUiModel.TimeEntry) {
        _uiState.update { state ->
            when (state) {
                is UiState.Loaded.TimeEntry.Punch -> {
                    if (option !is TypeOptionUiModel.TimeEntry.Punch) return

                    state.copy(selectedOption = option)
                }

                is UiState.Loaded.TimeEntry.PunchSegment -> {
                    if (option !is TypeOptionUiModel.TimeEntry.PunchSegment) return

                    state.copy(selectedOption = option)
                }

                else -> return
            }
        }
    }

    /**
     * Outside an Event state the click is dropped through the same non-local return. Otherwise the
     * option becomes the selection, and the loaded options stay as they were.
     */
    private fun onEventTypeClick(option: TypeOptionUiModel.Event) {
        _uiState.update { state ->
            if (state !is UiState.Loaded.Event) return

            when (state) {
                is UiState.Loaded.Event.ApplyToOvertime -> state.copy(selectedOption = option)
                is UiState.Loaded.Event.PayLevel -> state.copy(selectedOption = option)
                is UiState.Loaded.Event.Type -> state.copy(selectedOption = option)
            }
        }
    }

    /**
     * Only the raw adjustment is stored. FlatRate builds its selectedOption from selectedType
     * again when copy constructs the new instance. Any other state is returned unchanged.
     */
    private fun onFlatRateAdjustmentClick(
        option: TypeOptionUiModel.FlatRateAdjustment,
    ) {
        _uiState.update { state ->
            (state as? UiState.Loaded.FlatRate)
                ?.copy(selectedType = option.type)
                ?: state
        }
    }

    /**
     * This is the piece rate twin of the flat rate handler. The state is left as it is unless it
     * is PieceRate.
     */
    private fun onPieceRateAdjustmentClick(
        option: TypeOptionUiModel.PieceRateAdjustment,
    ) {
        _uiState.update { state ->
            (state as? UiState.Loaded.PieceRate)
                ?.copy(selectedType = option.type)
                ?: state
        }
    }

    /**
     * A success puts pagination back to Idle, so more pages can be asked for. A failure sets Error
     * with a readable message. The receiver is returned unchanged either way.
     */
    private fun <T> Result<PaginatedItems<T>>.processResult(): Result<PaginatedItems<T>> {
        onSuccess {
            updatePagination(Pagination.Idle)
        }

        exceptionOrNull()?.let { error ->
            updatePagination(Pagination.Error(error.mapToErrorMessage()))
        }

        return this
    }

    /**
     * A missing connection maps to the shared no-internet text. InvalidDataError uses the message
     * of its last localized error when one exists. Every other case, and an InvalidDataError
     * without a message, falls back to the common error string.
     */
    private fun Throwable.mapToErrorMessage(): UiText = when (this) {
        is NoInternetConnectionError ->
            UiText.StringResource(CoreR.string.no_internet_connection)
        is InvalidDataError ->
            localizedErrors?.lastOrNull()?.message?.let { UiText.DynamicString(it) }
                ?: UiText.StringResource(R.string.tcm_error_common_message)
        else -> UiText.StringResource(R.string.tcm_error_common_message)
    }

    /**
     * Only the two rate adjustment states carry pagination as a constructor value. Every other
     * state is returned unchanged and keeps the base value None.
     */
    private fun updatePagination(pagination: Pagination) {
        _uiState.update { state ->
            when (state) {
                is UiState.Loaded.FlatRate -> state.copy(pagination = pagination)
                is UiState.Loaded.PieceRate -> state.copy(pagination = pagination)
                else -> state
            }
        }
    }

    /**
     * NavigateUpWithResult carries the TypeSelection built by onSaveButtonClick. CloseForm leaves
     * the picker without a result.
     */
    internal interface UiEvent : PctyUiEvent {
        data class NavigateUpWithResult(val selection: TypeSelection) : UiEvent
        data object CloseForm : UiEvent
    }

    /**
     * Initial lasts until a loader runs or emits. Empty is set only when the punch type settings
     * give no options.
     */
    internal sealed class UiState {
        data object Initial : UiState()
        data object Empty : UiState()

        /**
         * Every loaded state exposes options and selectedOption in the common TypeOptionUiModel
         * form, so clicks and save can treat them alike. pagination defaults to None for the lists
         * that don't page.
         */
        internal sealed class Loaded : UiState() {
            abstract val options: ImmutableList<TypeOptionUiModel>
            abstract val selectedOption: TypeOptionUiModel?
            open val pagination: Pagination = Pagination.None

            /**
             * hasMore comes from the latest PaginatedItems and is checked by onLoadMoreItems
             * before any further fetch.
             */
            sealed interface RateAdjustment {
                val hasMore: Boolean
            }

            sealed class TimeEntry : Loaded() {
                data class PunchSegment(
                    override val selectedOption: TypeOptionUiModel.TimeEntry.PunchSegment,
                    override val options: ImmutableList<TypeOptionUiModel>,
                ) : TimeEntry()

                data class Punch(
                    override val selectedOption: TypeOptionUiModel.TimeEntry.Punch,
                    override val options: ImmutableList<TypeOptionUiModel>,
                ) : TimeEntry()
            }

            sealed class Event : Loaded() {
                data class Type(
                    override val selectedOption: TypeOptionUiModel.Event?,
                    override val options: ImmutableList<TypeOptionUiModel.Event>,
                ) : Event()

                data class ApplyToOvertime(
                    override val selectedOption: TypeOptionUiModel,
                ) : Event()  {
                    /**
                     * The options are the same false/true pair in every instance, whatever the
                     * selection is.
                     */
                    override val options: PersistentList<TypeOptionUiModel.Event.ApplyToOvertime> = persistentListOf(
                        TypeOptionUiModel.Event.ApplyToOvertime(false),
                        TypeOptionUiModel.Event.ApplyToOvertime(true),
                    )
                }

                data class PayLevel(
                    override val selectedOption: TypeOptionUiModel,
                    override val options: ImmutableList<TypeOptionUiModel>,
                ) : Event()
            }

            /**
             * The state keeps the raw adjustments, and the UI-facing fields are derived from them
             * on each construction.
             */
            data class FlatRate(
                val selectedType: RateAdjustments.Flat,
                val typeOptions: ImmutableList<RateAdjustments.Flat>,
                override val hasMore: Boolean,
                override val pagination: Pagination,
            ) : Loaded(), RateAdjustment {
                /**
                 * This is computed in the class body, so each copy(selectedType = ...) produces a
                 * matching selectedOption.
                 */
                override val selectedOption: TypeOptionUiModel = TypeOptionUiModel.FlatRateAdjustment(selectedType)
                /**
                 * For example, three flat adjustments in typeOptions give three FlatRateAdjustment
                 * options in the same order.
                 */
                override val options: ImmutableList<TypeOptionUiModel> = typeOptions
                    .map { TypeOptionUiModel.FlatRateAdjustment(it) }
                    .toImmutableList()
            }

            data class PieceRate(
                val selectedType: RateAdjustments.Piece,
                val typeOptions: ImmutableList<RateAdjustments.Piece>,
                override val hasMore: Boolean,
                override val pagination: Pagination,
            ) : Loaded(), RateAdjustment {
                /**
                 * This is the piece rate equivalent: it is recomputed from selectedType whenever
                 * copy builds a new instance.
                 */
                override val selectedOption: TypeOptionUiModel = TypeOptionUiModel.PieceRateAdjustment(selectedType)
                override val options: ImmutableList<TypeOptionUiModel> = typeOptions
                    .map { TypeOptionUiModel.PieceRateAdjustment(it) }
                    .toImmutableList()
            }
        }
    }
}
