/*
 * Shows the rewards transactions screen, with Boost and Redeem pages, for a view model obtained
 * from Koin with the navigation arguments as its parameters. The public overload resolves the view
 * model, collects its state and one-off events, and passes callbacks to a stateless overload that
 * draws the scaffold. The scaffold's top bar holds a back button and an AI assistant button. The
 * content is a tabbed pager only when the state holds more than one page. Each page is drawn by
 * PageContent.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import com.brivivio.zalratra.corepresentation.components.PctyViewPager
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsTransactionsNavArgs
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun RewardsTransactionsScreen(
    navigator: ScreenNavigator,
    navArgs: RewardsTransactionsNavArgs,
) {
    // Global view models live in the global scope, all others in the user session scope.
    val koinScope = if (RewardsTransactionsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with an IllegalStateException carrying this message when no owner is provided, because
    // the view model store must come from that owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keeps the same parameter lambda across recompositions until navArgs changes; Koin calls it
    // to pass navArgs to the view model definition.
    val parameters = remember(navArgs) { { parametersOf(navArgs) } }
    // Since key is null, the store returns the instance it already holds for this class, so
    // parameters only matter the first time the view model is created.
    val viewModel: RewardsTransactionsViewModel = resolveViewModel(
        RewardsTransactionsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = parameters,
    )
    // Collects the state only while the lifecycle is at least STARTED, and keeps the last value
    // otherwise.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect restarts only if the view model exposes a different event flow instance.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
        // returns, so no events are handled while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is RewardsTransactionsViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Hands the state and view model callbacks to the stateless overload, which keeps the drawing
    // code apart from view model resolution.
    RewardsTransactionsScreen(
        navigator = navigator,
        state = state,
        onBackButtonClick = viewModel::onBackButtonClick,
        onTabClick = viewModel::onTabClick,
        onPagerSwipe = viewModel::onPagerSwipe,
        onNavigate = remember(navigator) {
            { destination -> navigator.navigate(destination) }
        },
    )
}

@Composable
private fun RewardsTransactionsScreen(
    navigator: ScreenNavigator,
    state: RewardsTransactionsViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onTabClick: (RewardsTransactionsViewModel.RewardsTransactionsPage) -> Unit,
    onPagerSwipe: (RewardsTransactionsViewModel.RewardsTransactionsPage) -> Unit,
    onNavigate: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = { RewardsTransactionsTitle() },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = stringResource(com.brivivio.zalratra.corepresentation.R.string.image_description_back),
                        onClick = onBackButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.RnrRewardsTransactions,
                        onNavigateRequest = onNavigate,
                        action = null,
                        secondaryAction = null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        backgroundColor = legacyGraphite100,
    ) {
        // With two pages the tabs and swipe pager are shown; with one page, or none, only the
        // active page is drawn, and no tabs appear.
        if (state.pages.size > 1) {
            PctyViewPager(
                pages = state.pages,
                page = state.activePage,
                onTabClick = onTabClick,
                onPagerSwipe = onPagerSwipe,
                currentPagerScreen = { page -> PageContent(navigator, page) },
            )
        } else {
            PageContent(navigator = navigator, page = state.activePage)
        }
    }
}

@Composable
private fun PageContent(
    navigator: ScreenNavigator,
    page: RewardsTransactionsViewModel.RewardsTransactionsPage,
) {
    // The when covers both page values; only the Redeem page gets the navigator.
    when (page) {
        RewardsTransactionsViewModel.RewardsTransactionsPage.Boost -> BoostTransactionsPage()
        RewardsTransactionsViewModel.RewardsTransactionsPage.Redeem -> RedemptionTransactionsPage(
            navigator = navigator
        )
    }
}
