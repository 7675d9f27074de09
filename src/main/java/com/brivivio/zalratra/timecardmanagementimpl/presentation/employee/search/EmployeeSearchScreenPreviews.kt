/*
 * Gives the employee search screen five previews, one for each content case: loading, error,
 * empty, searched results and recents. Each is a private @Preview composable that calls a matching
 * content helper inside LegacyBrivivioTheme. The state for each case is built in that helper, so
 * the functions here only choose which case to show under the theme. They pass no state, contract
 * or arguments themselves.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployee
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeSkeleton
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeSkeletonType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.LoadingProblemContent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeeTimeCardPagerDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiEvent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiState.ContentUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchViewModel.UiState.EmployeeSearchUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

/**
 * Calls loadingPreviewContent with no arguments, so what the loading case shows is decided
 * entirely by that helper.
 */
@Preview
@Composable
private fun EmployeeSearchScreenContentLoadingPreview() {
    // The helper runs inside the theme's content lambda, so it is drawn with the app theme in
    // place.
    LegacyBrivivioTheme { loadingPreviewContent() }
}

/**
 * Error case; like the others, it is a one-line wrapper around its helper.
 */
@Preview
@Composable
private fun EmployeeSearchScreenContentErrorPreview() {
    LegacyBrivivioTheme { errorPreviewContent() }
}

/**
 * Empty case, delegated in full to emptyPreviewContent.
 */
@Preview
@Composable
private fun EmployeeSearchScreenContentEmptyPreview() {
    LegacyBrivivioTheme { emptyPreviewContent() }
}

/**
 * Searched case, showing whatever results searchedPreviewContent builds.
 */
@Preview
@Composable
private fun EmployeeSearchScreenContentSearchedPreview() {
    LegacyBrivivioTheme { searchedPreviewContent() }
}

/**
 * Recents case. To add a further case, pair a new helper with a wrapper shaped like these five.
 */
@Preview
@Composable
private fun EmployeeSearchScreenContentRecentsPreview() {
    // Changes to recents content belong in recentsPreviewContent, since this wrapper adds only the
    // theme.
    LegacyBrivivioTheme { recentsPreviewContent() }
}
