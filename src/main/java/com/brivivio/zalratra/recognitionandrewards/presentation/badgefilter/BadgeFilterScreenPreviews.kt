/*
 * Renders BadgeFilterScreen under LegacyBrivivioTheme in four fixed states: loading, failure, a
 * filled list and a search with no matches. Each state is built by setting one flag or list on
 * UiState. Every callback is an empty lambda, so taps and typing in a preview change nothing, and
 * the state object is the only input. None of these functions takes parameters or touches the view
 * model, the Koin injector or navigation.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerWithDeselectOption
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterViewModel.UiEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterViewModel.UiState
import com.brivivio.zalratra.recognitionandrewards.presentation.components.BadgePickerSearchBar
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.BadgeOptionUiModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Only isLoading is set, so every other UiState field keeps its constructor default.
 */
@Composable
private fun LoadingPreview() {
    LegacyBrivivioTheme {
        BadgeFilterScreen(
            state = UiState(isLoading = true),
            onBadgeOptionSelect = {},
            onDeselectOptionClick = {},
            onSearchValueChange = {},
        )
    }
}

/**
 * Only isFailure is set here. badges and the search flag keep their defaults, so this state
 * differs from a default UiState in the failure flag alone.
 */
@Composable
private fun ErrorPreview() {
    LegacyBrivivioTheme {
        BadgeFilterScreen(
            state = UiState(isFailure = true),
            onBadgeOptionSelect = {},
            onDeselectOptionClick = {},
            onSearchValueChange = {},
        )
    }
}

/**
 * Two badges here make the header show a count of 2.
 */
@Composable
private fun FilledPreview() {
    LegacyBrivivioTheme {
        // Both options pass image = null, so each row is previewed with no badge image supplied.
        // The two ids are distinct, so the options do not collide if the screen tells them apart
        // by id.
        BadgeFilterScreen(
            state = UiState(
                isSuccess = true,
                badges = listOf(
                    BadgeOptionUiModel(
                        id = 123456L,
                        name = "Positive Vibes",
                        image = null,
                    ),
                    BadgeOptionUiModel(
                        id = 7890L,
                        name = "Above Beyond",
                        image = null,
                    ),
                ),
            ),
            onBadgeOptionSelect = {},
            onDeselectOptionClick = {},
            onSearchValueChange = {},
        )
    }
}

/**
 * Only showNoBadgesMatchSearchMessage is set. isLoading, isFailure and isSuccess stay at their
 * defaults, so the no-match flag is the one difference from a default UiState.
 */
@Composable
private fun EmptySearchPreview() {
    LegacyBrivivioTheme {
        BadgeFilterScreen(
            state = UiState(showNoBadgesMatchSearchMessage = true),
            onBadgeOptionSelect = {},
            onDeselectOptionClick = {},
            onSearchValueChange = {},
        )
    }
}
