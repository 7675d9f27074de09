/*
 * Renders the home feed screen and connects it to HomeViewModel, navigation results and one-off UI
 * events. The public HomeScreen resolves the view model from a Koin scope and collects its
 * UiState. It routes punch and recognition results to snackbars, navigation or the model, then
 * hands state and the model, as HomeScreenContract, to the private HomeScreen. That scaffold
 * crossfades between a loading shimmer and a pull-to-refresh LazyColumn, whose rows
 * homeScreenListItems builds: banners, account switch, skeleton, then cardItems dispatched by
 * type. One Animatable created at the top is shared by the event observer and the promoted content
 * carousel, and the list's first visible index flows back up to toggle the top bar title.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import android.Manifest
import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.accountswitch.AccountSwitchProvider
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.ComponentsTestIds
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyProfileTopBarActionIcon
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.aiassistant.PctyAiAssistantIconButton
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as ZestR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementsUiState
import com.brivivio.zalratra.homeimpl.domain.model.CalendarUiState
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationsUiState
import com.brivivio.zalratra.homeimpl.domain.model.GroupPostsUiState
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionsUiState
import com.brivivio.zalratra.homeimpl.domain.model.LatestRecognitionsUiState
import com.brivivio.zalratra.homeimpl.domain.model.MyTeamUiState
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentUiState
import com.brivivio.zalratra.homeimpl.domain.model.PunchUiState
import com.brivivio.zalratra.homeimpl.domain.model.PunchVersion
import com.brivivio.zalratra.homeimpl.domain.model.RetirementUiState
import com.brivivio.zalratra.homeimpl.domain.model.SocialCarouselUiState
import com.brivivio.zalratra.homeimpl.domain.model.TasksUiState
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffUiState
import com.brivivio.zalratra.homeimpl.domain.model.W2TaxFilingUiState
import com.brivivio.zalratra.homeimpl.presentation.components.CollapsingToolbar
import com.brivivio.zalratra.homeimpl.presentation.components.HomeCarouselPageSize
import com.brivivio.zalratra.homeimpl.presentation.components.MyTeamCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyAnnouncementsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyCelebrationsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyGroupPostsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyImpressionsCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctyRecentRecognitionCard
import com.brivivio.zalratra.homeimpl.presentation.components.PctySocialCarousel
import com.brivivio.zalratra.homeimpl.presentation.components.PctyTimeOffCard
import com.brivivio.zalratra.homeimpl.presentation.components.PromotedContentCard
import com.brivivio.zalratra.homeimpl.presentation.components.TasksCard
import com.brivivio.zalratra.homeimpl.presentation.components.W2TaxFilingCallout
import com.brivivio.zalratra.homeimpl.presentation.components.calendarcard.CalendarCard
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult
import com.brivivio.zalratra.punch.presentation.components.PunchCardProvider
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.presentation.components.PunchCardV2Provider
import com.brivivio.zalratra.retirementnative.presentation.RetirementCardProvider
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.OpenResultRecipient
import kotlin.math.PI
import kotlin.math.sin
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel


/**
 * Start destination of the root nav graph. The three recipients carry results back from the
 * recognition flow and both punch flows. `context` defaults to LocalContext and is only forwarded
 * to the event observer.
 */
