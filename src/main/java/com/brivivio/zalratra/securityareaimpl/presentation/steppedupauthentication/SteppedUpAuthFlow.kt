/*
 * Hosts a stepped-up authentication flow in Compose, either directly or inside a full-screen
 * scaffold, backed by a view model resolved from Koin. The view model's uiState picks what is
 * shown: a progress or failure screen while authenticating, or a navigation host whose first
 * destination depends on whether the user has contacts. One-off uiEvent emissions drive navigation
 * on the outer BasicNavigator. The close button and system back both go through the view model,
 * and leaving composition notifies it too.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.navigation.rememberBottomSheetNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.designsystem.R as DesignR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.securityarea.R
import com.brivivio.zalratra.securityareaimpl.presentation.SecurityareaNavGraph
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SecurityareaTypedDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthContactMethodsScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthUpdateContactScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.securitycontainer.securityAnimationSpec
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.navigation.dependency
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

private val contentTopPadding = 128.dp

/**
 * Entry point for bottom-sheet hosting: it adds no container of its own, so the caller's sheet
 * frames the flow.
 */
@Composable
fun SteppedUpAuthBottomSheetFlow(navigator: BasicNavigator) {
    SteppedUpAuthFlow(navigator = navigator)
}

/**
 * Entry point for full-screen modal hosting: it wraps the same flow in a PctyScaffold so it gets a
 * full-screen surface.
 */
@Composable
fun SteppedUpAuthFullScreenModalFlow(navigator: BasicNavigator) {
    PctyScaffold {
        SteppedUpAuthFlow(navigator = navigator)
    }
}

@OptIn(KoinInternalApi::class, ExperimentalAnimationApi::class)
@Composable
internal fun SteppedUpAuthFlow(navigator: BasicNavigator) {
    // Chooses the Koin scope that the view model is resolved from: the global scope when the check
    // passes, otherwise the user-session scope.
    val scope: Scope = if (SteppedUpAuthFlowViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, because the view model store is required below.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving against the owner's ViewModelStore returns the same instance for that owner across
    // recompositions, so state survives while the owner lives.
    val viewModel = resolveViewModel(
        vmClass = SteppedUpAuthFlowViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
    )
    // Collection pauses while the lifecycle is below STARTED, so the UI reads the last value it
    // received.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Every destination in the root graph fades in and out with the shared security animation spec
    // instead of the library defaults.
    val navHostEngine = rememberAnimatedNavHostEngine(
        rootDefaultAnimations = RootNavGraphDefaultAnimations(
            enterTransition = { fadeIn(animationSpec = securityAnimationSpec) },
            exitTransition = { fadeOut(animationSpec = securityAnimationSpec) },
        ),
    )
    // One navigator is shared by ModalBottomSheetLayout and the nav controller, so bottom-sheet
    // destinations open in this layout.
    val bottomSheetNavigator = rememberBottomSheetNavigator()

    // Leaving the flow's composition ends the security flow unverified.
    DisposableEffect(viewModel) {
        onDispose { viewModel.onScreenDestroyed() }
    }

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow. repeatOnLifecycle cancels collection below STARTED and resumes it on return.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SteppedUpAuthFlowViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // System back goes to the same handler as the close icon, so both exits follow one path in the
    // view model.
    BackHandler(
        onBack = viewModel::onBackButtonClick,
    )

    // Any new state value, including an AuthenticationRequired with a different hasAnyContacts,
    // cross-fades from the previous screen.
    Crossfade(
        targetState = state,
        label = "SUA Flow animation",
        animationSpec = securityAnimationSpec,
    ) { currentState ->
        when (currentState) {
            is SteppedUpAuthFlowViewModel.UiState.Authentication -> AuthProgress(onCloseButtonClick = viewModel::onBackButtonClick)
            is SteppedUpAuthFlowViewModel.UiState.AuthenticationError -> AuthError(onCloseButtonClick = viewModel::onBackButtonClick)
            is SteppedUpAuthFlowViewModel.UiState.AuthenticationRequired -> {
                // Recomputed only when hasAnyContacts changes. For example, false gives the
                // update-contact screen as the start route.
                val startRoute by remember(currentState.hasAnyContacts) {
                    derivedStateOf { getStartRoute(currentState.hasAnyContacts) }
                }

                ModalBottomSheetLayout(
                    bottomSheetNavigator = bottomSheetNavigator,
                ) {
                    // The injected dependencies let destinations take both the inner
                    // destinationsNavigator, which moves within this graph, and the outer
                    // BasicNavigator, which leaves the flow.
                    DestinationsNavHost(
                        navGraph = SecurityareaNavGraph,
                        startRoute = startRoute,
                        navController = navHostEngine.rememberNavController(bottomSheetNavigator),
                        engine = navHostEngine,
                        dependenciesContainerBuilder = {
                            dependency(destinationsNavigator)
                            dependency(navigator)
                        },
                    )
                }
            }
        }
    }
}

/**
 * true starts at the contact-methods screen and false starts at the update-contact screen.
 */
private fun getStartRoute(useContactMethods: Boolean): SecurityareaTypedDestination<out Any> = if (useContactMethods) {
    SteppedUpAuthContactMethodsScreenDestination
} else {
    SteppedUpAuthUpdateContactScreenDestination
}

@Composable
private fun AuthProgress(onCloseButtonClick: () -> Unit) {
    AuthContent(
        title = stringResource(R.string.sua_authentication_in_progress_top_title),
        onCloseButtonClick = onCloseButtonClick,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun AuthError(onCloseButtonClick: () -> Unit) {
    AuthContent(
        title = stringResource(R.string.sua_authentication_failed_top_title),
        onCloseButtonClick = onCloseButtonClick,
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun AuthContent(
    title: String,
    onCloseButtonClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    PctyScaffold(
        modifier = Modifier.fillMaxHeight(0.95f).fillMaxWidth(),
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(text = title)
                },
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = DesignR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseButtonClick,
                    )
                },
            )
        },
        backgroundColor = legacyBackgroundBottomSheet,
    ) {
        content()
    }
}
