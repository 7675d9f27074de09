/*
 * Displays a retirement contribution breakdown: a list of per-contribution amounts followed by a
 * total, under a top bar with back and AI assistant actions. The public composable obtains
 * ContributionDetailViewModel from Koin, passing the navigation arguments as a parameter. It then
 * collects the view model's UI state and one-off events and hands the state to a stateless private
 * overload. The stateless overload and its row composables only render the given strings and do no
 * formatting or arithmetic. User actions go back out through callbacks: back clicks go to the view
 * model, and AI assistant requests go to the navigator.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.contributiondetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionDetailNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirementimpl.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun ContributionDetailScreen(
    navigator: ScreenNavigator,
    navArgs: RetirementContributionDetailNavArgs
) {
    val scope = if (ContributionDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Wrapped in a lambda so Koin builds the parameter holder only when it creates the view model,
    // with navArgs as its single positional parameter.
    val parameters: () -> ParametersHolder = { ParametersHolder(mutableListOf(navArgs)) }
    // The view model is resolved against the owner's ViewModelStore, so recompositions and
    // configuration changes reuse the same instance instead of building a new one with fresh
    // parameters.
    val viewModel = resolveViewModel(
        ContributionDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
        parameters = parameters,
    )
    // Collection pauses while the lifecycle is below STARTED, and uiState keeps its last value
    // during that time.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Observes one-off UI events while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect restarts only if the view model exposes a different
    // flow object.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collector when the screen drops below STARTED and
        // relaunches it on return, so events are not handled while the screen is in the
        // background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // NavigateUp is the only event type matched here, and it delegates straight to
                    // the navigator.
                    when (event) {
                        is ContributionDetailViewModel.UiEvent.NavigateUp -> { navigator.navigateUp() }
                    }
                }
            }
        }
    }

    // The back click goes to the view model rather than the navigator, so navigation happens only
    // when a NavigateUp event comes back through the collector above.
    ContributionDetailScreen(
        state = uiState,
        onNavigate = navigator::navigate,
        onBackClick = viewModel::onBackButtonClick,
    )
}

/**
 * Stateless overload that previews can call without Koin or a navigator. Every visible value comes
 * from state, and the AI assistant button forwards its destination through onNavigate.
 */
@Composable
private fun ContributionDetailScreen(
    state: ContributionDetailViewModel.UiState,
    onNavigate: (DestinationTo.AiAssistant.Root) -> Unit,
    onBackClick: () -> Unit
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = {
                    PctyTopBarTextLabel(
                        text = state.title.asString(),
                        color = MaterialTheme.colors.surface
                    )
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(
                        onClick = onBackClick,
                        tint = MaterialTheme.colors.surface
                    )
                },
                endAction = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.RetirementContributionDetails,
                        onNavigateRequest = onNavigate,
                        action = null,
                        secondaryAction = null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        }
    ) {
        // The header sits in the Column outside the LazyColumn, so it stays in place while the
        // contribution rows scroll beneath it.
        Column {
            HeaderItem()

            LazyColumn {
                // Rows are built by index over the contributions list. An empty list produces no
                // rows, so only the header and total appear, as in the empty preview.
                items(state.contributions.size) { index ->
                    ContributionItem(state.contributions[index])
                }

                // The total is appended as the last lazy item, so it scrolls with the rows and
                // always follows the final contribution.
                item {
                    TotalItem(state.totalAmount)
                }
            }
        }
    }
}

/**
 * Column captions for the list, drawn as a bold cell on a gray background with a divider below.
 */
@Composable
private fun HeaderItem() {
    PctyListCell(
        cellContent = {
            Label(
                text = stringResource(R.string.legacy_name),
                style = legacyBody1Bold
            )
        },
        showDivider = true,
        backgroundColor = legacyGraphite100,
        trailingContent = {
            Label(
                text = stringResource(R.string.legacy_amounts_start),
                style = legacyBody1Bold,
            )
        }
    )
}

/**
 * The amount is shown exactly as the view model formatted it. Wrap-content sizing on the trailing
 * slot lets the amount take its natural width next to the title.
 */
@Composable
private fun ContributionItem(ui: ContributionDetailViewModel.ContributionUi) {
    PctyListCell(
        showDivider = true,
        cellContent = {
            Label(
                modifier = Modifier.padding(
                    horizontal = spacing.space_xs,
                    vertical = spacing.space_lg
                ),
                text = ui.title.asString(),
                style = legacyBody1Regular,
            )
        },
        trailingContent = {
            Label(
                text = ui.amount,
                style = legacyBody1Regular,
                color = legacyTextLight
            )
        },
        trailingContentDimension = Dimension.wrapContent
    )
}

/**
 * totalAmount is displayed as given and is not summed from the rows here.
 */
@Composable
private fun TotalItem(
    totalAmount: String
) {
    PctyListCell(
        showDivider = true,
        cellContent = {
            Label(
                text = stringResource(R.string.retirement_deductions_total),
                style = legacyBody1Bold
            )
        },
        trailingContent = {
            Label(
                text = totalAmount,
                style = legacyBody1Bold,
            )
        },
        trailingContentDimension = Dimension.wrapContent
    )
}

/**
 * Sample data with three rows whose amounts (100 + 50 + 75) match the supplied "$225" total. The
 * screen itself does not check that match.
 */
@Composable
private fun ContributionDetailScreenPreview() {
    LegacyBrivivioTheme {
        ContributionDetailScreen(
            state = ContributionDetailViewModel.UiState(
                title = UiText.DynamicString("401k"),
                contributions = persistentListOf(
                    ContributionDetailViewModel.ContributionUi(title = UiText.StringResource(R.string.retirement_deductions_regular), amount = "$100"),
                    ContributionDetailViewModel.ContributionUi(title = UiText.StringResource(R.string.legacy_empty), amount = "$50"),
                    ContributionDetailViewModel.ContributionUi(title = UiText.StringResource(R.string.legacy_empty), amount = "$75"),
                ),
                totalAmount = "$225"
            ),
            onNavigate = {},
            onBackClick = {}
        )
    }
}

/**
 * Covers the empty case: a blank title, no contribution rows and a zero total, so only the header
 * and total cells render.
 */
@Composable
private fun ContributionDetailScreenEmptyPreview() {
    LegacyBrivivioTheme {
        ContributionDetailScreen(
            state = ContributionDetailViewModel.UiState(
                title = UiText.DynamicString(""),
                contributions = persistentListOf(),
                totalAmount = "$0.00"
            ),
            onNavigate = {},
            onBackClick = {}
        )
    }
}
