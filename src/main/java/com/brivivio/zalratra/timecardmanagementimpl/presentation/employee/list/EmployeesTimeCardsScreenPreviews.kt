/*
 * Previews the employees time cards screen in seven UiState shapes: loading, loaded and idle,
 * loaded with a trailing loader, a finished period followed by a loading one, a lazy-load failure,
 * an error, and the default empty state. Each preview builds EmployeesTimeCardsViewModel.UiState
 * by hand and passes it to EmployeesTimeCardsScreen with EmployeeTimeCardsContract.Empty and an
 * onNavigateRequest lambda whose body is empty. Period data comes from
 * LoadedPayPeriod.PreviewData. Each PayPeriod pairs an id with a PayPeriodState, plus the
 * showLazyLoading and showLazyLoadError flags, which keep their defaults wherever a preview leaves
 * them out.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementapi.presentation.TimeCardManagementTestIds
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.PayrollLockoutBanner
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter.FilterRow
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeesTimeCardsFiltersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist.EmployeesTimeCardsFiltersScreenNavigationResult
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignR

/**
 * A single period in the Loading state with no data.
 */
@Preview
@Composable
private fun EmployeeTimeCardsScreenLoadingPreview() {
    // The period id is taken from PreviewData even though the state is Loading, so this period
    // shares its id with the period in the loaded previews.
    LegacyBrivivioTheme {
        // Only payPeriods is named, so every other UiState parameter keeps its default. The single
        // entry makes the whole screen depend on this one Loading period.
        EmployeesTimeCardsScreen(
            uiState =
                EmployeesTimeCardsViewModel.UiState(
                    payPeriods =
                        listOf(
                            EmployeesTimeCardsViewModel.UiState.PayPeriod(
                                id = LoadedPayPeriod.PreviewData.id,
                                state = EmployeesTimeCardsViewModel.UiState.PayPeriodState.Loading,
                            ),
                        ),
                ),
            contract = EmployeeTimeCardsContract.Empty,
            onNavigateRequest = {},
        )
    }
}

/**
 * One loaded period with no pagination in progress.
 */
@Preview
@Composable
private fun EmployeeTimeCardsScreenLoadedPaginationIdlePreview() {
    // This is the same single period as the loading preview, but its state wraps the full
    // PreviewData in Loaded.
    LegacyBrivivioTheme {
        // Neither lazy-loading flag is passed here, so both keep their defaults. This makes the
        // preview the baseline the next two previews change one flag from.
        EmployeesTimeCardsScreen(
            uiState =
                EmployeesTimeCardsViewModel.UiState(
                    payPeriods =
                        listOf(
                            EmployeesTimeCardsViewModel.UiState.PayPeriod(
                                id = LoadedPayPeriod.PreviewData.id,
                                state = EmployeesTimeCardsViewModel.UiState.PayPeriodState.Loaded(LoadedPayPeriod.PreviewData),
                            ),
                        ),
                ),
            contract = EmployeeTimeCardsContract.Empty,
            onNavigateRequest = {},
        )
    }
}

/**
 * One loaded period with the trailing pagination loader shown.
 */
@Preview
@Composable
private fun EmployeeTimeCardsScreenLoadedPaginationLoadingItemPreview() {
    // This matches the idle preview except that showLazyLoading is true on the only period, which
    // puts the loader after that period's rows.
    LegacyBrivivioTheme {
        // The state is still Loaded, so the existing rows stay in place while the flag asks for
        // more to be loaded.
        EmployeesTimeCardsScreen(
            uiState =
                EmployeesTimeCardsViewModel.UiState(
                    payPeriods =
                        listOf(
                            EmployeesTimeCardsViewModel.UiState.PayPeriod(
                                id = LoadedPayPeriod.PreviewData.id,
                                state = EmployeesTimeCardsViewModel.UiState.PayPeriodState.Loaded(LoadedPayPeriod.PreviewData),
                                showLazyLoading = true,
                            ),
                        ),
                ),
            contract = EmployeeTimeCardsContract.Empty,
            onNavigateRequest = {},
        )
    }
}

