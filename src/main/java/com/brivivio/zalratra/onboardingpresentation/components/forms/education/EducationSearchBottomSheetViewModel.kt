/*
 * Drives the school search bottom sheet. Search text goes into a state flow, and each change at
 * once switches the UI state to a loading or initial form. After a 300 ms pause, the latest query
 * is fetched in a single cancellable job. Fetched schools, empty answers and failures become
 * UiState values, while closing, going back, picking a school and errors shown over existing
 * results are sent as UiEvents.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.analytics.EducationFormAnalytics
import com.brivivio.zalratra.onboardingpresentation.domain.model.EducationData
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEducationDataUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

private const val SEARCH_DEBOUNCE_MILLIS = 300L

class EducationSearchBottomSheetViewModel(
    private val fetchEducationDataUseCase: FetchEducationDataUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {
    /**
     * This is the single source of the query; a state flow drops equal values, so setting the same
     * text again starts no new search.
     */
    private val educationSearchText = MutableStateFlow("")
    private val _uiState = MutableStateFlow<UiState>(UiState.Initial(searchText = ""))
    val uiState = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Holds the one running fetch, which each new search or blank query cancels before anything
     * else happens.
     */
    private var searchJob: Job? = null

    /**
     * The search pipeline starts here and runs for the model's lifetime, so the initial empty text
     * at once yields the Initial state.
     */
    init {
        trackAnalyticsActionUseCase(action = EducationFormAnalytics.findSchoolScreenPresentation)
        processEducationSearch()
    }

    fun onSearchTermChange(searchText: String) {
        educationSearchText.update { searchText }
    }

    /**
     * Retry skips the debounce and calls the search directly, because setting the same text again
     * would not emit from the state flow.
     */
    fun onSearchRetryClick() {
        launch {
            val currentQuery = educationSearchText.value
            uiState.value.setLoading(searchText = currentQuery)
            performEducationSearch(searchTerm = currentQuery)
        }
    }

    /**
     * Picking a school closes the sheet with closeFlow false and the school's id and name as the
     * result.
     */
    fun onSchoolClick(educationData: EducationData) {
        launch {
            _uiEvent.send(
                UiEvent.CloseScreen(
                    result = EducationSearchResultNavArgs(
                        closeFlow = false,
                        school = EducationSearchResultNavArgs.SelectSchool(
                            id = educationData.id,
                            name = educationData.name
                        )
                    )
                )
            )
        }
    }

    /**
     * Closing sends closeFlow true with no school, unlike a school pick.
     */
    fun onCloseClick() {
        trackAnalyticsActionUseCase(action = EducationFormAnalytics.findSchoolCloseTapped)
        launch {
            _uiEvent.send(
                UiEvent.CloseScreen(
                    result = EducationSearchResultNavArgs(closeFlow = true, school = null)
                )
            )
        }
    }

    fun onBackClick() {
        launch {
            _uiEvent.send(UiEvent.OnBackClick)
        }
    }

    private fun processEducationSearch(): Job {
        return launch {
            // setLoading runs on every change before the debounce, so the UI reacts at once, while
            // only text that stays unchanged for 300 ms reaches performEducationSearch.
            educationSearchText
                .onEach { uiState.value.setLoading(searchText = it) }
                .debounce(timeoutMillis = 300)
                .collectLatest { query ->
                    this@EducationSearchBottomSheetViewModel.performEducationSearch(searchTerm = query)
                }
        }
    }

    @VisibleForTesting
    internal fun UiState.setLoading(searchText: String) {
        // Blank text cancels any fetch and resets. If results are already on screen, they stay
        // visible with a loading flag; for example, two schools shown when "ha" is typed become
        // Results("ha", same two, isLoading = true). Otherwise a plain Loading state is set.
        val newState = if (searchText.isBlank()) {
            cancelSearchJob()
            UiState.Initial(searchText = searchText)
        } else if (hasResults) {
            UiState.Results(
                searchText = searchText,
                results = getCurrentResults(),
                isLoading = true
            )
        } else {
            UiState.Loading(searchText = searchText)
        }
        _uiState.update { newState }
    }

    @VisibleForTesting
    internal fun performEducationSearch(searchTerm: String) {
        // Cancelling first keeps at most one fetch running.
        cancelSearchJob()

        if (searchTerm.isNotBlank()) {
            searchJob = launch {
                fetchEducationDataUseCase(searchTerm = searchTerm)
                    .onSuccess { educationData ->
                        _uiState.update {
                            // An empty answer becomes NoResults, so a Results state from a fetch
                            // never holds an empty list.
                            if (educationData.isNotEmpty()) {
                                UiState.Results(
                                    searchText = educationSearchText.value,
                                    results = educationData,
                                    // Keep loading if the query changed while this request was running
                                    isLoading = searchTerm != educationSearchText.value
                                )
                            } else {
                                UiState.NoResults(
                                    searchText = educationSearchText.value
                                )
                            }
                        }
                    }.onFailure {
                        val defaultErrorMessage = UiText.StringResource(R.string.general_error)
                        // With nothing to show, the failure replaces the screen with an Error
                        // state. When results are shown, they are kept, the loading flag is
                        // cleared, and a snackbar event is sent instead.
                        if (!uiState.value.hasResults) {
                            _uiState.update {
                                UiState.Error(searchText = educationSearchText.value, error = defaultErrorMessage)
                            }
                        } else {
                            _uiState.update {
                                (it as? UiState.Results)?.copy(isLoading = false) ?: it
                            }
                            _uiEvent.send(
                                UiEvent.ShowErrorSnackbar(error = defaultErrorMessage)
                            )
                        }
                    }
            }
        } else {
            // Blank terms make no request and reset to Initial.
            _uiState.update {
                UiState.Initial(searchText = educationSearchText.value)
            }
        }
    }

    private fun cancelSearchJob() {
        // cancel returns Unit, so also runs whenever a job existed and clears the reference.
        searchJob?.cancel()?.also { searchJob = null }
    }

    /**
     * A Results state with an empty list counts as having no results.
     */
    private val UiState.hasResults: Boolean get() = this is UiState.Results && results.isNotEmpty()
    private fun UiState.getCurrentResults(): List<EducationData> {
        return if (this is UiState.Results) results else emptyList()
    }

    sealed interface UiState {
        val searchText: String
        /**
         * This is true only while a new search runs over results already on screen.
         */
        val showLoadingAlongResults: Boolean get() = this is Results && isLoading

        data class Initial(override val searchText: String) : UiState
        data class Loading(override val searchText: String) : UiState
        data class Results(
            override val searchText: String,
            val results: List<EducationData>,
            val isLoading: Boolean,
        ) : UiState

        data class NoResults(override val searchText: String) : UiState
        data class Error(override val searchText: String, val error: UiText) : UiState
    }

    /**
     * These are one-off actions for the screen, sent through the event channel rather than held in
     * uiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class CloseScreen(val result: EducationSearchResultNavArgs) : UiEvent
        data object OnBackClick : UiEvent
        data class ShowErrorSnackbar(val error: UiText) : UiEvent
    }
}
