/*
 * Builds the onboarding root UI: a snackbar-host provider wraps a scaffold that puts an adaptive
 * navigation rail or bottom bar around a bottom-sheet-capable navigation host. The scaffold reads
 * UI state, the pending push-link destination and the one-off event flow from
 * BrivivioOnboardingViewModel and hands them, with view model callbacks, to the sheet layout. That
 * layout performs the navigation and credential saving. One OnboardingAppState instance supplies
 * the nav controller, navigator and bottom sheet navigator to every child, so they all act on the
 * same back stack. The view model is told whenever the home screen enters or leaves the back
 * stack, and each push-link destination is cleared once it has been navigated to.
 */
package com.brivivio.zalratra.onboardingpresentation.rootcontent

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldLayout
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import com.brivivio.zalratra.authenticationapi.domain.usecase.CredentialManagerUseCase
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.getEnterNavigationTransition
import com.brivivio.zalratra.corepresentation.components.getExitNavigationTransition
import com.brivivio.zalratra.corepresentation.components.navigationSuiteType
import com.brivivio.zalratra.corepresentation.findActivity
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.corepresentation.navigation.statusbar.StatusBarColorsSetter
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.onboardingpresentation.OnboardingNavGraph
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingAddBankAccountScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingDirectDepositScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingHomeScreenDestination
import com.brivivio.zalratra.onboardingpresentation.directdeposit.Account
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingDirectDepositScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingBottomNavigationBar
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingNavigationRail
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingRootNavGraph
import com.brivivio.zalratra.securityarea.presentation.SecurityAreaDestinationProvider
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.utils.isRouteOnBackStack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun BrivivioOnboardingContent() {
    // The app state is created outside the snackbar provider, so the provider's recomposition does
    // not recreate it.
    val onboardingAppState = rememberOnboardingAppState()
    // The provider has to wrap the scaffold because PctyLegacySnackbarHost below reads
    // LocalSnackbarHostState.current from inside it.
    LocalSnackbarHostStateProvider {
        OnboardingScaffold(
            state = onboardingAppState,
        )
    }
}