@OptIn(ExperimentalPermissionsApi::class)
@RootNavGraph(start = true)
@Composable
fun HomeScreen(
    navigator: ScreenNavigator,
    giveRecognitionResultRecipient: OpenResultRecipient<Boolean>,
    punchFlowResultRecipient: OpenResultRecipient<PunchFlowResult>,
    punchFlowV2ResultRecipient: OpenResultRecipient<PunchFlowV2Result>,
    context: Context = LocalContext.current,
) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val koinScope = if (GlobalViewModel::class.java.isAssignableFrom(HomeViewModel::class.java)) {
        // Taken only when HomeViewModel's class implements GlobalViewModel. The check depends on
        // the class alone, so every composition picks the same scope.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when no owner is in composition. The owner's
    // ViewModelStore is what keeps one HomeViewModel instance across recompositions and
    // configuration changes.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Looks HomeViewModel up in the owner's store and builds it through koinScope only when the
    // store has none yet, so later compositions get the same instance.
    val model: HomeViewModel = resolveViewModel(
        HomeViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
    )
    // Tracks the notification permission state; nothing here requests it, it is only passed to the
    // event observer.
    val notificationPermissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    // Coroutines launched from this scope for punch snackbars are cancelled when HomeScreen leaves
    // composition.
    val scope = rememberCoroutineScope()
    giveRecognitionResultRecipient.onNavResultValue(model::onGiveRecognitionResultReceived)
    // Collects only while the lifecycle is at least STARTED; in the background the last collected
    // state stays in place.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts at 0f and survives recomposition. The same instance goes to the event observer and
    // down to PromotedContentCarousel, so whatever animates it through the observer shifts the
    // first promoted pages sideways.
    val scrollPercentage = remember { Animatable(0f) }
    // Keyed on Unit, so it starts once per entry into composition. repeatOnLifecycle restarts
    // collectPunchResultEvents each time the screen reaches STARTED and cancels it when the screen
    // drops below STARTED, so punch results are not handled while Home is stopped.
    LaunchedEffect(key1 = Unit, block = {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPunchResultEvents(model)
        }
    })

    // Snackbars from the punch results and from the event observer are read from
    // LocalSnackbarHostState inside this provider. The inner HomeScreen reads the same local for
    // PctyLegacySnackbarHost, so all of them share one host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        ScreenLifecycleObserver(onReenter = ScreenReenterAction(model))
        val uiEvent = model.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Restarts only when model.uiEvent returns a different object. The observer gets the
        // lifecycle, navigator, snackbar host, permission state, model and the shared Animatable,
        // which is everything it uses to act on an event.
        LaunchedEffect(uiEvent) {
            homeScreenEventObservingEffect(
                lifecycle = lifecycle,
                source = uiEvent,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                context = context,
                notificationPermission = notificationPermissionState,
                viewModel = model,
                promotedContentAnimation = scrollPercentage,
            )
        }

        // Success and Info stay on Home and show a snackbar in a coroutine from `scope`. Enqueued
        // navigates to the offline success destination, and Error opens the legacy failure screen
        // with the result's message.
        punchFlowResultRecipient.onNavResultValue { result: PunchFlowResult ->
            when (result) {
                is PunchFlowResult.Success  -> scope.launch { showSuccessSnackbar(result, snackbarHostState) }
                is PunchFlowResult.Info     -> scope.launch { showInfoSnackbar(result, snackbarHostState) }
                is PunchFlowResult.Enqueued -> navigator.navigate(DestinationTo.Home.OfflineSuccess)
                is PunchFlowResult.Error    -> navigator.navigate(PunchFailureScreenDestination(result.message))
            }
        }

        // Error opens the V2 failure screen and passes the result's own navArgs through unchanged.
        punchFlowV2ResultRecipient.onNavResultValue { result: PunchFlowV2Result ->
            when (result) {
                is PunchFlowV2Result.Error -> navigator.navigate(PunchFailureV2ScreenDestination(navArgs = result.navArgs))
                // A scheduled punch stays on Home; the view model turns it into a snackbar.
                PunchFlowV2Result.Scheduled -> model.onPunchResultEventReceived(PunchResult.Scheduled)
            }
        }

        // The model is passed as the HomeScreenContract, so the rest of the tree reaches it only
        // through contract methods.
        HomeScreen(uiState, navigator, model, scrollPercentage)
    }
}

/**
 * Holds no state besides the title toggle. Everything it shows comes from `state`, and every click
 * goes to `contract`.
 */
