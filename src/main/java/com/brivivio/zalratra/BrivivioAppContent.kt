/*
 * Builds the root Compose UI: it obtains the app view model and a few services from Koin scopes,
 * collects the view model's state, and nests a loading-aware scaffold, an adaptive navigation
 * suite, a modal bottom-sheet layout and the destination host. State flows down as the immutable
 * UiState, and user actions flow back up through view-model method references. One-off UiEvents
 * are collected in lifecycle-bound effects at the bottom of the tree. Every layer shares the
 * navigator, nav controller and bottom-sheet navigator held in BrivivioAppState, so a navigate
 * call from any screen, the menu or an effect moves the same back stack.
 */
package com.brivivio.zalratra

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.navigation.ModalBottomSheetLayout
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScaffoldLayout
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.currentBackStackEntryAsState
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantFeedbackResult
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantScreen
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantFeedbackScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantScreenDestination
import com.brivivio.zalratra.authenticationapi.domain.usecase.CredentialManagerUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.chatimpl.presentation.screens.ChatListScreen
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationCameraResult
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationScreen
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatConversationCameraScreenDestination
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatConversationScreenDestination
import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatListScreenDestination
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.LiveUpdatesListener
import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.navigationSuiteType
import com.brivivio.zalratra.corepresentation.components.getEnterNavigationTransition
import com.brivivio.zalratra.corepresentation.components.getExitNavigationTransition
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.statusbar.StatusBarColorsSetter
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.emojipicker.presentation.destinations.EmojiPickerScreenDestination
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeScreen
import com.brivivio.zalratra.homeimpl.presentation.screens.MenuScreen
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.HomeScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.MenuScreenDestination
import com.brivivio.zalratra.inappreview.presentation.InAppReviewObserver
import com.brivivio.zalratra.navigation.BottomNavigationBar
import com.brivivio.zalratra.navigation.NavigationRail
import com.brivivio.zalratra.navigation.RootNavGraph
import com.brivivio.zalratra.peoplefinder.presentation.destinations.PeopleFinderScreenDestination
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.portalspresentation.screens.destinations.PayScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PeopleScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalAddSignatureScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalCameraScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.pay.PayScreen
import com.brivivio.zalratra.portalspresentation.screens.people.PeopleScreen
import com.brivivio.zalratra.portalspresentation.screens.portal.PortalScreen
import com.brivivio.zalratra.profile.presentation.model.DirectDepositNavigationResult
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.DirectDepositScreenDestination
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchFlowScreenDestination
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.punchv2impl.screens.costcenterv2.PunchCostCentersScreen
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCenterAssignmentsScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCentersScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchFlowV2ScreenDestination
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterResult
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AddCommentScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.AttachmentOptionsScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgeFilterScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgePickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ConfirmBoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.DateRangeFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.EmbeddedVideoScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.GiveRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.LeaderboardScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.OriginatorPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PeopleGroupFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PrivacySelectionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionAndRewardsPagerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RefineAIAssistScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ReportRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsCashOutScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsCatalogScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.comment.AddCommentScreenResult
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionReturnHolder
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo.EmbeddedVideoScreenNavigationResult
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerResult
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard.LeaderboardScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import com.brivivio.zalratra.recognitionandrewards.presentation.root.RecognitionAndRewardsPagerScreen
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.brivivio.zalratra.videohubimpl.presentation.screens.destinations.VideoHubScreenDestination
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailScreen
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsCatalogDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsPagerScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsReviewStepScreenDestination
import com.brivivio.zalratra.workflows.presentation.model.LaunchSuccessNavResult
import com.brivivio.zalratra.workflows.presentation.root.WorkflowsPagerScreen
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import kotlinx.coroutines.flow.Flow
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in is needed because resolveViewModel and defaultExtras are marked as Koin internal API.
 * The state parameter defaults to a remembered instance, so callers normally pass nothing and the
 * navigators survive recomposition.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun BrivivioAppContent(
    state: BrivivioAppState = rememberBrivivioAppState(),
) {
    // Global view models come from the global scope, all others from the user session scope
    val viewModelKoinScope = if (BrivivioAppViewModel::class is GlobalViewModel) {
        // The scope chosen here is handed to resolveViewModel below, so it decides which Koin
        // scope the view model's own dependencies come from.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // This throws IllegalStateException with the given message when no owner is in the
    // composition. That happens, for example, when the composable is hosted outside an activity,
    // fragment or nav entry that supplies one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is kept in the owner's ViewModelStore. Recompositions and configuration
    // changes therefore get the existing instance back instead of building a new one. The scope
    // passed here is used to resolve the view model's constructor dependencies.
    val viewModel = resolveViewModel(
        BrivivioAppViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        viewModelKoinScope,
        null,
    )
    // Collection runs only while the lifecycle is at least STARTED. In the background the last
    // value stays on screen and no new state is pulled.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The same scope-selection pattern repeats for each injected service in this file, keyed on
    // that service's class.
    val inAppReviewObserverScope = if (InAppReviewObserver::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on the scope object, so the lookup runs once per scope instead of on every
    // recomposition. A new scope instance triggers a fresh get.
    val inAppReviewObserver = remember(inAppReviewObserverScope) {
        inAppReviewObserverScope.get<InAppReviewObserver>()
    }

    // With the Unit key the effect is never restarted by recomposition. It still runs its body on
    // every transition to STARTED, so onStart fires at first launch and again after each return
    // from the background.
    LifecycleStartEffect(Unit) {
        viewModel.onStart()
        // LifecycleStartEffect requires the block to end with onStopOrDispose. This one does
        // nothing on stop or disposal.
        onStopOrDispose {
        }
    }

    LocalSnackbarHostStateProvider() {
        // Each view-model method reference is wrapped in remember(viewModel). A bare function
        // reference would be a new object on every recomposition, which would make the scaffold's
        // parameters look changed and defeat skipping. The lambdas change only if the view model
        // instance does.
        BrivivioAppScaffold(
            state = state,
            uiState = uiState,
            uiEvent = viewModel.uiEvent,
            onHomeScreenAvailabilityChange = remember(viewModel) { viewModel::onHomeScreenAvailabilityChange },
            onConsumePushLinkDestination = remember(viewModel) { viewModel::onConsumePushLinkDestination },
            navigateToProfile = remember(viewModel) { viewModel::navigateToProfile },
            navigateToPortalItem = remember(viewModel) { viewModel::navigateToPortalItem },
        )
        // A tap on the observer's content routes through the shared navigator to the review prompt
        // destination, the same navigator the rest of the tree uses.
        inAppReviewObserver.Content(
            onClick = {
                state.navigator.navigate(DestinationTo.InAppReview.ReviewPrompt)
            },
        )
    }
}

/**
 * Lays out the scaffold with its loading indicator, the rail or bottom bar, the sheet-and-nav-host
 * content, the login-only live-updates listener, the snackbar host and the status bar colour
 * setter. It passes the callbacks through unchanged to the bottom-sheet layout.
 */
@Composable
private fun BrivivioAppScaffold(
    state: BrivivioAppState,
    uiState: BrivivioAppViewModel.UiState,
    uiEvent: Flow<BrivivioAppViewModel.UiEvent>,
    onHomeScreenAvailabilityChange: (Boolean) -> Unit,
    onConsumePushLinkDestination: () -> Unit,
    navigateToProfile: () -> Unit,
    navigateToPortalItem: (String) -> Unit,
) {
    // Created here and later registered as a nav-host dependency, so screens resolved by the host
    // share this one ScaffoldState.
    val scaffoldState = rememberScaffoldState()

    // The initial value is false, so the navigation suite stays hidden until the flow emits true.
    val showBottomNavBar = state.showBottomNavigationBar.collectAsStateWithLifecycle(false)

    val isKeyboardVisible by rememberKeyboardVisibilityState()
    // Both conditions must hold. If the flow says to show the bar but the soft keyboard is open,
    // the value is false and the bar or rail animates out while the user types, then back in when
    // the keyboard closes.
    val isNavigationDisplayed = showBottomNavBar.value && !isKeyboardVisible

    // The view model's rail flag feeds this choice. The result drives both which navigation
    // component is drawn below and the layoutType of the suite layout, so the two always agree.
    val navSuiteType = navigationSuiteType(uiState.isRailNavigationEnabled)

    PctyScaffold(
        scaffoldState = scaffoldState,
        isLoading = uiState.isLoading,
    ) {
        // The navigationSuite slot holds only the animated rail or bar. The trailing lambda holds
        // the page content that the layout arranges beside or above it, depending on layoutType.
        NavigationSuiteScaffoldLayout(
            navigationSuite = {
                AnimatedVisibility(
                    visible = isNavigationDisplayed,
                    enter = getEnterNavigationTransition(navSuiteType),
                    exit = getExitNavigationTransition(navSuiteType),
                ) {
                    // Only the rail and bar types render anything. Any other suite type falls
                    // through to the empty branch, so the slot stays empty while layoutType still
                    // receives that type.
                    when (navSuiteType) {
                        NavigationSuiteType.NavigationRail -> {
                            NavigationRail(navigator = state.navigator)
                        }

                        NavigationSuiteType.NavigationBar -> {
                            // Both components take the shared navigator, so tapping a tab moves
                            // the same back stack the nav host shows.
                            BottomNavigationBar(navigator = state.navigator)
                        }

                        else -> {}
                    }
                }
            },
            layoutType = navSuiteType,
        ) {
            // The navigation host and the app-level launched effects live inside this call. They
            // are composed only inside the suite layout's content area.
            BrivivioModalBottomSheetLayout(
                state = state,
                scaffoldState = scaffoldState,
                uiState = uiState,
                uiEvent = uiEvent,
                onHomeScreenAvailabilityChange = onHomeScreenAvailabilityChange,
                onConsumePushLinkDestination = onConsumePushLinkDestination,
                navigateToProfile = navigateToProfile,
                navigateToPortalItem = navigateToPortalItem,
            )

            // The listener is composed only while isUserLoggedIn is true. When the flag turns
            // false it leaves the composition.
            if (uiState.isUserLoggedIn) {
                LiveUpdatesListener()
            }

            // Shows snackbars from the host state supplied by the provider in BrivivioAppContent,
            // anchored at the bottom centre.
            PctyLegacySnackbarHost(
                modifier = Modifier.align(Alignment.BottomCenter),
                snackbarHostState = LocalSnackbarHostState.current,
            )

            // Receives the whole app state so it can react to navigation held there.
            StatusBarColorsSetter(state)
        }
    }
}

/**
 * Hosts bottom-sheet destinations through state.bottomSheetNavigator and places the
 * DestinationsNavHost as the sheet layout's content. Screens that need result recipients or app
 * callbacks are wired by hand here, and everything else is generated from RootNavGraph. After the
 * host it composes the launched effects, which observe the same nav controller.
 */
@Composable
private fun BrivivioModalBottomSheetLayout(
    state: BrivivioAppState,
    scaffoldState: ScaffoldState,
    uiState: BrivivioAppViewModel.UiState,
    uiEvent: Flow<BrivivioAppViewModel.UiEvent>,
    onHomeScreenAvailabilityChange: (Boolean) -> Unit,
    onConsumePushLinkDestination: () -> Unit,
    navigateToProfile: () -> Unit,
    navigateToPortalItem: (String) -> Unit,
) {
    val featureFlagsScope = if (FeatureFlags::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Remembered per scope object, like the other injected services. The same instance is later
    // exposed to every destination through the dependencies container.
    val featureFlags: FeatureFlags = remember(featureFlagsScope) {
        featureFlagsScope.get<FeatureFlags>()
    }
    // The sheet copies the theme's large shape but zeroes the two bottom corners. Only the top
    // corners are rounded, and the sheet sits flush against the bottom edge of the screen.
    ModalBottomSheetLayout(
        modifier = Modifier.fillMaxSize(),
        bottomSheetNavigator = state.bottomSheetNavigator,
        sheetShape = MaterialTheme.shapes.large.copy(
            bottomStart = CornerSize(0.dp),
            bottomEnd = CornerSize(0.dp)
        ),
        content = {
            val startRoute by remember(uiState) {
                // The remember block is keyed on the uiState instance, so each new UiState
                // rebuilds the derived value from its startRoute. The nav host reads the start
                // destination from here when it builds its graph.
                derivedStateOf { uiState.startRoute }
            }

            DestinationsNavHost(
                modifier = Modifier.fillMaxSize(),
                navController = state.navController,
                startRoute = startRoute,
                navGraph = RootNavGraph,
                engine = rememberAnimatedNavHostEngine(),
                dependenciesContainerBuilder = {
                    dependency(scaffoldState)
                    dependency(state.navigator)
                    dependency(featureFlags)
                },
            ) {
                // Each composable(Destination) block is a manual call that replaces the generated
                // call for that destination. That lets the screen receive result recipients, back
                // navigators or app callbacks the generated code would not supply. Destinations
                // not listed here still get scaffoldState, the navigator and featureFlags from the
                // dependencies container.
                composable(HomeScreenDestination) {
                    // HomeScreen listens for results from three screens. GiveRecognition sends a
                    // Boolean, while the two punch flows send PunchFlowResult and
                    // PunchFlowV2Result. A screen sends its result with its result back navigator,
                    // and the recipient gets it when that screen pops.
                    HomeScreen(
                        navigator = state.navigator,
                        giveRecognitionResultRecipient = resultRecipient<GiveRecognitionScreenDestination, Boolean>(),
                        punchFlowResultRecipient = resultRecipient<PunchFlowScreenDestination, PunchFlowResult>(),
                        punchFlowV2ResultRecipient = resultRecipient<PunchFlowV2ScreenDestination, PunchFlowV2Result>(),
                    )
                }
                composable(ChatListScreenDestination) {
                    // Receives the person picked in the people finder, so a chat can start from
                    // the selection.
                    ChatListScreen(
                        navigator = state.navigator,
                        resultRecipient = resultRecipient<PeopleFinderScreenDestination, PeopleFinderNavigationResult>(),
                    )
                }
                // The menu takes no results. Its profile and portal-item actions go straight to the
                // view model, which picks the destination.
                composable(MenuScreenDestination) {
                    // The chat-list and AI-assistant actions navigate directly through the shared
                    // navigator. The assistant is opened with the Menu launch context, so the
                    // assistant screen can tell where it was started from.
                    MenuScreen(
                        navigateToChatList = {
                            state.navigator.navigate(ChatListScreenDestination)
                        },
                        navigateToAiAssistant = {
                            state.navigator.navigate(DestinationTo.AiAssistant.Root.fromLaunchContext(AiAssistantLaunchContext.Menu))
                        },
                        navigateToProfile = navigateToProfile,
                        navigateToPortalItem = navigateToPortalItem,
                    )
                }
                composable(GiveRecognitionScreenDestination) {
                    // This destination's argument object wraps a nested navArgs value, and only
                    // that inner value is passed on to the screen.
                    val navArgs = navArgs.navArgs

                    // This screen both receives results and returns one. resultBackNavigator() is
                    // typed by the screen's parameter, and HomeScreen and the recognition pager
                    // both declare a Boolean recipient for this destination, so the Boolean sent
                    // here reaches whichever of them opened it.
                    GiveRecognitionScreen(
                        navigator = state.navigator,
                        peopleFinderResultRecipient = resultRecipient<PeopleFinderScreenDestination, PeopleFinderNavigationResult>(),
                        refineAIAssistResultRecipient = resultRecipient<RefineAIAssistScreenDestination, String>(),
                        args = navArgs,
                        embeddedVideoResultRecipient = resultRecipient<EmbeddedVideoScreenDestination, EmbeddedVideoScreenNavigationResult>(),
                        privacySelectionResultRecipient = resultRecipient<PrivacySelectionScreenDestination, PrivacyVisibilityPickerType>(),
                        boostRecognitionResultRecipient = resultRecipient<BoostRecognitionScreenDestination, Money>(),
                        attachmentSelectionResultRecipient = resultRecipient<AttachmentOptionsScreenDestination, AttachmentOption>(),
                        badgePickerResultRecipient = resultRecipient<BadgePickerScreenDestination, String>(),
                        videoHubResultRecipient = resultRecipient<VideoHubScreenDestination, VideoHubNavigationResult>(),
                        confirmBoostResultRecipient = resultRecipient<ConfirmBoostRecognitionScreenDestination, Boolean>(),
                        originatorResultRecipient = resultRecipient<OriginatorPickerScreenDestination, OriginatorType>(),
                        resultNavigator = resultBackNavigator(),
                    )
                }
                composable(PortalScreenDestination) {
                    // The portal arguments are unpacked field by field into plain parameters, so
                    // PortalScreen itself never depends on the generated argument class.
                    val navParams = this.navArgs
                    PortalScreen(
                        navigator = state.navigator,
                        cameraResultRecipient = resultRecipient<PortalCameraScreenDestination, String>(),
                        addSignatureResultRecipient = resultRecipient<PortalAddSignatureScreenDestination, AddSignatureResult>(),
                        videoHubResultRecipient = resultRecipient<VideoHubScreenDestination, VideoHubNavigationResult>(),
                        portalRoute = navParams.portalRoute,
                        claim = navParams.claim,
                        jsonExtraData = navParams.jsonExtraData,
                        showBackButton = navParams.showBackButton,
                        useInnerSecurity = navParams.useInnerSecurity,
                    )
                }
                composable(RecognitionAndRewardsPagerScreenDestination) {
                    // The pager gathers results from ten different screens, including filters,
                    // pickers, cash-out and catalog. recognitionDeletionResult pairs with the
                    // String that RecognitionDetailScreen sends through its
                    // resultBackNavigator<String> below.
                    RecognitionAndRewardsPagerScreen(
                        navigator = state.navigator,
                        peopleFinderResult = resultRecipient<PeopleFinderScreenDestination, PeopleFinderNavigationResult>(),
                        directDepositResult = resultRecipient<DirectDepositScreenDestination, DirectDepositNavigationResult>(),
                        recognitionDeletionResult = resultRecipient<RecognitionDetailScreenDestination, String>(),
                        giveRecognitionResult = resultRecipient<GiveRecognitionScreenDestination, Boolean>(),
                        redeemRewardResult = resultRecipient<RewardsCashOutScreenDestination, Boolean>(),
                        catalogRewardResult = resultRecipient<RewardsCatalogScreenDestination, Boolean>(),
                        badgeFilterResultRecipient = resultRecipient<BadgeFilterScreenDestination, BadgeFilterResult>(),
                        peopleGroupPickerResultRecipient = resultRecipient<PeopleGroupFilterPickerScreenDestination, RecognitionFilterOption.PeopleGroup>(),
                        dateRangePickerResultRecipient = resultRecipient<DateRangeFilterPickerScreenDestination, DateRangePickerResult>(),
                    )
                }
                composable(RecognitionDetailScreenDestination) {
                    val navArgs = this.navArgs.navArgs
                    // The explicit String type on resultBackNavigator fixes what this screen
                    // returns. A recipient expecting a different type for this destination would
                    // not match it.
                    RecognitionDetailScreen(
                        navigator = state.navigator,
                        navArgs = navArgs,
                        resultNavigator = resultBackNavigator<String>(),
                        emojiResultRecipient = resultRecipient<EmojiPickerScreenDestination, EmojiItemUi>(),
                        reportRecognitionResultRecipient = resultRecipient<ReportRecognitionScreenDestination, ReportRecognitionReturnHolder>(),
                        addCommentResultRecipient = resultRecipient<AddCommentScreenDestination, AddCommentScreenResult>(),
                    )
                }
                composable(ChatConversationScreenDestination) {
                    // Shares the EmojiItemUi recipient type with RecognitionDetailScreen. Each
                    // recipient is bound to its own destination entry, so picks made from chat and
                    // from a recognition detail stay separate.
                    ChatConversationScreen(
                        navigator = state.navigator,
                        emojiResultRecipient = resultRecipient<EmojiPickerScreenDestination, EmojiItemUi>(),
                        cameraResultRecipient = resultRecipient<ChatConversationCameraScreenDestination, ChatConversationCameraResult>(),
                    )
                }
                composable(AiAssistantScreenDestination) {
                    val navArgs = this.navArgs
                    // The launch context and both product-type values come straight from the
                    // destination arguments. The menu, for example, supplies
                    // AiAssistantLaunchContext.Menu through the navigate call above.
                    AiAssistantScreen(
                        navigator = state.navigator,
                        closeResultRecipient = resultRecipient<AiAssistantFeedbackScreenDestination, AiAssistantFeedbackResult>(),
                        launchContext = navArgs.launchContext,
                        productType = navArgs.productType,
                        productTypeDetail = navArgs.productTypeDetail,
                    )
                }
                composable(LeaderboardScreenDestination) {
                    // Receives the people-finder selection, the same result type used by chat
                    // list, give recognition and the workflows detail screen.
                    LeaderboardScreen(
                        navigator = state.navigator,
                        resultRecipient = resultRecipient<PeopleFinderScreenDestination, PeopleFinderNavigationResult>(),
                    )
                }
                composable(PeopleScreenDestination) {
                    // Pay, People and Portal screens all listen to the same three result sources:
                    // the portal camera returning a String, the add-signature screen returning
                    // AddSignatureResult, and the video hub.
                    PeopleScreen(
                        screenNavigator = state.navigator,
                        cameraResultRecipient = resultRecipient<PortalCameraScreenDestination, String>(),
                        addSignatureResultRecipient = resultRecipient<PortalAddSignatureScreenDestination, AddSignatureResult>(),
                        videoHubResultRecipient = resultRecipient<VideoHubScreenDestination, VideoHubNavigationResult>(),
                    )
                }
                composable(PayScreenDestination) {
                    // Receives the portal camera's String result under the name
                    // signatureResultRecipient and the add-signature result under
                    // signatureConfirmationResult. useInnerSecurity is read from this
                    // destination's own arguments.
                    PayScreen(
                        navigator = state.navigator,
                        signatureResultRecipient = resultRecipient<PortalCameraScreenDestination, String>(),
                        signatureConfirmationResult = resultRecipient<PortalAddSignatureScreenDestination, AddSignatureResult>(),
                        videoHubResultRecipient = resultRecipient<VideoHubScreenDestination, VideoHubNavigationResult>(),
                        useInnerSecurity = this.navArgs.useInnerSecurity,
                    )
                }
                // The review step hands back a LaunchSuccessNavResult to the pager.
                composable(WorkflowsPagerScreenDestination) {
                    // The page argument picks which pager page opens first.
                    WorkflowsPagerScreen(
                        navigator = state.navigator,
                        resultRecipient = resultRecipient<WorkflowsReviewStepScreenDestination, LaunchSuccessNavResult>(),
                        page = navArgs.page,
                    )
                }
                composable(WorkflowsCatalogDetailScreenDestination) {
                    // The workflow id comes from the destination's id argument.
                    WorkflowsCatalogDetailScreen(
                        navigator = state.navigator,
                        resultRecipient = resultRecipient<PeopleFinderScreenDestination, PeopleFinderNavigationResult>(),
                        workflowId = this.navArgs.id,
                    )
                }
                composable(PunchCostCentersScreenDestination) {
                    // This screen is the only one here that gets destinationsNavigator, the
                    // library navigator scoped to this destination, rather than the app-wide
                    // state.navigator. Its back navigator returns a value to whichever screen
                    // opened it.
                    PunchCostCentersScreen(
                        navArgs = navArgs.navArgs,
                        flowNavigator = destinationsNavigator,
                        levelAssignmentRecipient = resultRecipient<PunchCostCenterAssignmentsScreenDestination, CostCenterAssignmentResult>(),
                        resultNavigator = resultBackNavigator(),
                    )
                }
            }

            BrivivioAppLaunchedEffects(
                state = state,
                uiState = uiState,
                uiEvent = uiEvent,
                onHomeScreenAvailabilityChange = onHomeScreenAvailabilityChange,
                onConsumePushLinkDestination = onConsumePushLinkDestination,
            )
        },
    )
}

/**
 * Starts three coroutine effects tied to the composition. The first reports home-screen
 * availability whenever the current back-stack entry changes. The second navigates to a pending
 * push-link destination and then clears it. The third collects one-off UI events while the app is
 * started. Each effect reads the shared app state, so the effects stay in step with the nav host
 * above.
 */
@Composable
private fun BrivivioAppLaunchedEffects(
    state: BrivivioAppState,
    uiState: BrivivioAppViewModel.UiState,
    uiEvent: Flow<BrivivioAppViewModel.UiEvent>,
    onHomeScreenAvailabilityChange: (Boolean) -> Unit,
    onConsumePushLinkDestination: () -> Unit,
) {
    // Used to listen to lifecycle event for when observers are collecting
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle

    val credentialManagerUseCaseScope = if (CredentialManagerUseCase::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Resolved here only so it can be passed to collectUiEvents, and remembered per scope to avoid
    // a lookup on each recomposition.
    val credentialManagerUseCase: CredentialManagerUseCase = remember(credentialManagerUseCaseScope) {
        credentialManagerUseCaseScope.get<CredentialManagerUseCase>()
    }

    val context = LocalContext.current
    // Becomes a new value whenever the nav controller's top entry changes, which restarts the
    // effect keyed on it.
    val navBackStackEntry by state.navController.currentBackStackEntryAsState()
    // Each restart cancels the previous coroutine and launches a fresh one. A navigation from Home
    // to Menu, for example, cancels the old report and runs reportHomeScreenAvailability again
    // against the new back stack.
    LaunchedEffect(navBackStackEntry) {
        // repeatOnLifecycle runs the block each time the lifecycle reaches STARTED and cancels it
        // when it drops below. A background-then-foreground round trip therefore reports
        // availability again even if the entry did not change.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            reportHomeScreenAvailability(
                onHomeScreenAvailabilityChange = onHomeScreenAvailabilityChange,
                appState = state,
            )
        }
    }

    // Consume pending push link destination for automated navigation
    LaunchedEffect(uiState.pushLinkDestination) {
        // A null value means nothing is pending. The value is consumed only after navigate has been
        // called; that changes the key, and the relaunched effect then finds null and does nothing.
        uiState.pushLinkDestination?.let { destination ->
            state.navigator.navigate(destination = destination)

            onConsumePushLinkDestination()
        }
    }

    // Observe ui events
    // Keyed on the flow instance, so collection restarts only if a different flow is passed in.
    // Collection pauses below STARTED and resumes when the app returns to the foreground.
    LaunchedEffect(uiEvent) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The context, state and use case are captured when the effect starts. Because the
            // effect is keyed only on uiEvent, a later change to any of them is not seen by a
            // collection that is already running.
            collectUiEvents(
                source = uiEvent,
                appState = state,
                context = context,
                credentialManagerUseCase = credentialManagerUseCase,
            )
        }
    }
}
