/*
 * Shows the onboarding navigation rail. It resolves the bar view model from Koin, draws the rail
 * once items exist and routes item clicks to navigate. Through the destination observer it also
 * passes in the app navigator and route changes, which drive each item's selected state.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.PctyDestinationObserver
import com.brivivio.zalratra.corepresentation.components.PctyNavigationRail
import com.brivivio.zalratra.onboardingpresentation.rootcontent.OnboardingAppState

import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun OnboardingNavigationRail(
    appState: OnboardingAppState,
    modifier: Modifier = Modifier
) {
    // Pick the Koin scope the view model is resolved from
    val koinScope = if (GlobalViewModel::class.java.isAssignableFrom(OnboardingBottomNavigationBarViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when composed without a ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed to the owner's store, so recompositions reuse the same instance.
    val viewModel: OnboardingBottomNavigationBarViewModel = resolveViewModel(
        OnboardingBottomNavigationBarViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null
    )
    val railDestinations by viewModel.bottomBarDestinations.collectAsStateWithLifecycle()
    // Nothing is drawn while the list is null, that is, before a navigator is set.
    railDestinations?.let {
        PctyNavigationRail(
            items = it,
            onItemClick = { destination ->
                viewModel.navigate(appState.navigator, destination)
            },
            modifier = modifier
        )
    }

    // Without this observer the view model gets no navigator, and the rail never appears.
    PctyDestinationObserver(
        navigator = appState.navigator,
        setNavigator = viewModel::setNavigator,
        onDestinationChanged = viewModel::onDestinationChanged
    )
}
