/*
 * Builds the home screen with Jetpack Compose. The public HomeScreen registers HomeViewModel with
 * the injector if needed and resolves it. It then routes the model's UI events, resume callbacks
 * and give-recognition navigation results back into the model, and hands the collected UiState
 * plus a HomeScreenCallbacks bundle of model method references to a stateless internal HomeScreen.
 * That overload builds the scaffold and top bar, and HomeScreenContent cross-fades between a
 * shimmer placeholder and a pull-to-refresh lazy list. The list's first visible index travels back
 * up through a callback into state owned by the internal HomeScreen, which passes it to
 * HomeActions in the top bar.
 */
package com.brivivio.zalratra.homepresentation.screens

import android.Manifest
import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.errorMediumRed
import com.brivivio.zalratra.corepresentation.theme.graphite1300
import com.brivivio.zalratra.corepresentation.theme.graphite200
import com.brivivio.zalratra.corepresentation.theme.graphite300
import com.brivivio.zalratra.corepresentation.theme.graphite400
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.white
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.homepresentation.components.PctyAnnouncementsCard
import com.brivivio.zalratra.homepresentation.components.PctyCelebrationsCard
import com.brivivio.zalratra.homepresentation.components.PctyCollapsingToolbar
import com.brivivio.zalratra.homepresentation.components.PctyGroupPostsCard
import com.brivivio.zalratra.homepresentation.components.PctyImpressionsCard
import com.brivivio.zalratra.homepresentation.components.PctyRecentRecognitionCard
import com.brivivio.zalratra.homepresentation.components.PctyTasksCard
import com.brivivio.zalratra.homepresentation.model.AnnouncementsUiState
import com.brivivio.zalratra.homepresentation.model.CelebrationsUiState
import com.brivivio.zalratra.homepresentation.model.GroupPostsUiState
import com.brivivio.zalratra.homepresentation.model.ImpressionsUiState
import com.brivivio.zalratra.homepresentation.model.LatestRecognitionsUiState
import com.brivivio.zalratra.homepresentation.model.TasksUiState
import com.brivivio.zalratra.homepresentation.model.W2TaxFillingUiState
import com.brivivio.zalratra.homepresentation.screens.destinations.HomeScreenDestination
import com.brivivio.zalratra.punch.components.PunchEmergencyBanner
import com.brivivio.zalratra.punch.components.TlmHealthyBanner
import com.brivivio.zalratra.punch.components.punchcard.PunchCard
import com.brivivio.zalratra.punch.domain.model.analytics.PunchAnalyticsEvent
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.androidx.compose.getViewModel
import org.koin.core.module.dsl.new
import com.brivivio.zalratra.w2api.R as W2R

/**
 * Navigation entry point, marked as the root graph's start destination. context defaults to the
 * composition's LocalContext, and callers may pass another; it is only forwarded to the UI event
 * handler.
 */
