/*
 * Renders the stepped-up authentication flow by watching a view model's UI state and crossfading
 * between a bottom-sheet navigation host, a loading screen and an error screen. The view model
 * comes from a Koin scope, and its uiState flow is collected in a lifecycle-aware way, so each
 * emitted state picks one branch. In the navigation branch, a Boolean carried by the state picks
 * the start destination of the steppedUpAuth graph. Both the graph's own navigator and the
 * caller's BasicNavigator are handed to its screens. The progress and error branches share one
 * scaffold, whose close action navigates up through the caller's navigator.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication

import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyEmptyState
import com.brivivio.zalratra.corepresentation.components.PctyLoader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.designsystem.legacy.color.getLegacyBackgroundBottomSheet
import com.brivivio.zalratra.securityarea.R
import com.brivivio.zalratra.securityarea.presentation.NavGraphs
import com.brivivio.zalratra.securityarea.presentation.destinations.SecurityareaTypedDestination
import com.brivivio.zalratra.securityarea.presentation.destinations.SteppedUpAuthContactMethodsScreenDestination
import com.brivivio.zalratra.securityarea.presentation.destinations.SteppedUpAuthUpdateContactScreenDestination
import com.brivivio.zalratra.securityarea.presentation.securitycontainer.getSecurityAnimationSpec
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.defaults.DestinationEnterTransition
import com.ramcosta.composedestinations.animations.defaults.DestinationExitTransition
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.navigation.dependency
import org.koin.compose.viewmodel.koinViewModel

/**
 * Shared top offset for the loader and the empty-state message, so both sit at the same height
 * below the top bar.
 */
private val contentTopPadding = 128.dp

/**
 * Bottom sheet based Stepped Up Auth flow.
 */
@Composable
fun SteppedUpAuthBottomSheetFlow(
    navigator: BasicNavigator,
) {
    // Adds no setup of its own and passes the caller's navigator straight through to the shared
    // flow.
    SteppedUpAuthFlow(
        navigator = navigator,
    )
}

@Composable
fun SteppedUpAuthFlow(
    navigator: BasicNavigator,
) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val viewModelScope = if (SteppedUpAuthFlowViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // The scope chosen above is passed to koinViewModel, so the view model instance lives as long
    // as that scope rather than this composable.
    val steppedUpAuthFlowVM: SteppedUpAuthFlowViewModel = koinViewModel(
        scope = viewModelScope,
    )
    // Collection pauses when the lifecycle drops below its active state, so the crossfade only
    // reacts to states emitted while the screen is visible.
    val uiState by steppedUpAuthFlowVM.uiState.collectAsStateWithLifecycle()

    // Remembered so the same transition object survives recomposition and the nav engine built
    // from it is not handed a new animation on every pass.
    val enterTransition = remember {
        DestinationEnterTransition {
            fadeIn(
                animationSpec = getSecurityAnimationSpec(),
            )
        }
    }
    val exitTransition = remember {
        DestinationExitTransition {
            fadeOut(
                animationSpec = getSecurityAnimationSpec(),
            )
        }
    }

    // Created once outside the crossfade, so every entry into the navigation branch reuses the
    // same engine and its fade-in/fade-out defaults.
    val navEngine = rememberAnimatedNavHostEngine(
        rootDefaultAnimations = RootNavGraphDefaultAnimations(
            enterTransition = enterTransition,
            exitTransition = exitTransition,
        ),
    )

    // Also kept outside the crossfade, so re-entering the navigation branch reuses the same sheet
    // navigator instead of creating a new one.
    val bottomSheetNavigator = rememberBottomSheetNavigator()

    Crossfade(
        targetState = uiState,
        animationSpec = getSecurityAnimationSpec(),
        label = "SUA Flow animation",
    ) { state ->
        when (state) {
            is SteppedUpAuthFlowViewModel.UiState.AuthenticationRequired -> {
                // The flow starts either with the contact methods or with updating the contact
                val startRoute by remember(state) {
                    // Keyed on the state object, so the route is recomputed only when a new
                    // AuthenticationRequired instance arrives. For example, value true starts at
                    // the contact methods screen and false starts at the update-contact screen.
                    derivedStateOf {
                        getStartRoute(
                            startWithContactMethods = state.value,
                        )
                    }
                }

                ModalBottomSheetLayout(
                    bottomSheetNavigator = bottomSheetNavigator,
                ) {
                    // The dependency builder makes the graph's own destinationsNavigator and the
                    // outer BasicNavigator available to every screen in the graph. Screens can
                    // then move within the sheet or leave the flow entirely.
                    DestinationsNavHost(
                        navGraph = NavGraphs.steppedUpAuth,
                        startRoute = startRoute,
                        engine = navEngine,
                        navController = navEngine.rememberNavController(bottomSheetNavigator),
                        dependenciesContainerBuilder = {
                            dependency(destinationsNavigator)
                            dependency(navigator)
                        },
                    )
                }
            }
            is SteppedUpAuthFlowViewModel.UiState.Authentication -> {
                // Closing while authentication is running navigates up through the outer
                // navigator, leaving the whole flow rather than going back a step inside it.
                AuthProgress(
                    onCloseButtonClick = navigator::navigateUp,
                )
            }
            is SteppedUpAuthFlowViewModel.UiState.AuthenticationError -> {
                // Any UiState other than these three branches draws nothing inside the crossfade.
                AuthError(
                    onCloseButtonClick = navigator::navigateUp,
                )
            }
            else -> {}
        }
    }
}

@Composable
private fun AuthProgress(
    onCloseButtonClick: () -> Unit,
) {
    // The loader is the only content, stretched to full width and pushed down by the shared top
    // padding.
    AuthContent(
        title = stringResource(id = R.string.sua_authentication_in_progress_top_title),
        onCloseButtonClick = onCloseButtonClick,
        content = {
            PctyLoader(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = contentTopPadding),
            )
        },
    )
}

@Composable
fun AuthError(
    onCloseButtonClick: () -> Unit,
) {
    // Same layout as the progress screen, with the loader swapped for an empty-state message
    // describing the failure.
    AuthContent(
        title = stringResource(id = R.string.sua_authentication_failed_top_title),
        onCloseButtonClick = onCloseButtonClick,
        content = {
            PctyEmptyState(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = contentTopPadding),
                message = stringResource(id = R.string.sua_authentication_failed_message),
            )
        },
    )
}

@Composable
private fun AuthContent(
    title: String,
    onCloseButtonClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // fillMaxHeight(0.95f) takes 95% of the available height, and the background uses the
    // bottom-sheet color, so these screens look like the sheet-based navigation branch.
    PctyScaffold(
        modifier = Modifier
            .fillMaxHeight(0.95f)
            .fillMaxWidth(),
        topBar = {
            PctyTopBar(
                titleContent = {
                    PctyTopBarTextLabel(label = title)
                },
                doesShowNavButton = true,
                endActions = {
                    PctyTopBarActionIcon(
                        icon = painterResource(id = com.brivivio.zalratra.corepresentation.R.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseButtonClick,
                    )
                },
            )
        },
        backgroundColor = getLegacyBackgroundBottomSheet(),
        content = {
            content()
        },
    )
}

/**
 * Maps the flag carried by AuthenticationRequired to one of the two entry screens of the
 * steppedUpAuth graph.
 */
private fun getStartRoute(
    startWithContactMethods: Boolean,
): SecurityareaTypedDestination<out Any> =
    if (startWithContactMethods) {
        SteppedUpAuthContactMethodsScreenDestination
    } else {
        SteppedUpAuthUpdateContactScreenDestination
    }