@Composable
private fun HomeScreen(
    state: HomeViewModel.UiState,
    navigator: ScreenNavigator,
    contract: HomeScreenContract,
    nudgeAnimatable: Animatable<Float, AnimationVector1D>,
) {
    // Non-zero once the content reports it; shows the title label in the top bar
    var triggerNudgeAnimation by remember {
        // Receives the list's first visible item index from HomeScreenContent. At index 0, the
        // welcome title row, the label is hidden; from index 1 on it shows. Because the value is
        // an Int, mutableIntStateOf avoids boxing it.
        mutableIntStateOf(0)
    }

    PctyScaffold(
        modifier = Modifier
            .testTag(HomeTestIds.rootView)
            .fillMaxSize(),
        navigator = navigator,
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                startAction = {
                    PctyProfileTopBarActionIcon(
                        onClick = contract::onProfileButtonClick,
                        enabled = true,
                        modifier = Modifier.testTag(HomeTestIds.profileButton)
                    )
                },
                labelContent = {
                    PctyCrossFadeTopBarTextLabel(
                        showLabel = triggerNudgeAnimation != 0,
                        text = stringResource(R.string.home_home_view),
                        color = legacyBackgroundWhite,
                        textAlign = TextAlign.Start
                    )
                },
                endActionRow = {
                    if (state.aiAssistantState is AiAssistantState.Visible) {
                        // isEnabled is read through the smart cast from the `is
                        // AiAssistantState.Visible` check above.
                        PctyAiAssistantIconButton(
                            isEnabled = state.aiAssistantState.isEnabled,
                            onClick = contract::onAiAssistantButtonClick,
                            color = Color.White
                        )
                    }
                    if (state.isChatVisible) {
                        // Enabled only when isOnline is exactly true. Both null and false disable
                        // the chat button while still showing it and its unread count.
                        PctyTopBarAction.PctyTopBarActionIconWithNotification(
                            modifier = Modifier.testTag(ComponentsTestIds.chatButton),
                            painter = painterResource(id = ZestR.drawable.ic_chat),
                            tint = Color.White,
                            onClick = contract::onChatButtonClick,
                            count = state.unreadMessageCount,
                            enabled = state.isOnline == true
                        )
                    }
                }
            )
        },
        backgroundColor = legacyGraphite300,
        content = {
            HomeScreenContent(navigator, state, contract, nudgeAnimatable) { triggerNudgeAnimation = it }
            val snackbarHostState = LocalSnackbarHostState.current
            PctyLegacySnackbarHost(
                snackbarHostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        bottom = spacing.space_md
                    )
            )
        },
    )
}
// endregion

@Composable
private fun HomeScreenContent(
    navigator: ScreenNavigator,
    state: HomeViewModel.UiState,
    contract: HomeScreenContract,
    animatable: Animatable<Float, AnimationVector1D>,
    onFirstVisibleCardIndexChange: (Int) -> Unit
) {
    // Only screenState is the animation target, so other UiState changes recompose the current
    // branch without a fade. Loaded and Error are different targets, so switching between them
    // still crossfades two copies of the success content.
    AnimatedContent(
        targetState = state.screenState,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "screen content"
    ) { screenState ->
        when (screenState) {
            // While loading, the whole screen is an animated shimmer, and neither the list nor the
            // banners are composed.
            HomeViewModel.UiState.ScreenState.Loading -> {
                HomeScreenShimmer(
                    animate = true,
                    modifier = Modifier.padding(top = spacing.space_xl)
                )
            }

            // An error still shows the feed. The difference appears in the list, where bannerItem
            // adds the retry banner when the network state is not offline.
            HomeViewModel.UiState.ScreenState.Loaded, HomeViewModel.UiState.ScreenState.Error -> {
                HomeScreenSuccessContent(
                    navigator = navigator,
                    state = state,
                    contract = contract,
                    animatable = animatable,
                    onFirstVisibleCardIndexChange = onFirstVisibleCardIndexChange
                )
            }
        }
    }
}