@OptIn(ExperimentalPermissionsApi::class)
@RootNavGraph(start = true)
@Composable
@Suppress("LongMethod")
fun HomeScreen(
    navigator: ScreenNavigator,
    injector: Injector,
    giveRecognitionResultRecipient: OpenResultRecipient<Boolean>,
    context: Context = LocalContext.current,
) {
    // Registers the view model factory on first use
    if (!injector.koinApp.koin.containsDefinition(HomeViewModel::class)) {
        // The containsDefinition check keeps the module from being loaded again on every
        // recomposition or later visit, because this code runs each time the composable executes.
        injector.modules(
            module {
                // Registered as a factory, so Koin builds a new HomeViewModel from its constructor
                // each time the definition itself is resolved.
                InjectorModuleDefinition(module.factory { new(::HomeViewModel) })
            },
        )
    }
    // The test is on classes, not instances, so it gives the same answer on every call. The global
    // scope is used only when HomeViewModel extends or implements GlobalViewModel; otherwise the
    // model comes from the user session scope.
    val scope =
        if (GlobalViewModel::class.java.isAssignableFrom(HomeViewModel::class.java)) {
            injector.globalScope
        } else {
            injector.userSessionScope
        }
    // Koin's compose getViewModel keeps the instance in the current ViewModelStoreOwner, so
    // recompositions reuse the same model instead of resolving the factory again.
    val model = getViewModel<HomeViewModel>(scope = scope)
    // The remembered permission state is not requested here. It is passed to every UI event so the
    // event's own handle logic can use it.
    val notificationPermission = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)

    // Receives what the give-recognition destination sends back. A cancelled result is ignored,
    // and only a delivered Boolean reaches the model.
    giveRecognitionResultRecipient.onNavResult { result ->
        when (result) {
            NavResult.Canceled -> {}
            is NavResult.Value -> {
                model.onGiveRecognitionResultReceived(result.value)
            }
        }
    }

    // Both the event collector and the PctySnackbarHost in the inner HomeScreen read
    // LocalSnackbarHostState inside this block, so they see the same host state.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        // model.onResume is supplied as the resume callback, so the model is told each time the
        // observer reports a resume.
        ScreenLifecycleObserver(onResume = model::onResume)

        // Keyed on the flow object, so collection starts once and restarts only if the model
        // exposes a different flow; it is cancelled when this composable leaves composition. Each
        // event handles itself with everything it may need: navigation, snackbar, context,
        // permission and the model.
        LaunchedEffect(model.uiEvent) {
            model.uiEvent.collect { event ->
                event.handle(
                    navigator = navigator,
                    snackbarHostState = snackbarHostState,
                    context = context,
                    notificationPermission = notificationPermission,
                    model = model,
                )
            }
        }

        // Recomposes this scope on every new UiState emission; uiState always holds the latest
        // value.
        val uiState by model.uiState.collectAsState()

        // Every callback is a method reference on model, so the inner overload never touches
        // HomeViewModel directly. Previews can therefore pass a default HomeScreenCallbacks().
        HomeScreen(
            injector = injector,
            state = uiState,
            navigator = navigator,
            callbacks =
                HomeScreenCallbacks(
                    onPullToRefresh = model::onPullToRefresh,
                    onRetryConnectionButtonClick = model::onRetryConnectionButtonClick,
                    onRetryButtonClick = model::onRetryButtonClick,
                    onChatClick = model::onChatClick,
                    onProfileClick = model::onProfileClick,
                    onChipClick = model::onChipClick,
                    onEditChipsClick = model::onEditChipsClick,
                    onOtherPunchButtonClick = model::onOtherPunchButtonClick,
                    onDefaultPunchButtonClick = model::onDefaultPunchButtonClick,
                    onViewPunchErrorsButtonClick = model::onViewPunchErrorsButtonClick,
                    onViewPunchActivityButtonClick = model::onViewPunchActivityButtonClick,
                    onTasksCardClick = model::onTasksCardClick,
                    onViewAllTasksButtonClick = model::onViewAllTasksButtonClick,
                    onAnnouncementClick = model::onAnnouncementClick,
                    onAnnouncementsCardClick = model::onAnnouncementsCardClick,
                    onViewAllAnnouncementsButtonClick = model::onViewAllAnnouncementsButtonClick,
                    onCelebrationCardClick = model::onCelebrationCardClick,
                    onCelebrationClick = model::onCelebrationClick,
                    onViewAllCelebrationsButtonClick = model::onViewAllCelebrationsButtonClick,
                    onShowAllGroupsClick = model::onShowAllGroupsClick,
                    onGiveImpressionClick = model::onGiveImpressionClick,
                    onImpressionDetailClick = model::onImpressionDetailClick,
                    onShowAllImpressionsClick = model::onShowAllImpressionsClick,
                    onRecognitionAndRewardsDetailClick = model::onRecognitionAndRewardsDetailClick,
                    onRecognitionAndRewardsGiveClick = model::onRecognitionAndRewardsGiveClick,
                    onRecognitionAndRewardsShowAllClick = model::onRecognitionAndRewardsShowAllClick,
                    onW2TaxBannerClick = model::onW2TaxBannerClick,
                    onW2TaxBannerCloseClick = model::onW2TaxBannerCloseClick,
                ),
        )
    }
}

/**
 * Stateless layout driven only by state and callbacks; it owns just the first-visible-index value
 * that the list and the top bar share.
 */