/**
 * A finished first period (hasMore = false) followed by a second period still loading, which shows
 * a loading section between periods.
 */
@Preview
@Composable
private fun EmployeeTimeCardsScreenLoadedPaginationLoadingSectionPreview() {
    // The first period is a copy of PreviewData with hasMore set to false and every other field
    // kept. This marks the first period as complete before the second one starts.
    LegacyBrivivioTheme {
        // copy(id = "previewLoaded2").id evaluates to "previewLoaded2". The copy only serves to
        // produce that id, so the second period's id differs from the first. The second period is
        // Loading with showLazyLoading set.
        EmployeesTimeCardsScreen(
            uiState =
                EmployeesTimeCardsViewModel.UiState(
                    payPeriods =
                        listOf(
                            EmployeesTimeCardsViewModel.UiState.PayPeriod(
                                id = LoadedPayPeriod.PreviewData.id,
                                state = EmployeesTimeCardsViewModel.UiState.PayPeriodState.Loaded(LoadedPayPeriod.PreviewData.copy(hasMore = false)),
                            ),
                            EmployeesTimeCardsViewModel.UiState.PayPeriod(
                                id = LoadedPayPeriod.PreviewData.copy(id = "previewLoaded2").id,
                                state = EmployeesTimeCardsViewModel.UiState.PayPeriodState.Loading,
                                showLazyLoading = true,
                            ),
                        ),
                ),
            contract = EmployeeTimeCardsContract.Empty,
            onNavigateRequest = {},
        )
    }
}

/**
 * One loaded period flagged with a lazy-load error.
 */
@Preview
@Composable
private fun EmployeeTimeCardsScreenLoadedPaginationErrorPreview() {
    // showLazyLoadError is set on a Loaded period, so the error flag sits next to the loaded data
    // instead of replacing it with an Error state.
    LegacyBrivivioTheme {
        // showLazyLoading is left at its default, so the error flag is the only pagination signal
        // in this state.
        EmployeesTimeCardsScreen(
            uiState =
                EmployeesTimeCardsViewModel.UiState(
                    payPeriods =
                        listOf(
                            EmployeesTimeCardsViewModel.UiState.PayPeriod(
                                id = LoadedPayPeriod.PreviewData.id,
                                state = EmployeesTimeCardsViewModel.UiState.PayPeriodState.Loaded(LoadedPayPeriod.PreviewData),
                                showLazyLoadError = true,
                            ),
                        ),
                ),
            contract = EmployeeTimeCardsContract.Empty,
            onNavigateRequest = {},
        )
    }
}

/**
 * A period in the Error state with no cached data.
 */
@Preview
@Composable
private fun EmployeeTimeCardsScreenErrorPreview() {
    // Error takes the message as a UiText.DynamicText, so it is literal text rather than a
    // resource id.
    LegacyBrivivioTheme {
        // With hasAnyCachedData false and no other period in the list, the screen has only the
        // error message to show for this period.
        EmployeesTimeCardsScreen(
            uiState =
                EmployeesTimeCardsViewModel.UiState(
                    payPeriods =
                        listOf(
                            EmployeesTimeCardsViewModel.UiState.PayPeriod(
                                id = LoadedPayPeriod.PreviewData.id,
                                state =
                                    EmployeesTimeCardsViewModel.UiState.PayPeriodState.Error(
                                        error = UiText.DynamicText("Error message"),
                                        hasAnyCachedData = false,
                                    ),
                            ),
                        ),
                ),
            contract = EmployeeTimeCardsContract.Empty,
            onNavigateRequest = {},
        )
    }
}

/**
 * Default state with no pay periods.
 */
@Preview
@Composable
private fun EmployeeTimeCardsScreenEmptyPreview() {
    // UiState() is called with no arguments, so every field, including payPeriods, has the value a
    // freshly built state has.
    LegacyBrivivioTheme {
        // The contract and navigation arguments match every other preview in this file, so this
        // one differs only in its state.
        EmployeesTimeCardsScreen(
            uiState = EmployeesTimeCardsViewModel.UiState(),
            contract = EmployeeTimeCardsContract.Empty,
            onNavigateRequest = {},
        )
    }
}