/**
 * Pairs pull-to-refresh with the feed list and reports the first visible index upward for the top
 * bar label.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HomeScreenSuccessContent(
    navigator: ScreenNavigator,
    state: HomeViewModel.UiState,
    contract: HomeScreenContract,
    animatable: Animatable<Float, AnimationVector1D>,
    onFirstVisibleCardIndexChange: (Int) -> Unit
) {
    // Remembered here so the index listener below and the LazyColumn observe the same scroll
    // state.
    val lazyColumnListState: LazyListState = rememberLazyListState()

    val refreshing = state.isRefreshing
    // Keeps one lambda instance for as long as `contract` is the same object, instead of a new
    // lambda on every recomposition.
    val onRefresh = remember(contract) {
        {
            contract.onPullToRefresh()
        }
    }

    // The indicator follows state.isRefreshing. Releasing a pull past the threshold calls
    // onRefresh, which calls contract.onPullToRefresh.
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)

    // Listener to check first visible item and report its index
    LaunchedEffect(lazyColumnListState) {
        // snapshotFlow re-emits whenever the observed index changes. distinctUntilChanged drops
        // repeats, so the callback, and the state write in the inner HomeScreen, happen only on
        // real index changes. Keyed on the list state, the effect runs for as long as this content
        // is composed.
        snapshotFlow { lazyColumnListState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collectLatest { firstVisibleCardIndex ->
                onFirstVisibleCardIndexChange(firstVisibleCardIndex)
            }
    }

    // pullRefresh sits on the Box around the list so it receives the list's nested-scroll deltas
    // when the list is already at its top.
    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState)
            .testTag(HomeTestIds.successContentView),
        contentAlignment = Alignment.TopStart
    ) {

        HomeScreenSuccessContentLazyColumn(
            contract = contract,
            navigator = navigator,
            lazyListState = lazyColumnListState,
            uiState = state,
            promotedContentAnimationY = animatable
        )

        // Declared after the list so it draws on top of it, centred at the top edge.
        PullRefreshIndicator(state.isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }

}

@Composable
private fun HomeScreenSuccessContentLazyColumn(
    contract: HomeScreenContract,
    navigator: ScreenNavigator,
    lazyListState: LazyListState,
    uiState: HomeViewModel.UiState,
    promotedContentAnimationY: Animatable<Float, AnimationVector1D>,
) {
    // The modifier order matters: overscrollMask is applied first, so its drawBehind paints under
    // the list items.
    LazyColumn(
        modifier = Modifier
            .overscrollMask(listState = lazyListState)
            .testTag(HomeTestIds.successContentScrollingContainer)
            .fillMaxSize(),
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 88.dp)
    ) {
        homeScreenListItems(
            uiState = uiState,
            navigator = navigator,
            promotedContentAnimation = promotedContentAnimationY,
            contract = contract
        )
    }
}

/**
 * Paints a band of legacyGraphite1300 across the top of the list while the list rests at, or
 * bounces past, its top.
 */
@Composable
private fun Modifier.overscrollMask(listState: LazyListState): Modifier {
    // 4dp in pixels at the current density, for example 10px at density 2.5.
    val bounceTopPx = with(LocalDensity.current) { 4.dp.toPx() }
    // derivedStateOf turns two scroll values into one Boolean, so readers are invalidated only
    // when it flips. With bounceTopPx of 10, first index 0 and offset 3 give true, and offset 12
    // or first index 1 give false.
    val isOverscrolled by remember(listState) {
        derivedStateOf {
            listState.firstVisibleItemIndex == 0 &&
                listState.firstVisibleItemScrollOffset < bounceTopPx
        }
    }

    // isOverscrolled is read inside the draw lambda, so a change only re-runs drawing, not
    // composition.
    return drawBehind {
        if (isOverscrolled) {
            // Cover the bounce-over area at the top of the scroll container with opaque colour.
            drawRect(
                color = legacyGraphite1300,
                size = Size(width = size.width, height = bounceTopPx)
            )
        }
    }
}

/**
 * Builds the home feed as lazy-list entries: the welcome title and status rows first, then the
 * account switch banner, the skeleton and the cards in `cardItems` order.
 * `promotedContentAnimation` is owned by the caller and only passed through to the promoted content
 * carousel.
 */
