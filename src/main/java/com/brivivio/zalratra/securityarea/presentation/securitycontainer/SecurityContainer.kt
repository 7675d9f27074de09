/*
 * Shows the security screen that sits in front of a redirect target. The target comes from the nav
 * args, or home root when there are none. Its route or portal path is the parameter for a Koin
 * view model. While the view model's state is SecurityAreaRequested, a crossfaded nav host shows
 * the start screen for the required area. A RedirectToDestination event navigates on to the
 * target, and entering or resuming the screen calls onSecurityScreenEnter.
 */
package com.brivivio.zalratra.securityarea.presentation.securitycontainer

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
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
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.securityarea.api.domain.SecurityAreaType
import com.brivivio.zalratra.securityarea.presentation.SecurityareaNavGraph
import com.brivivio.zalratra.securityarea.presentation.destinations.HighSecureScreenDestination
import com.brivivio.zalratra.securityarea.presentation.destinations.SteppedUpAuthFlowDestination
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.spec.Route
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * One 300 ms tween shared by the container crossfade, the nav host fades and the bottom sheet, so
 * all of them animate at the same speed.
 */
val securityAnimationSpec: TweenSpec<Float> = tween(durationMillis = 300)

@RootNavGraph(start = true)
@Destination
@Composable
fun SecurityContainer(
    navigator: AnyScreenNavigator<AnyDestination>,
    args: SecurityRedirectNavArgs? = null,
) {
    val redirectNavArgs = args ?: SecurityRedirectNavArgs(DestinationTo.Home.Root)
    // Portal screens pass their portal path, and every other destination passes the route the
    // navigator builds for it.
    val viewModelParam = when (val destination = redirectNavArgs.destination) {
        is DestinationTo.Portals.Screen -> destination.portalRoute.portalPath.path
        else -> navigator.direction(redirectNavArgs.destination).route
    }
    // Picks the Koin scope the view model is resolved from
    val koinScope = if (SecurityContainerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Keyed on the parameter, so the holder lambda is rebuilt only when the route changes; a null
    // parameter resolves the view model with no parameters.
    val parameters = viewModelParam?.let { param ->
        remember(param) { { ParametersHolder(mutableListOf<Any?>(param)) } }
    }
    val viewModel = koinViewModel<SecurityContainerViewModel>(scope = koinScope, parameters = parameters)

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // repeatOnLifecycle collects events only while the lifecycle is at least STARTED and restarts
    // collection on return. Each event gets its own child coroutine, so a navigation in progress
    // does not hold up the next event.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    if (event is SecurityContainerViewModel.UiEvent.RedirectToDestination) {
                        // Navigates to the resolved destination, which is home root when no args
                        // came in, and marks the navigation as a redirect.
                        navigator.navigate(
                            redirectNavArgs.destination,
                            options = NavigationOptions(isBeingRedirectedTo = true)
                        )
                    }
                }
            }
        }
    }

    // Enter and resume call the same handler, so returning to this screen gives the view model the
    // same signal as first entry.
    ScreenLifecycleObserver(
        onEnter = viewModel::onSecurityScreenEnter,
        onResume = viewModel::onSecurityScreenEnter,
    )

    // Any state other than SecurityAreaRequested renders nothing, so the container fades to blank
    // when no security area is requested.
    Crossfade(
        targetState = uiState,
        modifier = Modifier.fillMaxSize(),
        animationSpec = securityAnimationSpec,
        label = "Container crossfade"
    ) { target ->
        (target as? SecurityContainerViewModel.UiState.SecurityAreaRequested)?.let {
            SecurityAreaNavHost(it.securityAreaType, navigator)
        }
    }
}

/**
 * Hosts the security nav graph inside a modal bottom sheet layout, so its destinations can open as
 * sheets. The graph starts at the screen for the required area.
 */
@Composable
private fun SecurityAreaNavHost(
    requiredSecurityArea: SecurityAreaType.Required,
    navigator: AnyScreenNavigator<AnyDestination>,
) {
    val rootNavGraphDefaultAnimations = RootNavGraphDefaultAnimations(
        enterTransition = {
            fadeIn(animationSpec = securityAnimationSpec)
        },
        exitTransition = {
            fadeOut(animationSpec = securityAnimationSpec)
        },
    )
    val animatedNavHostEngine = rememberAnimatedNavHostEngine(
        rootDefaultAnimations = rootNavGraphDefaultAnimations,
    )
    val bottomSheetNavigator = rememberBottomSheetNavigator(animationSpec = securityAnimationSpec)
    // The start route is recomputed only when the required area changes.
    val startRoute by remember(requiredSecurityArea) { derivedStateOf { getStartRoute (requiredSecurityArea) }}
    ModalBottomSheetLayout(
        bottomSheetNavigator = bottomSheetNavigator,
    ) {
        // The inner destinations navigator lets security screens move within this graph, and the
        // outer navigator lets them leave it for app destinations.
        DestinationsNavHost(
            engine = animatedNavHostEngine,
            navController = animatedNavHostEngine.rememberNavController(bottomSheetNavigator),
            navGraph = SecurityareaNavGraph,
            startRoute = startRoute,
            dependenciesContainerBuilder = {
                dependency(destinationsNavigator)
                dependency<AnyScreenNavigator<AnyDestination>>(navigator)
            }
        )
    }
}

/**
 * An exhaustive when with no else branch, so a new Required case fails to compile until it is
 * mapped; for example, SteppedUpAuthentication starts at SteppedUpAuthFlowDestination.
 */
private fun getStartRoute(requiredSecurityArea: SecurityAreaType.Required): Route =
    when(requiredSecurityArea) {
        SecurityAreaType.Required.HighSecure -> HighSecureScreenDestination
        SecurityAreaType.Required.SteppedUpAuthentication -> SteppedUpAuthFlowDestination
    }

const val BOTTOM_SHEET_MAX_HEIGHT_FRACTION = 0.95f
