/*
 * Draws the onboarding bottom bar from a view model's destination list and keeps that view model
 * in step with the navigator. The view model is resolved from a Koin scope. Its item list is
 * collected as state, and each tap is handed to the view model together with the app state's
 * navigator. A destination observer supplies the view model with the navigator and each
 * destination change.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.PctyDestinationObserver
import com.brivivio.zalratra.corepresentation.components.PctyBottomNavigationBar
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.onboardingpresentation.rootcontent.OnboardingAppState
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

@Composable
fun OnboardingBottomNavigationBar(
    appState: OnboardingAppState,
    modifier: Modifier = Modifier,
) {
    // Global view models come from the global scope, all others from the user session scope
    val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(OnboardingBottomNavigationBarViewModel::class.java)) {
        // The check compares class types only, so the same branch is taken on every recomposition.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The instance is tied to the current ViewModelStoreOwner, so recomposition reuses it instead
    // of creating a new one.
    val viewModel = koinViewModel<OnboardingBottomNavigationBarViewModel>(scope = scope)

    // Collection pauses while the lifecycle is below STARTED and resumes when it is started again.
    val bottomBarItems by viewModel.bottomBarDestinations.collectAsStateWithLifecycle()
    // While the list is null no bar is drawn.
    bottomBarItems?.let { items ->
        PctyBottomNavigationBar(
            items = items,
            onItemClick = { destination ->
                viewModel.navigate(appState.navigator, destination)
            },
            modifier = modifier,
        )
    }

    // Runs whether or not the bar is shown, so the view model gets the navigator and destination
    // changes even before its item list arrives.
    PctyDestinationObserver<OnboardingDestination>(
        navigator = appState.navigator,
        setNavigator = viewModel::setNavigator,
        onDestinationChanged = viewModel::onDestinationChanged,
    )
}
