/*
 * Shows the onboarding alerts tab. On first use it registers the view model with the injector,
 * then resolves it from a Koin scope and collects its state. The state drives the scaffold's
 * loading flag and the tab content. When the screen enters composition, a short toast appears.
 */
package com.brivivio.zalratra.onboardingpresentation.alerts

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.onboardingpresentation.components.OnboardingRootTopBar
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

@Composable
fun OnboardingAlertsScreen(
    navigator: OnboardingScreenNavigator,
    injector: Injector,
) {
    // Register the view model factory the first time the screen is shown
    if (!injector.koinApp.koin.containsDefinition(OnboardingAlertsViewModel::class)) {
        // The guard means the module is added only while no definition for the view model exists,
        // so recompositions and later visits do not register it twice.
        injector.modules(
            module {
                InjectorModuleDefinition(module.viewModel { OnboardingAlertsViewModel() })
            }
        )
    }

    val scope = if (OnboardingAlertsViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val viewModel: OnboardingAlertsViewModel = koinViewModel(scope = scope)
    // Collection runs only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // Keying on Unit shows the toast once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        Toast.makeText(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
    }

    PctyScaffold(
        topBar = { OnboardingRootTopBar(navigator) },
        isLoading = uiState == OnboardingAlertsViewModel.UiState.Loading,
    ) {
        OnboardingAlertsTabScreenContent(uiState)
    }
}

@Composable
private fun OnboardingAlertsTabScreenContent(state: OnboardingAlertsViewModel.UiState) = when (state) {
    OnboardingAlertsViewModel.UiState.Loading -> Unit
}