private fun LazyListScope.homeScreenListItems(
    uiState: HomeViewModel.UiState,
    navigator: ScreenNavigator,
    contract: HomeScreenContract,
    promotedContentAnimation: Animatable<Float, AnimationVector1D>,
) {
    // The welcome title with the quick-action chips heads the list. `isOnline` is nullable: only
    // an explicit `false` shows the offline banner below; while it is `null`, no offline row
    // appears.
    welcomeTitleItem(uiState, contract)
    // At most one status banner is added, in priority order: offline, then screen Error, then
    // emergency mode. When the app is offline and in the Error state, only the disconnected banner
    // appears.
    when {
        uiState.isOnline == false -> {
            disconnectedBannerItem(contract)
        }

        uiState.screenState == HomeViewModel.UiState.ScreenState.Error -> {
            bannerItem(contract)
        }

        uiState.isInEmergencyMode -> {
            // Banner and spacer share one lazy item, so they scroll and recycle together.
            item {
                PctyEmergencyModeBanner()
                HomeSpacer()
            }
        }
    }

    // The account switch row comes after any status banner and before the skeleton and cards.
    if (uiState.isAccountSwitchVisible) {
        accountSwitchItem(navigator, contract)
    }

    if (uiState.isSkeletonLoadingVisible) {
        // A static, non-animated shimmer. It is added independently of cardItems, so both can
        // appear at once when the state sets both.
        item { HomeScreenShimmer(false) }
    }

    // Each entry is dispatched by its runtime type to the card composable for it, with clicks
    // bound to contract methods. Items have no key, so Compose identifies them by position in
    // cardItems.
    itemsIndexed(uiState.cardItems) { index, item ->
        when (item) {
            is PunchUiState -> when (item.version) {
                PunchVersion.V2 -> {
                    // The provider is resolved during composition. The V2 and legacy providers
                    // take the same nine callbacks positionally, so their order here must match
                    // the provider's parameter order.
                    scopedKoinInject<PunchCardV2Provider>().PunchCard(
                        navigator,
                        contract::onPunchNotAvailableTrackRequest,
                        contract::onPunchDefaultOptionTrackRequest,
                        contract::onPunchOtherOptionTrackRequest,
                        contract::onViewPunchErrorsButtonClick,
                        contract::onViewPunchActivityButtonClick,
                        contract::onNoGpsLocationTrackRequest,
                        contract::onLocationInfoUpdatedTrackRequest,
                        contract::onLocationForecastClickTrackRequest,
                        modifier = Modifier.padding(horizontal = spacing.space_xl),
                    )
                }

                PunchVersion.Legacy -> {
                    // Same callbacks in the same order as the V2 branch. Only the resolved
                    // provider type differs.
                    scopedKoinInject<PunchCardProvider>().PunchCard(
                        navigator,
                        contract::onPunchNotAvailableTrackRequest,
                        contract::onPunchDefaultOptionTrackRequest,
                        contract::onPunchOtherOptionTrackRequest,
                        contract::onViewPunchErrorsButtonClick,
                        contract::onViewPunchActivityButtonClick,
                        contract::onNoGpsLocationTrackRequest,
                        contract::onLocationInfoUpdatedTrackRequest,
                        contract::onLocationForecastClickTrackRequest,
                        modifier = Modifier.padding(horizontal = spacing.space_xl),
                    )
                }
            }

            is TasksUiState -> TasksCard(
                data = item,
                onButtonClick = contract::onViewAllTasksButtonClick,
            )

            is TimeOffUiState -> {
                // Request and view-more clicks both go to the contract. The card gets the item as
                // its data.
                PctyTimeOffCard(
                    data = item,
                    onRequestTimeOffClick = contract::onRequestTimeOffClick,
                    onViewMoreTimeOffClick = contract::onViewMoreTimeOffClick,
                )
            }

            is SocialCarouselUiState -> PctySocialCarousel(
                socialCarousel = item,
                modifier = Modifier.testTag(HomeTestIds.socialCarousel),
                onGiveRecognitionButtonClick = contract::onRecognitionAndRewardsGiveClick,
                contentForItem = { carouselItem -> HomeScreenCarouselItemContent(contract)(carouselItem) },
            )

            is AnnouncementsUiState -> {
                // Per-item clicks and the view-all button reach the contract through separate
                // methods.
                PctyAnnouncementsCard(
                    data = item,
                    onItemClick = contract::onAnnouncementClick,
                    onViewAllButtonClick = contract::onViewAllAnnouncementsButtonClick,
                )
            }

            is CelebrationsUiState -> {
                // The test tag identifies this card in UI tests through HomeTestIds.
                PctyCelebrationsCard(
                    data = item,
                    onCelebrationClick = contract::onCelebrationClick,
                    onViewAllButtonClick = contract::onViewAllCelebrationsButtonClick,
                    modifier = Modifier.testTag(HomeTestIds.recentCelebrationsCard),
                )
            }

            is GroupPostsUiState -> {
                PctyGroupPostsCard(
                    state = item,
                    onShowAllGroupsClick = contract::onShowAllGroupsClick,
                )
            }

            is ImpressionsUiState -> {
                // The card exposes three actions: detail, give and show all, each mapped to its
                // own contract method.
                PctyImpressionsCard(
                    data = item,
                    onImpressionDetailClick = contract::onImpressionDetailClick,
                    onGiveImpressionClick = contract::onGiveImpressionClick,
                    onShowAllImpressionsClick = contract::onShowAllImpressionsClick,
                )
            }

            is LatestRecognitionsUiState -> {
                // Give recognition here uses the same contract method as the social carousel's
                // give button.
                PctyRecentRecognitionCard(
                    data = item,
                    onRecognitionItemClick = contract::onRecognitionAndRewardsDetailClick,
                    onGiveRecognitionButtonClick = contract::onRecognitionAndRewardsGiveClick,
                    onViewAllButtonClick = contract::onRecognitionAndRewardsShowAllClick,
                    modifier = Modifier.testTag(HomeTestIds.recentRecognitionsCard),
                )
            }

            is W2TaxFilingUiState -> {
                // The callout takes no data from the item. Only the item's type selects it.
                W2TaxFilingCallout(
                    onCloseButtonClick = contract::onTaxBannerCloseClick,
                    onGoToTaxFormButtonClick = contract::onGoToTaxFormClick,
                )
            }

            is PromotedContentUiState -> {
                // Receives the screen-level Animatable, so the offset driven from the event
                // observer reaches the first pages of this carousel.
                PromotedContentCarousel(item.items, contract::onPromotedContentItemClick, promotedContentAnimation)
            }

            is MyTeamUiState -> {
                MyTeamCard(
                    data = item,
                    onOpenMyTeamClick = contract::onOpenMyTeamClick,
                    onViewInOrgChartClick = {},
                    onViewPersonRecordClick = contract::onOpenSingleEmployeeRecordClick,
                    onViewTimeCardClick = {},
                    onViewWorkflowsClick = {},
                    onGiveRecognitionClick = contract::onGiveRecognitionClick,
                )
            }

            is CalendarUiState -> {
                // Padded horizontally like the punch cards. Tabs, items and the full calendar
                // button each call their own contract method.
                CalendarCard(
                    uiState = item,
                    onItemClick = contract::onCalendarItemClick,
                    onTabClick = contract::onCalendarTabClick,
                    onViewFullCalendarButtonClick = contract::onViewFullCalendarButtonClick,
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                )
            }

            is RetirementUiState -> {
                // Resolved from Koin like the punch cards. It gets a default Modifier and the
                // item's ttl passed through unchanged.
                scopedKoinInject<RetirementCardProvider>()
                    .Card(navigator, Modifier, item.ttl)
            }
        }

        // applies a space between each card, except the last card.
        if (index < uiState.cardItems.lastIndex) {
            // The spacer lives inside the card's own lazy item. With three cards, indices 0 and 1
            // get a spacer and index 2, the lastIndex, does not.
            HomeSpacer()
        }
    }
}

