/*
 * Runs the interest search bottom sheet. Five state flows (search text, chosen chips, results,
 * loading, error) are combined into one UiState, and one-off Submit, error snackbar and Close
 * events are sent through a channel. Typed text passes through processInterestsSearch, which sets
 * loading, waits 300 ms for typing to pause, and then calls performInterestsSearch; that function
 * keeps at most one fetch job. Result clicks, chip deletes and backspace update the chip list and
 * each row's isSelected flag together. clearCurrentSearchOnChange lets an interest click empty the
 * field without starting a new search.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.analytics.InterestsSearchAnalytics
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchInterestsDataUseCase
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

/**
 * Keeps only id and name; fieldId tags which form field the result belongs to.
 */
internal fun List<Interest>.toInterestSearchNavArgs(fieldId: String) = InterestSearchParams(
    fieldId = fieldId,
    interests = this.map {
        InterestSearchParams.Interest(it.id, it.name)
    },
)

/**
 * The chip's display text is the interest name itself.
 */
internal fun InterestSearchParams.toInterestChips(): List<InterestChip> = this.interests.map {
    InterestChip(it.id, it.name, UiText.DynamicString(it.name))
}

internal fun InterestSearchParams.toInterestList(): List<Interest> = this.interests.map {
    Interest(
        id = it.id,
        name = it.name,
    )
}

