/*
 * Drives a paged list of recent retirement deposits under a selectable date filter, with
 * full-screen, refresh and load-more states. A date-filter flow and a content flow are combined
 * into uiState, while one-off navigation requests go through a channel. Any change to the filter
 * clears the accumulated rows and requests the first page. Refresh and retry request offset 0, and
 * load-more requests from the count of rows already held. Each user action records an analytics
 * event before acting.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.retirementapi.data.RetirementRepository
import com.brivivio.zalratra.retirementapi.domain.RetirementDateFilter
import com.brivivio.zalratra.retirementimpl.analytics.RetirementAnalyticsEvent
import com.brivivio.zalratra.retirementimpl.presentation.components.Deposit
import com.brivivio.zalratra.retirementimpl.presentation.components.toDeposit
import com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits.RecentDepositsViewModel.UiState.Content
import com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits.datefilter.DatePickerOptionUiModel
import com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits.datefilter.toDatePickerOptionUiModel
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class RecentDepositsViewModel(
  private val retirementRepository: RetirementRepository,
  private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

  /**
   * A Channel built with no arguments is rendezvous, so send suspends until a collector takes the
   * event, and receiveAsFlow hands each event to only one collector.
   */
  private val _uiEvent = Channel<UiEvent>()
  val uiEvent = _uiEvent.receiveAsFlow()

  /**
   * Holds the rows of every page loaded so far, and its size is the offset of the next page. A
   * refresh replaces it, and a filter change or a failed refresh empties it.
   */
  private var data = emptyList<Deposit>()

  private val retirementDatePickerOptions =
    RetirementDateFilter.entries.map { dateFilter -> toDatePickerOptionUiModel(dateFilter) }

  private val recentDepositsContent = MutableStateFlow<Content>(Content.Loading)
  private val selectedDateFilter = MutableStateFlow(defaultDateFilter)

  data class UiState(
    val content: Content,
    val filter: FilterUiState,
  ) {
    sealed interface Content {
      data object Loading : Content
      data object Error : Content
      data class Data(
        val appendLoadState: LoadState,
        val deposits: List<Deposit>,
        val isRefreshing: Boolean,
      ) : Content
    }

    data class FilterUiState(
      val selected: DatePickerOptionUiModel,
      val options: List<DatePickerOptionUiModel>,
    )
  }

  /**
   * The initial value shows Loading with the default filter, so subscribers render the same state
   * before combine first emits.
   */
  val uiState: StateFlow<UiState> = stateInWhileSubscribed(
    combine(
      recentDepositsContent,
      selectedDateFilter,
    ) { content, filter ->
      UiState(
        content = content,
        filter = UiState.FilterUiState(
          selected = toDatePickerOptionUiModel(filter),
          options = retirementDatePickerOptions,
        ),
      )
    },
    UiState(
      content = Content.Loading,
      filter = UiState.FilterUiState(
        selected = toDatePickerOptionUiModel(defaultDateFilter),
        options = retirementDatePickerOptions,
      ),
    ),
  )

  init {
    trackAnalyticsActionUseCase.invoke(RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.screenPresentation)
    // Every filter change resets the list and reloads the first page
    selectedDateFilter.onEach {
      // Moving to Loading first makes loadData see non-Data content, so isRefreshing is false and
      // the page is appended to the emptied list.
      recentDepositsContent.value = Content.Loading
      data = emptyList()
      loadData(offset = 0)
    }.launchIn(viewModelScope)
  }

  sealed interface UiEvent : PctyUiEvent {
    data object NavigateUp : UiEvent
    data class NavigateToDateFilterPicker(
      val selected: DatePickerOptionUiModel,
    ) : UiEvent
  }

  fun onBackClick() {
    trackAnalyticsActionUseCase.invoke(RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.backTapped)
    launch {
      _uiEvent.send(UiEvent.NavigateUp)
    }
  }

  fun onFilterSelectionCloseClick() {
    trackAnalyticsActionUseCase.invoke(RetirementAnalyticsEvent.RecentDepositsFilterAnalyticsEvent.cancelled)
  }

  fun onFilterSelectionEnter() {
    trackAnalyticsActionUseCase.invoke(RetirementAnalyticsEvent.RecentDepositsFilterAnalyticsEvent.screenPresentation)
  }

  fun onFilterSelectionApplyClick(dateFilter: RetirementDateFilter) {
    trackAnalyticsActionUseCase.invoke(
      RetirementAnalyticsEvent.RecentDepositsFilterAnalyticsEvent.applyTapped(
        dateFilter = dateFilter,
      )
    )
    launch {
      selectedDateFilter.value = dateFilter
    }
  }

  fun onFilterResetClick() {
    trackAnalyticsActionUseCase.invoke(
      RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.resetTapped
    )

    launch {
      selectedDateFilter.value = defaultDateFilter
    }
  }

  fun onFilterClick() {
    trackAnalyticsActionUseCase.invoke(
      RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.filterTapped
    )

    // Passes the current selection so the picker can open with it marked.
    launch {
      _uiEvent.send(
        UiEvent.NavigateToDateFilterPicker(
          selected = uiState.value.filter.selected,
        )
      )
    }
  }

  fun onPullToRefresh() {
    trackAnalyticsActionUseCase.invoke(
      RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.pullToRefreshPerformed,
    )
    // When rows are showing, offset 0 counts as a refresh: the rows stay visible with a spinner
    // and are replaced on success.
    loadData(offset = 0)
  }

  fun onRetryClick() {
    trackAnalyticsActionUseCase.invoke(
      RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.retryTapped
    )
    loadData(offset = 0)
  }

  fun onLoadMoreItems() {
    trackAnalyticsActionUseCase.invoke(
      RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.loadMoreRequested
    )
    // For example, after two full pages data.size is 40, so the next request starts at offset 40.
    loadData(offset = data.size)
  }

  fun onLoadMoreItemsRetryButtonClick() {
    trackAnalyticsActionUseCase.invoke(
      RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.loadMoreRetryTapped
    )
    loadData(offset = data.size)
  }

  private fun loadData(offset: Int) {
    // Decided once, from the content at call time, and reused after the request returns.
    val isRefreshing = offset == 0 && recentDepositsContent.value is Content.Data

    launch {
      // A refresh keeps its rows and sets isRefreshing, and a load-more marks the append footer as
      // loading. Any other state becomes full-screen Loading.
      recentDepositsContent.update { current ->
        when (current) {
          is Content.Data -> if (isRefreshing) {
            current.copy(isRefreshing = true)
          } else {
            current.copy(appendLoadState = LoadState.Loading)
          }

          else -> Content.Loading
        }
      }

      retirementRepository.getRecentContributions(
        dateFilter = selectedDateFilter.value,
        pageSize = PAGE_SIZE,
        offset = offset,
      ).onSuccess { contributions ->
        if (offset == 0 && !isRefreshing) {
          trackAnalyticsActionUseCase(
            RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.loaded(contributions.totalCount)
          )
        }
        val newDeposits = contributions.contributions.map {
          it.toDeposit { money ->
            money.formatByLocale { minimumFractionDigits = 2 }
          }
        }
        // For example, 20 held rows plus a 7-row page gives 27 rows, while a refresh keeps only
        // the new page.
        data = if (isRefreshing) {
          newDeposits
        } else {
          data + newDeposits
        }
        recentDepositsContent.value = Content.Data(
          appendLoadState = LoadState.Idle(newDeposits.size < PAGE_SIZE),
          deposits = data,
          isRefreshing = false,
        )
      }.onFailure {
        // A failed refresh ends in the full-screen error, so its rows are dropped and the next
        // first page starts the list afresh.
        if (isRefreshing) data = emptyList()
        // While rows are still shown and this was not a refresh, the failure counts as load-more.
        // Otherwise it counts as full-screen.
        if (recentDepositsContent.value is Content.Data && !isRefreshing) {
          trackAnalyticsActionUseCase(RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.loadMoreFailed)
        } else {
          trackAnalyticsActionUseCase(RetirementAnalyticsEvent.RecentDepositsAnalyticsEvent.fullScreenError)
        }

        // A failed refresh drops to full-screen Error, and a failed append keeps its rows with an
        // error footer. A failure from Loading becomes Error.
        recentDepositsContent.update { current ->
          when (current) {
            is Content.Data -> if (isRefreshing) {
              Content.Error
            } else {
              current.copy(appendLoadState = LoadState.Error)
            }

            else -> Content.Error
          }
        }
      }
    }
  }

  private companion object {
    /**
     * Used for the first load and on reset.
     */
    val defaultDateFilter = RetirementDateFilter.YearToDate
    const val PAGE_SIZE = 20
  }
}
