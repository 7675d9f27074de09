/*
 * Drives an investments list screen by loading investments from the repository into private state
 * flows. From those flows it derives filtered row states and a filter badge count, and combines
 * them with the loading, sheet and error flows into one uiState. Screen actions either change
 * those flows or send one-shot navigation events. Loading starts in init and runs again on refresh
 * and retry. A successful load fills the data and the available asset classes, while a failure
 * sets the error string, which turns the whole state into Error.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.RetirementRepository
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.AssetClass
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Investment
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list.InvestmentsViewModel.InvestmentUiState
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils.percentageFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Maps a domain Investment to row text. Allocation goes through percentageFormat, position is
 * formatted by locale with at least two fraction digits, and tickerName becomes the display name.
 */
internal fun Investment.toUiState(): InvestmentUiState =
    InvestmentUiState(
        id = id,
        allocation = allocationPercentage.percentageFormat(),
        position = positionMoney.formatByLocale(decimalFormat = { it.minimumFractionDigits = 2 }),
        name = tickerName,
        ticker = ticker,
    )

class InvestmentsViewModel(
    private val retirementRepository: RetirementRepository,
) : ViewModel(), UserSessionViewModel, InvestmentsScreenContract {

    // Raw investments from the last successful load; filtering happens downstream, so changing the
    // selection needs no reload.
    private val data = MutableStateFlow<List<Investment>>(emptyList())
    private val content = MutableStateFlow<ContentState>(ContentState.Loading)
    private val sheet = MutableStateFlow<SheetState>(SheetState.None)
    // Non-null means the last load failed; because only null is checked, an empty message still
    // switches uiState to Error.
    private val error = MutableStateFlow<String?>(null)
    // Distinct asset classes of the loaded investments ordered by enum ordinal; offered in the
    // filter sheet.
    private val availableAssetClasses = MutableStateFlow<List<AssetClass>>(emptyList())
    // An empty list means no filter is applied.
    private val selectedAssetClasses = MutableStateFlow<List<AssetClass>>(emptyList())

    private val assetClassFilterState =
        selectedAssetClasses
            .map {
                // The badge count is null when nothing is selected, so zero is never shown; two
                // selected classes give count 2.
                AssetClassFilterUiState(count = it.size.takeIf { size -> size > 0 })
            }

    // An empty selection keeps every row; otherwise only investments whose asset class is selected
    // remain, so investments with a null asset class drop out whenever any filter is active.
    private val filteredDataStates =
        combine(data, selectedAssetClasses) { data, selectedAssetClasses ->
            if (selectedAssetClasses.isEmpty()) {
                data.map { it.toUiState() }
            } else {
                data
                    .filter { selectedAssetClasses.contains(it.assetClass) }
                    .map { it.toUiState() }
            }
        }
    // Error takes priority over every other flow; until the first emission the state is a default
    // Content with Loading and no items.
    val uiState: StateFlow<UiState> =
        combine(filteredDataStates, content, sheet, error, assetClassFilterState) { data, content, sheet, error, assetClassFilter ->
            if (error != null) {
                UiState.Error
            } else {
                UiState.Content(
                    items = data,
                    contentState = content,
                    sheetState = sheet,
                    assetClassFilter = assetClassFilter,
                )
            }
        }.stateInWhileSubscribed(UiState.Content())

    // Navigation requests travel as events, separate from uiState.
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        content.value = ContentState.Loading
        // Loading begins as soon as the view model is created.
        loadContent()
    }

    override fun onNavigateBack() {
        launch { _uiEvent.send(UiEvent.NavigateBack) }
    }

    override fun onManageMenuItemClick() {
        launch { _uiEvent.send(UiEvent.Manage) }
    }

    override fun onDismissBottomSheet() {
        sheet.value = SheetState.None
    }

    override fun onRefresh() {
        // Marks a pull refresh instead of a first load before fetching again.
        content.value = ContentState.Refreshing
        loadContent()
    }

    override fun onRetryClick() {
        // Clearing the error switches uiState back to Content in Loading while the new request
        // runs.
        content.value = ContentState.Loading
        error.value = null
        loadContent()
    }

    override fun onInvestmentClick(investmentId: String) {
        launch {
            _uiEvent.send(UiEvent.OpenDetail(id = investmentId))
        }
    }

    override fun onAssetClassFilterClick() {
        // Passes a snapshot of both lists, so an open sheet does not follow later changes to them.
        sheet.value = SheetState.AssetClassFilter(
            availableAssetClasses = availableAssetClasses.value,
            selectedAssetClasses = selectedAssetClasses.value,
        )
    }

    override fun onAssetClassFilterResult(classes: List<AssetClass>) {
        // The new selection refilters the rows through combine without reloading; an empty list
        // clears the filter.
        selectedAssetClasses.value = classes
        sheet.value = SheetState.None
    }

    private fun loadContent() {
        launch {
            // On success the data and classes are stored and content becomes Idle. On failure
            // content stays Loading or Refreshing and the error is set. For example, classes [B,
            // A, null, A] become [A, B] by ordinal.
            retirementRepository.getInvestmentPerformance()
                .onSuccess { investments ->
                    data.value = investments
                    availableAssetClasses.value = investments
                        .mapNotNull { it.assetClass }
                        .distinct()
                        .sortedBy { it.ordinal }
                    // Idle is set after the items are stored.
                    content.value = ContentState.Idle
                }
                .onFailure {
                    error.value = it.message.orEmpty()
                }
        }
    }

    // Error carries no message; the error string only acts as a flag.
    sealed interface UiState {
        data class Content(
            val assetClassFilter: AssetClassFilterUiState = AssetClassFilterUiState(),
            val sheetState: SheetState = SheetState.None,
            val contentState: ContentState = ContentState.Loading,
            val items: List<InvestmentUiState> = emptyList(),
        ) : UiState

        data object Error : UiState
    }

    data class InvestmentUiState(
        val id: String,
        val allocation: String,
        val position: String,
        val name: String,
        val ticker: String,
    )

    data class AssetClassFilterUiState(
        val count: Int? = null,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateBack : UiEvent

        data object Manage : UiEvent

        data class OpenDetail(
            val id: String,
        ) : UiEvent
    }

    sealed interface SheetState {
        data object None : SheetState

        data class AssetClassFilter(
            val availableAssetClasses: List<AssetClass>,
            val selectedAssetClasses: List<AssetClass>,
        ) : SheetState
    }

    // Idle follows a successful load, Loading covers the first load and retry, and Refreshing
    // covers onRefresh.
    enum class ContentState {
        Idle,
        Loading,
        Refreshing
    }
}