@Composable
internal fun HomeScreen(
    injector: Injector,
    state: HomeViewModel.UiState,
    navigator: ScreenNavigator,
    callbacks: HomeScreenCallbacks,
) {
    // Kept here rather than in the list so the top bar can read it. It is written through
    // onFirstVisibleCardIndexChange and starts at 0 before the list reports anything.
    var firstVisibleCardIndex by remember { mutableIntStateOf(0) }

    // The content lambda has a Box-like receiver (align with a two-axis Alignment is used below),
    // so children stack in declaration order.
    PctyScaffold(
        modifier =
            Modifier
                .testTag(HomeTestIds.rootView)
                .fillMaxSize(),
        backgroundColor = graphite300,
        topBar = {
            PctyTopBar(
                backgroundColor = graphite1300,
                navigationIcon = if (state.isChatVisible) { { ChatIcon(state, callbacks) } } else null,
                actions = { HomeActions(firstVisibleCardIndex) },
                title = { HomeTitle(callbacks) },
            )
        },
        navigator = navigator,
    ) {
        HomeScreenContent(
            injector = injector,
            state = state,
            callbacks = callbacks,
            onFirstVisibleCardIndexChange = { firstVisibleCardIndex = it },
        )

        // Declared after the content so it is drawn above the list. It is anchored bottom-centre
        // with the padding for screens without a floating action button.
        PctySnackbarHost(
            hostState = LocalSnackbarHostState.current,
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        bottom = dimensionResource(id = R.dimen.snackbar_bottom_padding_without_fab),
                    ),
        )
    }
}

