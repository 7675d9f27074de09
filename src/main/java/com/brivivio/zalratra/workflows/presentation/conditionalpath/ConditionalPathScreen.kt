/*
 * Shows one workflow step's conditional path as a scrollable list. The public composable gets a
 * view model from the injector scope and a view model store, then collects two streams from it: UI
 * state, which drives what is drawn, and one-off UI events, which trigger navigation. It passes
 * the state to a private composable that draws the screen. That composable draws a list only for
 * the Loaded state and shows the scaffold's loading indicator for Loading.
 */
package com.brivivio.zalratra.workflows.presentation.conditionalpath

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.components.ApproversListCell
import com.brivivio.zalratra.workflows.presentation.components.ParticipantsListCell
import com.brivivio.zalratra.workflows.presentation.components.TaskListCell
import com.brivivio.zalratra.workflows.presentation.conditionalpath.components.ConditionResultListCell
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import kotlinx.coroutines.launch

/**
 * Takes stepId but does not use it in this function. The view model is resolved without it.
 */
@Composable
fun ConditionalPathScreen(
    navigator: ScreenNavigator,
    stepId: String,
) {
    // Global view models resolve from the global scope, all others from the user session scope
    val scope = if (ConditionalPathViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with an IllegalStateException carrying this message when the composition has no view
    // model store owner. Otherwise the owner's store decides how long the view model lives.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's ViewModelStore gives back the same instance on each
    // recomposition, so the state it holds survives while that store lives.
    val viewModel: ConditionalPathViewModel = resolveViewModel(
        vmClass = ConditionalPathViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )

    // Collection pauses while the lifecycle is below STARTED. Each new state value triggers
    // recomposition through the delegated property.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow instance, so the effect restarts only if the view model exposes a
    // different flow. repeatOnLifecycle cancels collection when the lifecycle drops below STARTED
    // and starts it again on return.
    LaunchedEffect(key1 = uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                 launch {
                    when (event) {
                         is ConditionalPathViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // The top-bar back action calls navigateUp directly, giving the same result as a NavigateUp
    // event from the view model.
    ConditionalPathScreen(
        navigator = navigator,
        uiState = uiState,
        onNavigateUp = { navigator.navigateUp() },
    )
}

@Composable
private fun ConditionalPathScreen(
    navigator: ScreenNavigator,
    uiState: ConditionalPathViewModel.UiState,
    onNavigateUp: () -> Unit,
) {
    // isLoading is true only for the Loading state. Any state other than Loaded draws no content.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelAlignment = Alignment.CenterStart,
                labelContent = {
                    PctyTopBarTextLabel(
                        text = stringResource(R.string.conditional_path),
                        color = MaterialTheme.colors.surface,
                    )
                },
                startAction = {
                    PctyTopBarBackButton(
                        onClick = onNavigateUp,
                        tint = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        navigator = navigator,
        isLoading = uiState is ConditionalPathViewModel.UiState.Loading,
        backgroundColor = legacyBackgroundWhite,
        content = {
            when (uiState) {
                is ConditionalPathViewModel.UiState.Loaded -> {
                    LazyColumn(modifier = Modifier.fillMaxWidth()) {
                        // Each condition is one lazy item that draws a header, a task cell, a
                        // divider, participants and approvers. An empty conditions list adds no
                        // rows.
                        items(uiState.conditionalPath.conditions) { condition ->
                            PctyListHeader(startText = stringResource(R.string.if_title, condition.title))
                            TaskListCell(
                                name = condition.form.title,
                                overdueText = condition.form.description,
                                type = condition.form.taskType,
                            )
                            Divider(
                                color = legacyDividerColor,
                            )
                            ParticipantsListCell(subtitle = condition.participants)
                            ApproversListCell(approverTxt = condition.approvals)
                        }
                        // The section header and rows appear only when there are met results. With
                        // two met results, the list gains one header item and two rows, each
                        // followed by a divider.
                        if (uiState.conditionalPath.metResults.isNotEmpty()) {
                            item {
                                PctyListHeader(stringResource(R.string.met_conditions_divider))
                            }

                            items(uiState.conditionalPath.metResults) { condition ->
                                ConditionResultListCell(conditionResult = condition)
                                Divider(
                                    color = legacyDividerColor,
                                )
                            }
                        }
                        // Unmet results follow the same rule and always come after the met
                        // section, so the order is conditions, then met, then unmet.
                        if (uiState.conditionalPath.unmetResults.isNotEmpty()) {
                            item {
                                PctyListHeader(stringResource(R.string.unmet_conditions_divider))
                            }

                            items(uiState.conditionalPath.unmetResults) { condition ->
                                ConditionResultListCell(conditionResult = condition)
                                Divider(
                                    color = legacyDividerColor,
                                )
                            }
                        }
                    }
                }

                else -> {
                    // No Ui
                }
            }
        },
    )
}

@Preview
@Composable
private fun ConditionalPathScreenPreview() {
    LegacyBrivivioTheme {

    }
}