/**
 * Chooses and animates the navigation chrome from view model state, then lays out the navigation
 * host and snackbar host as its content.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class, ExperimentalMaterialApi::class)
@Composable
private fun OnboardingScaffold(state: OnboardingAppState) {
    val scaffoldState = rememberScaffoldState()
    val onboardingViewModel: BrivivioOnboardingViewModel = scopedKoinViewModel()
    val onboardingUiModel by onboardingViewModel.uiState.collectAsStateWithLifecycle()
    // The rail flag from the UI model picks the suite type, and that one value drives three
    // things: the layout type, the enter and exit transitions, and which navigation composable is
    // drawn.
    val adaptedNavigationType =
        navigationSuiteType(onboardingUiModel.isRailNavigationEnabled)
    val pushLinkDestination by onboardingViewModel.pushLinkDestination.collectAsStateWithLifecycle()
    val isKeyboardVisible = rememberKeyboardVisibilityState()
    // The initial value is false, so the navigation bar stays hidden until the flow first emits
    // true.
    val showNavBar by state.showBottomNavigationBar.collectAsStateWithLifecycle(false)
    PctyScaffold(
        scaffoldState = scaffoldState,
    ) {
        // The suite is visible only when showNavBar is true and the keyboard is hidden; opening
        // the keyboard animates the rail or bar out.
        NavigationSuiteScaffoldLayout(
            navigationSuite = {
                AnimatedVisibility(
                    visible = showNavBar && !isKeyboardVisible.value,
                    enter = getEnterNavigationTransition(adaptedNavigationType),
                    exit = getExitNavigationTransition(adaptedNavigationType),
                ) {
                    when (adaptedNavigationType) {
                        NavigationSuiteType.NavigationRail -> {
                            OnboardingNavigationRail(state)
                        }

                        NavigationSuiteType.NavigationBar -> {
                            OnboardingBottomNavigationBar(state)
                        }

                        // The None and NavigationDrawer types draw nothing inside the animated
                        // container, so only the content shows.
                        NavigationSuiteType.None,
                        NavigationSuiteType.NavigationDrawer,
                        -> Unit
                    }
                }
            },
            layoutType = adaptedNavigationType,
        ) {
            OnboardingModalBottomSheetLayout(
                state = state,
                scaffoldState = scaffoldState,
                destination = pushLinkDestination,
                flow = onboardingViewModel.uiEvent,
                onConsumePushLinkDestination = onboardingViewModel::onConsumePushLinkDestination,
                onScreenAvailabilityChange = onboardingViewModel::onScreenAvailabilityChange,
            )

            // The host is declared after the sheet layout, so it draws on top of it, pinned to the
            // bottom centre of the content box.
            PctyLegacySnackbarHost(
                snackbarHostState = LocalSnackbarHostState.current,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * Hosts the navigation graph inside a modal bottom sheet layout and runs three effects: push-link
 * navigation, home back-stack reporting and UI event handling.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
private fun OnboardingModalBottomSheetLayout(
    state: OnboardingAppState,
    scaffoldState: ScaffoldState,
    destination: OnboardingDestination?,
    flow: Flow<BrivivioOnboardingViewModel.UiEvent>,
    onConsumePushLinkDestination: () -> Unit,
    onScreenAvailabilityChange: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // Injected once per composition and used only when a DisplayCredentialManager event arrives.
    val cmuc = scopedKoinInject<CredentialManagerUseCase>()
    // Bottom corners are set to 0 dp, so sheets keep only the top corners of the large shape.
    ModalBottomSheetLayout(
        bottomSheetNavigator = state.bottomSheetNavigator,
        modifier = Modifier.fillMaxSize(),
        sheetShape = MaterialTheme
            .shapes
            .large
            .copy(
                bottomEnd = CornerSize(0.0.dp),
                bottomStart = CornerSize(0.0.dp),
            ),
    ) {
        val securityDestinationProvider = scopedKoinInject<SecurityAreaDestinationProvider>()

        // The root graph combines onboarding with the security area's graph. Destinations that
        // declare a ScaffoldState or the navigator as a parameter receive these shared instances
        // as dependencies.
        DestinationsNavHost(
            navGraph = OnboardingRootNavGraph(
                securityDestinationProvider.navGraph,
            ),
            navController = state.navController,
            startRoute = OnboardingNavGraph,
            dependenciesContainerBuilder = {
                dependency(scaffoldState)
                dependency(state.navigator)
            },
            engine = rememberAnimatedNavHostEngine(),
            manualComposableCallsBuilder = {
                composable(
                    destination = OnboardingDirectDepositScreenDestination,
                ) {
                    // The direct deposit screen is composed by hand so that it gets its nav args,
                    // the shared navigator and a recipient for Account results returned by the add
                    // bank account screen.
                    OnboardingDirectDepositScreen(
                        navArgs.taskType,
                        navArgs.taskId,
                        state.navigator,
                        resultRecipient<OnboardingAddBankAccountScreenDestination, Account>(),
                    )
                }
            },
        )
        StatusBarColorsSetter(state)

        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // The effect is keyed on destination, so it runs again only when a new push-link arrives.
        // Consuming after navigating clears the value, and the null that follows makes the
        // restarted effect do nothing.
        LaunchedEffect(destination) {
            if (destination != null) {
                state.navigator.navigate(destination, NavigationOptions(false))
                onConsumePushLinkDestination()
            }
        }
        // Re-checks whether the home screen is on the back stack whenever the current entry changes
        val homeNavBackStackEntry by state.navController.currentBackStackEntryAsState()
        // The effect restarts on every back stack change. The check runs each time the lifecycle
        // reaches STARTED, so the view model is also updated again after returning from the
        // background. For example, popping back to home reports true.
        LaunchedEffect(homeNavBackStackEntry) {
            lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                onScreenAvailabilityChange(
                    state.navController.isRouteOnBackStack(OnboardingHomeScreenDestination),
                )
            }
        }

        // Events are collected only while STARTED. Any event emitted while stopped is handled as
        // the flow itself allows, which may mean it is buffered or lost.
        LaunchedEffect(flow) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { uiEvent ->
                    launch {
                        when (uiEvent) {
                            is BrivivioOnboardingViewModel.UiEvent.ShowCongratulationsScreen -> {
                                state.navigator.navigate(
                                    OnboardingDestinationTo.CongratulationsScreen,
                                    NavigationOptions(true),
                                )
                            }

                            is BrivivioOnboardingViewModel.UiEvent.DisplayCredentialManager -> {
                                // When no activity can be found from the context, the event is
                                // ignored and no credentials are saved.
                                val activity = context.findActivity()
                                activity?.let {
                                    cmuc.saveCredentials(
                                        it,
                                        uiEvent.credentials.autofillCredentials,
                                        uiEvent.credentials.username,
                                        uiEvent.credentials.password,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