/**
 * Always the first row of the feed. Its index 0 is what hides the top bar label until it scrolls
 * away.
 */
private fun LazyListScope.welcomeTitleItem(
    state: HomeViewModel.UiState,
    contract: HomeScreenContract,
) {
    // Each `contract::method` reference creates a new function object. remember(contract) keeps
    // one instance per contract, so CollapsingToolbar receives the same callbacks across
    // recompositions.
    item {
        CollapsingToolbar(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(HomeTestIds.welcomeTitle),
            title = state.welcomeTitle.asString(),
            chips = state.homePageChips,
            onChipClick = remember(contract) { contract::onChipClick },
            showEditChips = state.canEditChips,
            onEditChipsClick = remember(contract) { contract::onEditChipsClick },
            isCutoutEnabled = state.includeBottomCutout,
        )
    }
}

/**
 * Added only when isOnline is false. Retry goes to the contract's connection retry, not the
 * general retry used for the Error banner.
 */
private fun LazyListScope.disconnectedBannerItem(contract: HomeScreenContract) {
    item {
        PctyDisconnectedBanner(
            onRetryClick = remember(contract) { contract::onRetryConnectionButtonClick },
            modifier = Modifier.testTag(HomeTestIds.disconnectedBanner),
        )
        HomeSpacer()
    }
}

/**
 * Shown only for the Error screen state when the app is not offline. Its retry button calls
 * contract.onRetryButtonClick.
 */
private fun LazyListScope.bannerItem(contract: HomeScreenContract) {
    item {
        PctyBanner(
            leadingIcon = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled),
            message = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.components_banner_error),
            backgroundColor = legacyErrorMediumRed,
            contentColor = legacyWhite,
        ) {
            OutlinedButton(
                text = stringResource(
                    id = com.brivivio.zalratra.corepresentation.R.string.components_button_retry,
                ),
                onClick = remember(contract) { contract::onRetryButtonClick },
            )
        }
        HomeSpacer()
    }
}

