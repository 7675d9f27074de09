/*
 * Holds the screen state for a paged list of recent celebrations and the one-shot events that open
 * a recognition's detail. The first page loads on creation and again on pull-to-refresh. Later
 * pages are appended using the nextPageToken of the current Loaded state. All state goes through
 * the single _uiState flow, and fetchJob keeps the most recently started load. A clicked item's id
 * is kept until onResume, which passes its removal to dataRevisionRepository for the
 * RecentCelebrations subject.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.R as Rc
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsCelebrationsAnalyticsEvent
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class RecentCelebrationsViewModel(
    private val recognitionRepository: RecognitionRepository,
    private val dataRevisionRepository: DataRevisionRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading())
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Both the first-page and the next-page loads assign this job. Only initialFetch cancels the
     * previous one; loadMoreCelebrations just replaces the reference.
     */
    private var fetchJob: Job? = null
    /**
     * Set on click and cleared on the next onResume, so only the most recently opened item can be
     * removed from the list.
     */
    private var clickedCelebrationItemId: String? = null

    init {
        initialFetch()
    }

    fun onPullToRefresh() {
        trackAnalyticsActionUseCase(RecognitionAndRewardsCelebrationsAnalyticsEvent.pulledToRefresh)
        // Replaces any Loaded list with a refreshing Loading state before the new first page is
        // requested.
        _uiState.update { UiState.Loading(isRefreshing = true) }
        initialFetch()
    }

    fun onCelebrationItemClick(celebrationItem: CelebrationUiModel) {
        trackAnalyticsActionUseCase(RecognitionAndRewardsCelebrationsAnalyticsEvent.itemSelected)
        clickedCelebrationItemId = celebrationItem.id
        // The detail event is sent from a coroutine rather than being put into the state, so it is
        // delivered once instead of being replayed with the state.
        launch {
            _uiEvent.send(UiEvent.ShowRecognitionDetail(celebrationItem.id))
        }
    }

    fun onLoadMoreCelebrations() {
        nextFetch()
    }

    fun onResume() {
        clickedCelebrationItemId?.let { id ->
            dataRevisionRepository.ifRevisionChanged(
                subject = DataRevisionType.RecentCelebrations,
                resetRevisionState = true,
            ) {
                removeCelebration(id)
            }
            // Cleared whether or not the callback ran, so a later resume without a new click does
            // nothing.
            clickedCelebrationItemId = null
        }
    }

    private fun removeCelebration(id: String) {
        _uiState.update { state ->
            (state as UiState.Loaded).let { loaded ->
                loaded.copy(celebrations = loaded.celebrations.filter { celebration -> celebration.id != id })
            }
        }
    }

    private fun initialFetch() {
        // Cancels any running first-page or next-page load so an older response cannot overwrite
        // the result of a newer refresh.
        fetchJob?.cancel()
        fetchJob = launch {
            // The value is assigned rather than updated, so a success becomes a fresh Loaded with
            // Idle pagination and a failure becomes Error with its default message. Either way,
            // the refresh flag and the previous list are discarded.
            _uiState.value = recognitionRepository.getRecentCelebrations(
                nextPageToken = null,
                limit = PAGE_LIMIT,
            ).fold(
                onSuccess = { holder ->
                    UiState.Loaded(
                        celebrations = holder.recognitions.map { it.toCelebrationUi() },
                        nextPageToken = holder.nextPageToken,
                    )
                },
                onFailure = { UiState.Error() },
            )
        }
    }

    private fun nextFetch() {
        // Paging only starts from a Loaded state; a load-more while the state is Loading or Error
        // is ignored.
        val state = uiState.value as? UiState.Loaded ?: return
        when (state.pagination) {
            UiState.Loaded.Pagination.Loading -> { /* Next page is already loading */ }
            is UiState.Loaded.Pagination.Error,
            UiState.Loaded.Pagination.Idle,
            -> {
                // An Error pagination takes the same path as Idle, so the next load-more request
                // acts as a retry.
                loadMoreCelebrations(state)
            }
        }
    }

    private fun loadMoreCelebrations(loadedUiState: UiState.Loaded) {
        fetchJob = launch {
            // A null token means the last page has been received, so the method returns before
            // touching state.
            if (!loadedUiState.hasMore()) return@launch

            _uiState.update {
                // Writes a copy of the snapshot taken in nextFetch with pagination set to Loading,
                // which makes further nextFetch calls a no-op until this load ends.
                loadedUiState.copy(pagination = UiState.Loaded.Pagination.Loading)
            }

            recognitionRepository.getRecentCelebrations(
                nextPageToken = loadedUiState.nextPageToken,
                limit = PAGE_LIMIT,
            ).fold(
                onSuccess = { holder ->
                    _uiState.update {
                        // For example, a snapshot with 20 items and a token, plus a response with
                        // 20 more, gives 40 items and the response's token. If that token is null,
                        // hasMore then stops further loads.
                        loadedUiState.copy(
                            celebrations = loadedUiState.celebrations + holder.recognitions.map { recognitionModel ->
                                recognitionModel.toCelebrationUi()
                            },
                            nextPageToken = holder.nextPageToken,
                            pagination = UiState.Loaded.Pagination.Idle,
                        )
                    }
                },
                onFailure = { error ->
                    _uiState.update {
                        loadedUiState.copy(
                            pagination = UiState.Loaded.Pagination.Error(
                                errorMessage = when (error.mapToDomainError()) {
                                    is NoInternetConnectionError -> UiText.StringResource(Rc.string.no_internet_connection)
                                    else -> UiText.StringResource(R.string.rnr_common_error)
                                },
                            ),
                        )
                    }
                },
            )
        }
    }

    sealed interface UiState {
        data class Loading(
            val isRefreshing: Boolean = false,
        ) : UiState

        data class Loaded(
            val celebrations: List<CelebrationUiModel>,
            val nextPageToken: String?,
            val pagination: Pagination = Pagination.Idle,
        ) : UiState {

            fun hasMore(): Boolean = nextPageToken != null

            sealed class Pagination {
                data object Idle : Pagination()
                data object Loading : Pagination()
                data class Error(val errorMessage: UiText) : Pagination()
            }
        }

        data class Error(
            val errorMessage: UiText = UiText.StringResource(R.string.rnr_insights_error_common_message),
        ) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data class ShowRecognitionDetail(val recognitionId: String) : UiEvent
    }

    companion object {
        /**
         * Used as the request limit for both the first page and every later page.
         */
        private const val PAGE_LIMIT = 20
    }
}