private const val SEARCH_DEBOUNCE_MILLIS = 300L

	/**
	 * params supplies the field id that is echoed back on submit and the chips that are chosen at
	 * the start.
	 */
	class InterestsSearchBottomSheetViewModel(
			private val params: InterestSearchParams,
			private val fetchInterestsDataUseCase: FetchInterestsDataUseCase,
			private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
	) : ViewModelWithParameters<InterestSearchParams>(), UserSessionViewModel {

		/**
		 * The fetch currently in flight, if any; cancelSearchJob cancels it and drops it before
		 * any new search and whenever the text turns blank.
		 */
		private var searchJob: Job? = null
		/**
		 * While this is false, the search pipeline drops changes to the text. It starts true, so
		 * the first empty text runs through once and leaves empty results with loading off.
		 */
		private var clearCurrentSearchOnChange = true
		private val _uiEvent = UiEventChannel<UiEvent>()
		val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

		private val _interestsSearchText = MutableStateFlow("")
		private val _selectedInterests = MutableStateFlow(params.toInterestChips())
		private val _searchResults = MutableStateFlow<List<InterestUi>>(emptyList())
		private val _isLoading = MutableStateFlow(false)
		private val _isError = MutableStateFlow(false)
		/**
		 * Cases are checked top down: error beats loading, and non-empty results always give
		 * Results. For example, loading over old rows gives Results with isLoading true, so the
		 * old rows stay visible.
		 */
		val uiState: StateFlow<UiState> = stateInWhileSubscribed(
				combine(
						_interestsSearchText,
						_selectedInterests,
						_searchResults,
						_isLoading,
						_isError) { searchText, selected, searchResults, isLoading, isError ->
					val state: UiState = when {
						isError && searchResults.isEmpty() -> UiState.Error(
								searchText,
								selected,
								UiText.StringResource(R.string.general_error)
						)

						isLoading && searchResults.isEmpty() -> UiState.Loading(
								searchText,
								selected
						)

						// Blank text with no results falls through to Initial, not NoResults.
						searchText.isNotBlank() && searchResults.isEmpty() -> UiState.NoResults(
								searchText,
								selected
						)

						searchResults.isEmpty() -> UiState.Initial(
								searchText,
								selected
						)

						else -> UiState.Results(
								searchText,
								selected,
								searchResults,
								isLoading
						)
					}
					// Errors with results already shown are reported once as a snackbar
					if (isError && !isLoading && searchResults.isNotEmpty()) {
						// Waits until loading is off, so the snackbar comes after the retry or
						// search has settled.
						_uiEvent.send(
								UiEvent.ShowErrorSnackbar(
										UiText.StringResource(R.string.general_error)
								)
						)
						// Clearing the flag makes combine run again with isError false, so the
						// event is sent once.
						_isError.value = false
					}
					state
				},
				UiState.Initial(_interestsSearchText.value, _selectedInterests.value)
		)

		/**
		 * Counts the screen presentation and starts the search pipeline when the view model is
		 * built, whether or not the UI is collecting yet.
		 */
		init {
			trackAnalyticsActionUseCase(InterestsSearchAnalytics.screenPresentation)
			processInterestsSearch()
		}

		fun onSearchTermChange(searchTerm: String) {
			clearCurrentSearchOnChange = true
			_interestsSearchText.value = searchTerm
		}

		/**
		 * Drops the last chip and does nothing when there are none. Whether the cleared text
		 * starts a search depends on the flag's last value.
		 */
		fun onBackspaceClick() {
			_interestsSearchText.value = ""
			_selectedInterests.value = _selectedInterests.value.take(
					(_selectedInterests.value.size - 1).coerceAtLeast(0)
			)
			// Unticks the dropped chip's result, so the checkmarks follow the chip list.
			_searchResults.value = _searchResults.value.map { result ->
				result.copy(isSelected = _selectedInterests.value.any { it.id == result.id })
			}
		}

		/**
		 * Setting the flag before the text is cleared stops the pipeline from wiping the current
		 * results. Selection is checked against the chips in the published uiState.
		 */
		fun onInterestClick(interest: InterestUi) {
			clearCurrentSearchOnChange = false
			_interestsSearchText.value = ""

			_selectedInterests.value = if (interest.id.isInterestSelected()) {
				_selectedInterests.value.filterNot { it.id == interest.id }
			}
			else {
				_selectedInterests.value + InterestChip(
						interest.id,
						interest.name,
						UiText.DynamicString(interest.name)
				)
			}

			// Flips only the clicked row, so its tick matches the chip that was just added or
			// removed.
			_searchResults.value = _searchResults.value.map {
				if (it.id == interest.id) {
					it.copy(isSelected = !it.isSelected)
				} else {
					it
				}
			}
		}

		/**
		 * Leaves the search text and the search alone.
		 */
		fun onInterestDeleteClick(interestId: Int) {
			_selectedInterests.value = _selectedInterests.value.filterNot { it.id == interestId }
			_searchResults.value = _searchResults.value.map {
				if (it.id == interestId) {
					it.copy(isSelected = false)
				} else {
					it
				}
			}
		}

		/**
		 * Skips the filter and the debounce and searches the current text again at once.
		 */
		fun onSearchRetryClick() {
			launch {
				val searchText = _interestsSearchText.value
				setLoading(searchText)
				performInterestsSearch(searchText)
			}
		}

		/**
		 * Builds the result from the chips in the published state and keeps the original fieldId.
		 */
		fun onSubmitClick() {
			trackAnalyticsActionUseCase(InterestsSearchAnalytics.doneTapped)
			launch {
				val updatedParams = InterestSearchParams(
						params.fieldId,
						uiState.value.selectedInterests.map {
							InterestSearchParams.Interest(
									it.id,
									it.name
							)
						}
				)
				_uiEvent.send(UiEvent.Submit(updatedParams))
			}
		}

		fun onCloseClick() {
			trackAnalyticsActionUseCase(InterestsSearchAnalytics.closeTapped)
			launch {
				_uiEvent.send(UiEvent.Close)
			}
		}

		@OptIn(FlowPreview::class)
		private fun processInterestsSearch() = launch {
			_interestsSearchText
					.filter { clearCurrentSearchOnChange }
					.onEach { searchText ->
						setLoading(searchText)
					}
					.debounce(300)
					.collectLatest { searchText ->
						performInterestsSearch(searchText)
					}
		}

		/**
		 * For blank text this only cancels the fetch, and loading stays as it is until
		 * performInterestsSearch clears it.
		 */
		internal fun setLoading(searchText: String) {
			_isError.value = false
			if (searchText.isBlank()) {
				cancelSearchJob()
			} else {
				_isLoading.value = true
			}
		}

		/**
		 * Blank text empties the results straight away without a fetch. Otherwise each fetched row
		 * is ticked if its id is among the chosen chips at the time the fetch finishes.
		 */
		internal fun performInterestsSearch(searchText: String) {
			cancelSearchJob()
			if (searchText.isBlank()) {
				_searchResults.value = emptyList()
				_isLoading.value = false
			} else {
				searchJob = launch {
					fetchInterestsDataUseCase(searchText)
							.onSuccess { interests ->
								_searchResults.value =
										interests.map { interestUiModel ->
											InterestUi(
													interestUiModel.id,
													interestUiModel.name,
													interestUiModel.id.isInterestSelected()
											)
										}
							}
							.onFailure {
								// With no rows shown this yields the Error state; with rows shown,
								// it yields a snackbar.
								_isError.value = true
							}
					// Loading is cleared if the text is unchanged, or if it changed through an
					// interest click, which the search skips. Otherwise a newer search has already
					// set loading, and its own job clears it when it finishes.
					if (searchText == _interestsSearchText.value || !clearCurrentSearchOnChange) {
						_isLoading.value = false
					}
				}
			}
		}

		private fun cancelSearchJob() {
			searchJob?.cancel()
			searchJob = null
		}

		/**
		 * Reads the combined state, not _selectedInterests directly.
		 */
		private fun Int.isInterestSelected(): Boolean = uiState.value.selectedInterests.any { it.id == this }

		sealed interface UiState {
			val searchText: String
			val selectedInterests: List<InterestChip>
			/**
			 * The hint shows only while no interest is chosen.
			 */
			val showHint: Boolean
				get() = selectedInterests.isEmpty()
			/**
			 * True only in Results while a newer search is still loading.
			 */
			val showLoadingAlongResults: Boolean
				get() = this is Results && isLoading

			data class Initial(
					override val searchText: String,
					override val selectedInterests: List<InterestChip>
			) : UiState

			data class Loading(
					override val searchText: String,
					override val selectedInterests: List<InterestChip>
			) : UiState

			data class Results(
					override val searchText: String,
					override val selectedInterests: List<InterestChip>,
					val results: List<InterestUi>,
					val isLoading: Boolean
			) : UiState

			data class NoResults(
					override val searchText: String,
					override val selectedInterests: List<InterestChip>
			) : UiState

			data class Error(
					override val searchText: String,
					override val selectedInterests: List<InterestChip>,
					val error: UiText
			) : UiState
		}

		sealed interface UiEvent : PctyUiEvent {
			data class Submit(val result: InterestSearchParams) : UiEvent
			data class ShowErrorSnackbar(val error: UiText) : UiEvent
			data object Close : UiEvent
		}
	}
