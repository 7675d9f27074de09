/*
 * Hosts the Pay tab's portal and keeps the native pay tabs in step with it. The pay view model
 * supplies uiState, whose selected tab gives the portal its route and claim. A portal view model,
 * resolved with that route, reports the web address it shows. Those addresses flow back into the
 * pay view model, which then decides whether the tabs and the on-demand overlay show. One-shot UI
 * events from the pay view model are handled against the navigator while the screen is at least
 * started.
 */
package com.brivivio.zalratra.portalspresentation.screens.pay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.components.PctyProfileTopBarActionIcon
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.components.tabs.PctyTabRow
import com.brivivio.zalratra.designsystem.zest.components.tabs.model.PctyTabItem
import com.brivivio.zalratra.earnedwageaccessapi.EarnedWageAccessScreenProvider
import com.brivivio.zalratra.portalspresentation.screens.PortalBaseViewModel
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalCameraScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalScreen
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.flow.filterNotNull
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The Pay tab: the pay portal under a top bar with the profile action. While the portal shows a
 * pay tabs page, native tabs (current, upcoming, on-demand, history, tax) above it pick the page,
 * and the on-demand tab lays the earned wage access overlay over the portal.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun PayScreen(
    navigator: ScreenNavigator,
    useInnerSecurity: Boolean,
    signatureResultRecipient: ResultRecipient<PortalCameraScreenDestination, String>,
    signatureConfirmationResult: OpenResultRecipient<AddSignatureResult>,
    videoHubResultRecipient: OpenResultRecipient<VideoHubNavigationResult>,
) {
    val scope = if (PayScreenViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<PayScreenViewModel>(scope = scope)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Rebuilt on each recomposition from the selected tab's path, so selecting another tab hands
    // PortalScreen and the portal view model a new route.
    val portalRoute = PortalRoute(uiState.selectedTab.path)

    // The portal's view model lives in this screen's store, where the portal screen resolves it
    // too; the address it reports decides whether the native tabs show.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on portalRoute, so the parameters object stays the same until the route changes.
    val parameters = remember(portalRoute) { ParametersFactory(portalRoute) }
    // Resolved in the user session scope and handed the route through the parameters above.
    val portalViewModel = resolveViewModel(
        PortalBaseViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        Injector.getUserSessionScope(),
        parameters,
    )
    LaunchedEffect(portalViewModel) {
        // Null addresses are dropped, and each reported address goes to a WebUrlCollector built on
        // the pay view model. The effect restarts only if a different portal view model instance
        // is resolved.
        portalViewModel.currentWebUrl.filterNotNull().collect(WebUrlCollector(viewModel))
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(viewModel.uiEvent) {
        // repeatOnLifecycle cancels the collection when the lifecycle drops below STARTED and
        // starts it again on return, so events are not handled while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectUiEvents(viewModel.uiEvent, navigator)
        }
    }

    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = payTopBarLabel,
                labelAlignment = Alignment.Center,
                endAction = {
                    PctyProfileTopBarActionIcon(
                        onClick = remember(viewModel) { ProfileButtonHandler(viewModel) },
                        enabled = true,
                    )
                },
            )
        },
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The index guard keeps tabItems[selectedTabIndex] from throwing. A selectedTabIndex
            // of -1 hides the tab row even when native tabs are allowed.
            if (uiState.canShowNativeTabs && uiState.selectedTabIndex >= 0) {
                // Tab items are built in payTabs order, so each position in tabItems is the same
                // position in payTabs.
                val tabItems = uiState.payTabs.map { PctyTabItem(text = stringResource(it.stringResource)) }
                // Remembered per view model, so recompositions reuse one handler.
                val onTabClick = remember(viewModel) { TabClickHandler(viewModel) }
                // A click is mapped back through indexOf to its payTabs entry, and that entry's
                // page is passed to the handler.
                PctyTabRow(
                    selectedTab = tabItems[uiState.selectedTabIndex],
                    tabs = tabItems,
                    onTabClick = { item -> onTabClick(uiState.payTabs[tabItems.indexOf(item)].page) },
                )
            }
            Box(modifier = Modifier.fillMaxSize()) {
                PortalScreen(
                    navigator = navigator,
                    cameraResultRecipient = signatureResultRecipient,
                    addSignatureResultRecipient = signatureConfirmationResult,
                    videoHubResultRecipient = videoHubResultRecipient,
                    portalRoute = portalRoute,
                    claim = uiState.selectedTab.claim,
                    useInnerSecurity = useInnerSecurity,
                )
                // Drawn after PortalScreen in the same Box, so the overlay stacks above the portal
                // while the on-demand tab shows.
                if (uiState.canShowOnDemandOverlay) {
                    // The provider comes from the same scope as the pay view model.
                    koinInject<EarnedWageAccessScreenProvider>(scope = scope).EmployeeWageAccessOverlay()
                }
            }
        }
    }
}