@Composable
internal fun HomeScreenContent(
    injector: Injector,
    state: HomeViewModel.UiState,
    callbacks: HomeScreenCallbacks,
    onFirstVisibleCardIndexChange: (Int) -> Unit,
) {
    // Only a change of screenState starts a fade. Loaded and Error render the same composable, but
    // moving between them still cross-fades because the target changed. Inside the lambda only
    // screenState comes from the animation; state is always the latest outer value.
    AnimatedContent(
        targetState = state.screenState,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "screen content",
    ) { screenState ->
        when (screenState) {
            // While loading, only the shimmer placeholder shows, with extra top padding; there is
            // no pull-to-refresh in this state.
            HomeViewModel.UiState.ScreenState.Loading -> HomeScreenShimmer(animate = true, modifier = Modifier.padding(top = MaterialTheme.spacing.m))
            // Error shares the loaded list. The red retry banner is added inside
            // homeScreenListItems when screenState is Error.
            HomeViewModel.UiState.ScreenState.Loaded, HomeViewModel.UiState.ScreenState.Error -> HomeScreenSuccessContent(injector, state, callbacks, onFirstVisibleCardIndexChange)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HomeScreenSuccessContent(
    injector: Injector,
    state: HomeViewModel.UiState,
    callbacks: HomeScreenCallbacks,
    onFirstVisibleCardIndexChange: (Int) -> Unit,
) {
    val lazyListState = rememberLazyListState()
    // The indicator stays visible for as long as state.isRefreshing is true, so the refresh ends
    // only when the model clears that flag.
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = state.isRefreshing,
            onRefresh = { callbacks.onPullToRefresh() },
        )

    // Reads only the first visible index, and distinctUntilChanged drops repeats. For example,
    // scrolling inside item 0 changes only the offset and reports nothing, while moving so that
    // item 2 is at the top reports 2 once. Keyed on lazyListState, so this effect starts once per
    // list state.
    LaunchedEffect(lazyListState) {
        snapshotFlow { lazyListState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collectLatest { onFirstVisibleCardIndexChange(it) }
    }

    // pullRefresh picks up nested scroll from the lazy list inside, so pulling down at the top of
    // the list drives pullRefreshState.
    Box(
        modifier =
            Modifier
                .pullRefresh(pullRefreshState)
                .testTag(HomeTestIds.successContentView),
        contentAlignment = Alignment.TopStart,
    ) {
        HomeScreenSuccessContentLazyColumn(callbacks, injector, lazyListState, state)
        // Declared after the list so it draws above it, centred at the top of the box.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

@Composable
private fun HomeScreenSuccessContentLazyColumn(
    callbacks: HomeScreenCallbacks,
    injector: Injector,
    state: LazyListState,
    uiState: HomeViewModel.UiState,
) {
    // The bottom content padding keeps the last card clear of the screen edge when the list is
    // scrolled to the end.
    LazyColumn(
        modifier =
            Modifier
                .overscrollMask(state)
                .fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(bottom = dimensionResource(id = R.dimen.dimen_22)),
    ) {
        homeScreenListItems(uiState, injector, callbacks)
    }
}

/**
 * composed lets this modifier use remember and LocalDensity at each call site. It draws a short
 * shadow at the top once the list has moved away from its starting position.
 */
private fun Modifier.overscrollMask(lazyListState: LazyListState) =
    composed {
        // Converted to pixels for the current density, e.g. 8px at density 2.0.
        val shadowSize = LocalDensity.current.run { 4.dp.toPx() }

        // derivedStateOf turns constant scroll updates into a Boolean that changes only when
        // crossing the threshold. With 8px, it is true when the first item is scrolled by more
        // than 8px or any later item is first.
        val shadowVisibility by remember(lazyListState) {
            derivedStateOf {
                lazyListState.firstVisibleItemIndex > 0 || lazyListState.firstVisibleItemScrollOffset > shadowSize
            }
        }

        // The flag is read in the draw phase, so a change only invalidates drawing, not layout.
        drawBehind {
            if (shadowVisibility) {
                // Paints a strip of shadowSize height from 20% black down to transparent across
                // the full width; it is painted before the list's own content.
                drawRect(
                    brush = Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.2f), Color.Transparent), endY = shadowSize),
                    size = size.copy(height = shadowSize),
                )
            }
        }
    }

/**
 * Emits list items in a fixed order: welcome toolbar, at most one status banner, W2 callout, punch
 * card, skeleton, then the cards. isOnline is nullable, and null satisfies neither the online nor
 * the offline checks.
 */
@Suppress("LongMethod")
private fun LazyListScope.homeScreenListItems(
    uiState: HomeViewModel.UiState,
    injector: Injector,
    callbacks: HomeScreenCallbacks,
) {
    // The toolbar appears only when isOnline is exactly true, not when it is null.
    if (uiState.isOnline == true) {
        item {
            PctyCollapsingToolbar(
                modifier =
                    Modifier
                        .animateContentSize()
                        .fillMaxWidth()
                        .testTag(HomeTestIds.welcomeTitle),
                title = uiState.welcomeTitle.asString(),
                onChipClick = callbacks.onChipClick,
                onEditChipsClick = callbacks.onEditChipsClick,
                homePageChips = uiState.homePageChips,
                canEditChips = uiState.canEditChips,
                includeBottomCutout = uiState.includeBottomCutout,
            )
        }
    }

    when {
        // The first matching branch wins, so at most one banner shows. For example, being offline
        // while screenState is Error shows only the disconnected banner.
        uiState.isOnline == false -> {
            item {
                PctyDisconnectedBanner(
                    modifier =
                        Modifier
                            .testTag(HomeTestIds.disconnectedBanner),
                    onRetryConnectionButtonClick = callbacks.onRetryConnectionButtonClick,
                )
                // The spacer lives inside the same item as the banner, so the gap disappears along
                // with it.
                HomeSpacer()
            }
        }

        // Reached only when isOnline is true or null. This is the banner that lets Error share the
        // loaded layout.
        uiState.screenState == HomeViewModel.UiState.ScreenState.Error -> {
            item {
                PctyBanner(
                    painter = painterResource(id = R.drawable.ic_info),
                    text = stringResource(id = R.string.components_banner_error),
                    contentColor = white,
                    backgroundColor = errorMediumRed,
                    action = {
                        IconButton(onClick = callbacks.onRetryButtonClick) {
                            Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                        }
                    },
                )
                // Same pattern as above: the gap belongs to the banner item. The TLM and emergency
                // banners below add no spacer.
                HomeSpacer()
            }
        }

        // Shown only when the connection and error checks above both fail.
        uiState.isTlmHealthy.not() -> {
            item {
                TlmHealthyBanner()
            }
        }

        // Reached only when TLM is healthy and no earlier banner matched.
        uiState.isInEmergencyMode -> {
            item {
                PunchEmergencyBanner()
            }
        }
    }

    // Not gated on isOnline, so it can show even when cards are hidden. The two trailing lambdas
    // are positional: the first opens the W2 flow and the second dismisses it.
    if (uiState.cardItems.any { it is W2TaxFillingUiState }) {
        item {
            PctyCallout(
                text = stringResource(W2R.string.w2_tax_banner_title),
                type = CalloutType.Info,
                modifier = Modifier.padding(horizontal = MaterialTheme.spacing.m),
                layout = CalloutLayout.SingleLine,
                {
                    IconButton(onClick = callbacks.onW2TaxBannerClick) {
                        Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null)
                    }
                },
                {
                    IconButton(onClick = callbacks.onW2TaxBannerCloseClick) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                },
            )
        }
    }

    // Nullable flag; both null and false hide the punch card.
    if (uiState.isPunchCardVisible == true) {
        item {
            PunchCard(
                punchNotAvailableOnHome = PunchAnalyticsEvent.punchNotAvailableOnHome,
                route = HomeScreenDestination.route,
                onDefaultPunchButtonClick = callbacks.onDefaultPunchButtonClick,
                onOtherPunchButtonClick = callbacks.onOtherPunchButtonClick,
                onViewPunchErrorsButtonClick = callbacks.onViewPunchErrorsButtonClick,
                onViewPunchActivityButtonClick = callbacks.onViewPunchActivityButtonClick,
                injector = injector,
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.dimen_4)),
            )
            HomeSpacer()
        }
    }

    // Independent of screenState and isOnline, so the skeleton can show alongside the cards.
    if (uiState.isSkeletonLoadingVisible) {
        item {
            HomeScreenShimmer(animate = true)
        }
    }

    // Cards are listed only when isOnline is exactly true. No keys are given, so items are tracked
    // by position.
    if (uiState.isOnline == true) {
        itemsIndexed(uiState.cardItems) { index, item ->
            when (item) {
                is TasksUiState -> {
                    PctyTasksCard(
                        modifier = Modifier.testTag(HomeTestIds.tasksCard),
                        state = item,
                        onTasksCardClick = callbacks.onTasksCardClick,
                        onViewAllTasksButtonClick = callbacks.onViewAllTasksButtonClick,
                    )
                }

                is AnnouncementsUiState -> {
                    PctyAnnouncementsCard(
                        state = item,
                        onAnnouncementClick = callbacks.onAnnouncementClick,
                        onAnnouncementsCardClick = callbacks.onAnnouncementsCardClick,
                        onViewAllAnnouncementsButtonClick = callbacks.onViewAllAnnouncementsButtonClick,
                    )
                }

                is CelebrationsUiState -> {
                    PctyCelebrationsCard(
                        state = item,
                        onCelebrationCardClick = callbacks.onCelebrationCardClick,
                        onCelebrationClick = callbacks.onCelebrationClick,
                        onViewAllCelebrationsButtonClick = callbacks.onViewAllCelebrationsButtonClick,
                    )
                }

                is GroupPostsUiState -> {
                    PctyGroupPostsCard(
                        state = item,
                        onShowAllGroupsClick = callbacks.onShowAllGroupsClick,
                    )
                }

                is ImpressionsUiState -> {
                    PctyImpressionsCard(
                        state = item,
                        onImpressionDetailClick = callbacks.onImpressionDetailClick,
                        onGiveImpressionClick = callbacks.onGiveImpressionClick,
                        onShowAllImpressionsClick = callbacks.onShowAllImpressionsClick,
                    )
                }

                is LatestRecognitionsUiState -> {
                    PctyRecentRecognitionCard(
                        state = item,
                        onDetailClick = callbacks.onRecognitionAndRewardsDetailClick,
                        onGiveClick = callbacks.onRecognitionAndRewardsGiveClick,
                        onShowAllClick = callbacks.onRecognitionAndRewardsShowAllClick,
                    )
                }

                is W2TaxFillingUiState -> {}
                else -> {}
            }
            // Adds a gap after every entry but the last. Indices count every entry, including W2
            // and unmatched ones that render nothing. So [Tasks, W2, Announcements] puts a spacer
            // after Tasks and another in the empty W2 item.
            if (index < uiState.cardItems.lastIndex) HomeSpacer()
        }
    }
}