/**
 * Card for switching accounts, resolved from Koin each time this item is composed.
 */
private fun LazyListScope.accountSwitchItem(
    navigator: ScreenNavigator,
    contract: HomeScreenContract,
) {
    item {
        // Uses the user session scope when AccountSwitchProvider implements UserSessionScope, and
        // the global scope otherwise. This check runs against UserSessionScope, while the view
        // model check runs against GlobalViewModel.
        val scope: Scope = if (UserSessionScope::class.java.isAssignableFrom(AccountSwitchProvider::class.java)) {
            Injector.getUserSessionScope()
        } else {
            Injector.getGlobalScope()
        }
        // Resolution happens inside the item, so the provider is only looked up once the row is
        // actually composed.
        val accountSwitchProvider = koinInject<AccountSwitchProvider>(scope = scope)
        accountSwitchProvider.AccountSwitchCard(
            navigator = navigator,
            onClick = remember(contract) { contract::onAccountSwitchCardClick },
            modifier = Modifier.padding(horizontal = spacing.space_xl),
        )
        HomeSpacer()
    }
}

/**
 * Horizontal pager of promoted items. Its first two pages are offset sideways by a sine of the
 * shared Animatable.
 */
@Composable
private fun PromotedContentCarousel(
    items: List<PromotedContentItemUiState>,
    onItemClicked: (PromotedContentItemUiState) -> Unit,
    animatable: Animatable<Float, AnimationVector1D>,
    modifier: Modifier = Modifier,
) {
    val itemContentPadding = spacing.space_xl
    // The page count is a function reference that is read lazily, so the pager follows the current
    // size of this items list.
    val pagerState = rememberPagerState(pageCount = items::size)
    val density = LocalDensity.current
    // The maximum sideways shift: 10dp in pixels, for example 25px at density 2.5.
    val maxX = with(density) { 10.dp.toPx() }
    // Horizontal offset following one full sine period of the animation, up to 10dp.
    val translationX = remember {
        // Computed as -sin(value × 2π) × maxX. With maxX of 25px, value 0 gives 0, 0.25 gives
        // -25px, 0.5 gives 0, 0.75 gives +25px and 1 returns to 0.
        derivedStateOf {
            -sin(animatable.value.toDouble() * PI * 2).toFloat() * maxX
        }
    }
    // Each page gets the State object rather than its value, so reading the offset is deferred to
    // the page's graphics layer.
    HorizontalPager(
        state = pagerState,
        contentPadding = PaddingValues(horizontal = itemContentPadding),
        pageSize = HomeCarouselPageSize(
            horizontalPadding = itemContentPadding,
        ),
        pageSpacing = spacing.space_xl,
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) { page ->
        PromotedContentCarouselItem(
            state = translationX,
            index = page,
            items = items,
            onPromotedContentItemClicked = onItemClicked,
        )
    }
}

/**
 * The offset is read inside graphicsLayer, so each animation frame updates only the layer's
 * translation and does not recompose the card.
 */
@Composable
private fun PagerScope.PromotedContentCarouselItem(
    state: State<Number>,
    index: Int,
    items: List<PromotedContentItemUiState>,
    onPromotedContentItemClicked: (PromotedContentItemUiState) -> Unit,
) {
    // `index` comes from the pager, whose page count is items.size, so it stays within the list's
    // bounds.
    val item = items[index]
    // Clicks pass the whole item to the callback, which here is
    // contract.onPromotedContentItemClick.
    PromotedContentCard(
        title = item.title,
        imageUrl = item.imageUrl,
        cacheKey = item.fileKey,
        onClick = { onPromotedContentItemClicked(item) },
        modifier =
            Modifier.graphicsLayer {
                // Only the first two pages are shifted by the animated offset.
                translationX = if (index <= 1) state.value.toFloat() else 0f
            },
    )
}

@Composable
private fun HomeSpacer() {
    // Standard vertical gap of spacing.space_xl, used after banners, the account switch card and
    // between cards.
    Spacer(modifier = Modifier.height(spacing.space_xl))
}
