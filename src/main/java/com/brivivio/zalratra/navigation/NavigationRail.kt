/*
 * Renders a navigation rail whose items and click handling come from a
 * BottomNavigationBarViewModel resolved through Koin. The view model lives in the current
 * ViewModelStoreOwner, and its item list is collected as lifecycle-aware state. Clicks are
 * forwarded to it together with the given navigator. A destination observer hands it the navigator
 * and each destination change, and its UI events are consumed by EventsObserver with the current
 * context.
 */
package com.brivivio.zalratra.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.PctyDestinationObserver
import com.brivivio.zalratra.corepresentation.components.PctyNavigationRail
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun NavigationRail(
    navigator: ScreenNavigator,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    // Global view models live in the global scope, all others in the user session scope
    val koinScope: Scope = if (BottomNavigationBarViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws an IllegalStateException when composed outside any ViewModelStoreOwner, since the
    // view model needs a store to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // With a null key the store holds one instance of this class, so recompositions reuse it
    // instead of creating a new one.
    val bottomNavigationBarViewModel = resolveViewModel(
        BottomNavigationBarViewModel::class,
        viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = null
    )
    val navigationRailItems by bottomNavigationBarViewModel.bottomBarDestinationItems.collectAsStateWithLifecycle()

    // Remembered so the rail gets the same lambda across recompositions until the view model or
    // navigator changes.
    val onItemClick: (Destination) -> Unit = remember(bottomNavigationBarViewModel, navigator) {
        { destination ->
            bottomNavigationBarViewModel.onItemClick(navigator, destination)
        }
    }

    PctyNavigationRail(
        items = navigationRailItems,
        onItemClick = onItemClick,
        modifier = modifier
    )

    // The method references are remembered per view model so the observer receives stable
    // callbacks.
    PctyDestinationObserver(
        navigator = navigator as AnyScreenNavigator<Destination>,
        setNavigator = remember(bottomNavigationBarViewModel) { bottomNavigationBarViewModel::setNavigator },
        onDestinationChanged = remember(bottomNavigationBarViewModel) { bottomNavigationBarViewModel::onDestinationChanged }
    )

    EventsObserver(bottomNavigationBarViewModel.uiEvent, context = context)
}