/**
 * Standard vertical gap between home items.
 */
@Composable
internal fun HomeSpacer() {
    Spacer(Modifier.height(dimensionResource(R.dimen.dimen_4)))
}

/**
 * Skeleton of a header bar and one card. Inside the card, a square box sits at top-start, two line
 * boxes sit to its right aligned to its top and bottom, and a full-width block sits below. animate
 * is passed to every shimmer box.
 */
@Composable
internal fun HomeScreenShimmer(
    animate: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .padding(start = MaterialTheme.spacing.m, end = MaterialTheme.spacing.m, bottom = MaterialTheme.spacing.m)
                .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A plain background box, not a shimmer box, so it stays static even when animate is true.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.dimen_10))
                    .background(graphite200, RoundedCornerShape(dimensionResource(R.dimen.dimen_4))),
        )
        // The outer top padding gives the gap above the card; the inner padding, applied after the
        // background, insets the contents within the card.
        ConstraintLayout(
            modifier =
                Modifier
                    .padding(
                        top = dimensionResource(id = R.dimen.dimen_4),
                    ).fillMaxWidth()
                    .background(graphite200, RoundedCornerShape(dimensionResource(R.dimen.dimen_4)))
                    .padding(dimensionResource(id = R.dimen.dimen_4)),
        ) {
            val (box1, box2, box3, box4) = createRefs()

            PctyShimmerBox(
                modifier =
                    Modifier
                        .size(dimensionResource(id = R.dimen.dimen_10))
                        .constrainAs(box1) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        },
                cornerRadius = dimensionResource(id = R.dimen.dimen_5),
                animate = animate,
            )

            // Linked to box1's end and top, so it lines up with the square's top edge, shifted by
            // its padding.
            PctyShimmerBox(
                modifier =
                    Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.dimen_2),
                            top = dimensionResource(id = R.dimen.dimen_0_25),
                        ).size(
                            width = dimensionResource(id = R.dimen.dimen_24),
                            height = dimensionResource(id = R.dimen.dimen_4),
                        ).constrainAs(box2) {
                            start.linkTo(box1.end)
                            top.linkTo(box1.top)
                        },
                cornerRadius = dimensionResource(id = R.dimen.dimen_1),
                color = graphite400,
                animate = animate,
            )

            // Its bottom is linked to box1's bottom, so the two line boxes span the square's
            // height. It uses the default shimmer colour, unlike box2.
            PctyShimmerBox(
                modifier =
                    Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.dimen_2),
                            top = dimensionResource(id = R.dimen.dimen_1),
                            bottom = dimensionResource(id = R.dimen.dimen_0_25),
                        ).size(
                            width = dimensionResource(id = R.dimen.dimen_56),
                            height = dimensionResource(id = R.dimen.dimen_4),
                        ).constrainAs(box3) {
                            start.linkTo(box1.end)
                            bottom.linkTo(box1.bottom)
                        },
                cornerRadius = dimensionResource(id = R.dimen.dimen_1),
                animate = animate,
            )

            // Placed under box1 at the parent's start, with its top padding as the gap.
            PctyShimmerBox(
                modifier =
                    Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.dimen_4),
                        ).height(
                            height = dimensionResource(id = R.dimen.dimen_8),
                        ).fillMaxWidth()
                        .constrainAs(box4) {
                            top.linkTo(box1.bottom)
                            start.linkTo(parent.start)
                        },
                cornerRadius = dimensionResource(id = R.dimen.dimen_2),
                animate = animate,
            )
        }
    }
}

@Preview
@Composable
private fun HomeScreenShimmerPreview() {
    BrivivioTheme {
        HomeScreenShimmer(animate = true)
    }
}

/**
 * Loaded state with all other UiState fields at their defaults, built with a new Injector().
 */
@Preview
@Composable
private fun HomeScreenContentPreview() {
    BrivivioTheme {
        HomeScreenContent(
            injector = Injector(),
            state = HomeViewModel.UiState(screenState = HomeViewModel.UiState.ScreenState.Loaded),
            callbacks = HomeScreenCallbacks(),
            onFirstVisibleCardIndexChange = {},
        )
    }
}

/**
 * Shows the loading branch, which renders only the shimmer.
 */
@Preview
@Composable
private fun HomeScreenLoadingPreview() {
    BrivivioTheme {
        HomeScreenContent(
            injector = Injector(),
            state = HomeViewModel.UiState(screenState = HomeViewModel.UiState.ScreenState.Loading),
            callbacks = HomeScreenCallbacks(),
            onFirstVisibleCardIndexChange = {},
        )
    }
}
