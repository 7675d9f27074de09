/*
 * Renders a search screen for picking interests, backed by a view model that is scoped through
 * Koin and built from the navigation params. The model's state flow is collected and passed to a
 * stateless content composable, where the UiState subtype decides which body appears inside the
 * shared multi-select picker. One-off events from the model become either a failure snackbar or a
 * back navigation, and only Submit carries a result back. User actions return to the model as
 * method references, so the content layer keeps no state of its own.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectPicker
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectPickerNoResults
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectPickerResultCell
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun InterestsSearchScreen(
    params: InterestSearchParams,
    resultNavigator: ResultBackNavigator<InterestSearchParams>,
) {
    // The params are handed to the view model's construction, so the search screen starts from
    // whatever InterestSearchParams the caller navigated with.
    val model = scopedKoinViewModel<InterestsSearchBottomSheetViewModel>(parameters = params)
    // Collecting with lifecycle awareness stops the collection while the screen is below the
    // started state, and the last value is kept for recomposition.
    val state by model.uiState.collectAsStateWithLifecycle()

    // The snackbar host state is read inside this provider block, because the event handler below
    // needs the instance that the provider supplies.
    LocalSnackbarHostStateProvider {
        val snackBarHostState = LocalSnackbarHostState.current
        val context = LocalContext.current

        // Each event is handled once. Close navigates back without a result, while Submit returns
        // event.result to the previous destination through the result navigator.
        EventObservingEffect(model.uiEvent) { event ->
            when (event) {
                is InterestsSearchBottomSheetViewModel.UiEvent.ShowErrorSnackbar ->
                    snackBarHostState.showLegacyPctySnackbar(event.error.asString(context), PctyLegacySnackbarType.Failure)

                is InterestsSearchBottomSheetViewModel.UiEvent.Close ->
                    resultNavigator.navigateBack()

                is InterestsSearchBottomSheetViewModel.UiEvent.Submit ->
                    resultNavigator.navigateBack(event.result)
            }
        }

        // The arguments are positional, so they must stay in the same order as the content
        // function's parameter list. Swapping two callbacks of the same type would still compile.
        InterestsSearchBottomSheetContent(
            state,
            model::onSearchTermChange,
            model::onBackspaceClick,
            model::onInterestClick,
            model::onInterestDeleteClick,
            model::onSearchRetryClick,
            model::onSubmitClick,
            model::onCloseClick,
        )
    }
}

@Composable
private fun InterestsSearchBottomSheetContent(
    state: InterestsSearchBottomSheetViewModel.UiState,
    onSearchTermChange: (String) -> Unit,
    onBackspaceClick: () -> Unit,
    onInterestClick: (InterestUi) -> Unit,
    onInterestDeleteClick: (Int) -> Unit,
    onSearchRetryClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The picker's header, the selected chips and the search field come from state, whatever its
    // subtype. Only the trailing lambda's body changes from one state to another.
    MultiSelectPicker(
        title = stringResource(R.string.onboarding_interests_flow_search_title),
        isLoading = state.showLoadingAlongResults,
        onCloseClick = onCloseClick,
        onSubmitClick = onSubmitClick,
        selectedOptions = state.selectedInterests,
        searchText = state.searchText,
        searchHint = stringResource(R.string.onboarding_interests_flow_search_input_hint),
        onBackspaceClick = onBackspaceClick,
        onChipClick = { onInterestDeleteClick(it.id) },
        onSearchValueChange = onSearchTermChange,
    ) {
        // The when is exhaustive over the five UiState subtypes, so adding a subtype requires a
        // new branch here.
        when (state) {
            is InterestsSearchBottomSheetViewModel.UiState.Error -> PctyErrorPage(onSearchRetryClick)
            is InterestsSearchBottomSheetViewModel.UiState.Initial -> Initial()
            is InterestsSearchBottomSheetViewModel.UiState.Loading -> Loading()
            is InterestsSearchBottomSheetViewModel.UiState.NoResults -> MultiSelectPickerNoResults()
            is InterestsSearchBottomSheetViewModel.UiState.Results ->
                Results(state.results, onInterestClick)
        }
    }
}

@Composable
private fun Initial() {
    Text(text = stringResource(R.string.onboarding_interests_flow_search_initial_message))
}

@Composable
private fun Loading() {
    PctyCircularProgressIndicator()
}

@Composable
private fun Results(results: List<InterestUi>, onInterestClick: (InterestUi) -> Unit) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Every row click sends back the whole InterestUi, not only its id as the chip deletion
        // does.
        items(results) { interest ->
            Interest(interest) { onInterestClick(interest) }
        }
    }
}

@Composable
private fun Interest(interest: InterestUi, onClick: () -> Unit) {
    MultiSelectPickerResultCell(
        interest.name,
        interest.isSelected,
        onClick
    )
}

// region Previews

@Preview
@Composable
private fun InterestsSearchBottomSheetContentPreview() {
    LegacyBrivivioTheme {
        // The preview uses a Results state with one selected and one unselected interest, so both
        // cell appearances show up.
        InterestsSearchBottomSheetContent(
            state = InterestsSearchBottomSheetViewModel.UiState.Results(
                searchText = "",
                selectedInterests = emptyList(),
                results = listOf(
                    InterestUi(id = 1, name = "Hiking", isSelected = true),
                    InterestUi(id = 2, name = "Reading", isSelected = false),
                ),
                isLoading = false,
            ),
            onSearchTermChange = {},
            onBackspaceClick = {},
            onInterestClick = {},
            onInterestDeleteClick = {},
            onSearchRetryClick = {},
            onSubmitClick = {},
            onCloseClick = {}
        )
    }
}

@Preview
@Composable
private fun InterestPreview() {
    LegacyBrivivioTheme {
        // This previews a single unselected result cell with a no-op click handler.
        Interest(InterestUi(id = 2, name = "Reading", isSelected = false), {})
    }
}

// endregion
