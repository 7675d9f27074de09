/*
 * Shows the bottom navigation bar from a Koin-scoped view model, whose destination items are
 * collected with lifecycle awareness and whose click handler gets the navigator. A destination
 * observer passes the navigator and destination changes to the view model, and an events observer
 * handles its UI events with the current context.
 */
package com.brivivio.zalratra.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.PctyDestinationObserver
import com.brivivio.zalratra.corepresentation.components.PctyBottomNavigationBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun BottomNavigationBar(
    navigator: ScreenNavigator,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope = if (GlobalViewModel::class.java.isAssignableFrom(BottomNavigationBarViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<BottomNavigationBarViewModel>(scope = scope)
    val bottomBarDestinationItems by viewModel.bottomBarDestinationItems.collectAsStateWithLifecycle()
    // The collected value may be null, so the bar gets an empty list until items arrive.
    val items = bottomBarDestinationItems.orEmpty()

    PctyBottomNavigationBar(
        items = items,
        onItemClick = { viewModel.onItemClick(navigator, it) },
        modifier = modifier
    )

    PctyDestinationObserver(
        navigator = navigator,
        setNavigator = remember(viewModel) { viewModel::setNavigator },
        onDestinationChanged = remember(viewModel) { viewModel::onDestinationChanged }
    )

    EventsObserver(
        uiEvents = viewModel.uiEvent,
        context = context
    )
}
