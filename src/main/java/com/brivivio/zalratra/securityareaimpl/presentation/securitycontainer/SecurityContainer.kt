/*
 * Shows a security gate in front of a target destination and lets the view model decide whether to
 * show a security flow or pass through. The target comes from the nav args and is turned into a
 * route string that, with an optional area type override, becomes the Koin view model's
 * parameters. The view model's UI state drives a crossfade into a nested nav host whose start
 * screen depends on the requested area type. One-shot events either forward to the original
 * destination, replacing this screen, or navigate up. Back presses and screen lifecycle callbacks
 * are routed to the view model.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.securitycontainer

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.securityarea.domain.SecurityAreaType
import com.brivivio.zalratra.securityareaimpl.presentation.SecurityareaNavGraph
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.HighSecureScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthFlowDestination
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.spec.Route
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

const val BOTTOM_SHEET_MAX_HEIGHT_FRACTION = 0.95F

/**
 * One 300 ms tween shared by the container crossfade, the nested host's fade in and out, and the
 * bottom sheet, so every transition here runs at the same speed.
 */
val securityAnimationSpec = tween<Float>(durationMillis = 300)

@OptIn(KoinInternalApi::class)
@RootNavGraph(start = true)
@Composable
fun SecurityContainer(
    navigator: AnyScreenNavigator<AnyDestination>,
    args: SecurityRedirectNavArgs? = null,
) {
    // Without args the gate guards Home.Root with no area type override.
    val navArgs = args ?: SecurityRedirectNavArgs(destination = DestinationTo.Home.Root, securityAreaTypeOverride = null)

    // Portal screens supply their route from the portal path; every other destination is resolved
    // through the navigator's direction.
    val parentRoute = if (navArgs.destination is DestinationTo.Portals.Screen) {
        (navArgs.destination as DestinationTo.Portals.Screen).portalRoute.portalPath.path
    } else {
        navigator.direction(navArgs.destination).route
    }
    val parameters = SecurityContainerViewModelParameters(parentRoute, navArgs.securityAreaTypeOverride)

    // Global view models come from the global scope, all others from the user session scope
    val scope: Scope = if (SecurityContainerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no
    // ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on parameters, so the parameters lambda is rebuilt only when the parameters differ by
    // equals.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    val viewModel = resolveViewModel(
        vmClass = SecurityContainerViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = parametersDefinition,
    )

    // Collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Restarts only if the event flow instance changes; repeatOnLifecycle cancels collection on
    // stop and restarts it on start, so events are handled here only while the screen is started.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SecurityContainerViewModel.UiEvent.RedirectToDestination -> {
                            // Clearing the current screen removes the gate from the back stack, so
                            // back from the destination does not land here again.
                            navigator.navigate(
                                navArgs.destination,
                                NavigationOptions(
                                    clearCurrentScreen = true,
                                ),
                            )
                        }
                        is SecurityContainerViewModel.UiEvent.Close -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Back is handled by the view model instead of the default pop.
    BackHandler(onBack = viewModel::onBackButtonClicked)
    ScreenLifecycleObserver(
        onEnter = viewModel::onSecurityScreenEnter,
        onPause = viewModel::onSecurityScreenEnter,
    )

    Crossfade(
        targetState = uiState,
        modifier = Modifier.fillMaxSize(),
        animationSpec = securityAnimationSpec,
        label = "Container crossfade",
    ) { crossfadeState ->
        if (crossfadeState is SecurityContainerViewModel.UiState.SecurityAreaRequested) {
            // Only the SecurityAreaRequested state draws content; any other state fades to an
            // empty container.
            SecurityAreaNavHost(required = crossfadeState, navigator = navigator)
        }
    }
}

@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun SecurityAreaNavHost(
    required: SecurityContainerViewModel.UiState.SecurityAreaRequested,
    navigator: AnyScreenNavigator<AnyDestination>,
) {
    // Nested destinations fade in and out with the shared spec by default.
    val engine = rememberAnimatedNavHostEngine(
        rootDefaultAnimations = RootNavGraphDefaultAnimations(
            enterTransition = { fadeIn(animationSpec = securityAnimationSpec) },
            exitTransition = { fadeOut(animationSpec = securityAnimationSpec) },
        ),
    )

    // The same bottom sheet navigator feeds the layout and the nav controller, so sheet
    // destinations of the nested graph open inside this layout.
    val bottomSheetNavigator = rememberBottomSheetNavigator(
        animationSpec = securityAnimationSpec,
    )

    // Remembered per requested state, so the start route is recomputed only when a different state
    // instance arrives.
    val startRoute by remember(required) {
        derivedStateOf { required.startRoute }
    }

    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        // Both the nested graph's own navigator and the outer app navigator are injected, letting
        // security screens move inside the flow or leave it.
        DestinationsNavHost(
            navGraph = SecurityareaNavGraph,
            startRoute = startRoute,
            engine = engine,
            navController = engine.rememberNavController(bottomSheetNavigator),
            dependenciesContainerBuilder = {
                dependency(destinationsNavigator)
                dependency(navigator)
            },
        )
    }
}

/**
 * Exhaustive over the required area types without an else branch, so adding a new required type
 * fails compilation until it is mapped to a start destination here.
 */
private val SecurityContainerViewModel.UiState.SecurityAreaRequested.startRoute: Route
    get() = when (securityAreaType) {
        SecurityAreaType.Required.SteppedUpAuthentication -> SteppedUpAuthFlowDestination
        SecurityAreaType.Required.HighSecure -> HighSecureScreenDestination
    }
