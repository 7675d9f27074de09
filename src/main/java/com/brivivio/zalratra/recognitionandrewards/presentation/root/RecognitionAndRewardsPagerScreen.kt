/*
 * Builds the root recognition-and-rewards screen and routes results coming back from other screens
 * into it. The public composable resolves its view model from a Koin scope, passing the starting
 * page as a parameter, and collects the view model's UI state. Results from the people finder and
 * direct deposit screens are kept as remembered Compose state, while recognition, redeem and
 * catalog results go straight to view model calls. Inside a snackbar host provider it starts an
 * event observer and then hands the state, callbacks and picker recipients to a private overload.
 * That overload draws the top bar, a loading view or a tabbed pager, and a snackbar host anchored
 * at the bottom.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyViewPager
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchBoxItemUi
import com.brivivio.zalratra.profile.presentation.model.DirectDepositNavigationResult
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterResult
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BadgeFilterScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.DateRangeFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.GiveRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.PeopleGroupFilterPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionDetailScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsCashOutScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsCatalogScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.toUi
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerResult
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsPage
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionPage
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsPage
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.resolveViewModel
import org.koin.viewmodel.defaultExtras

/**
 * Marked as the start destination of the root nav graph, so it opens on the Recognition page
 * unless a page is supplied. The context parameter is only used to look up snackbar strings when a
 * result arrives.
 */
@OptIn(KoinInternalApi::class)
@RootNavGraph(start = true)
@Destination
@Composable
fun RecognitionAndRewardsPagerScreen(
    navigator: ScreenNavigator,
    peopleFinderResult: OpenResultRecipient<PeopleFinderNavigationResult>,
    directDepositResult: OpenResultRecipient<DirectDepositNavigationResult>,
    recognitionDeletionResult: ResultRecipient<RecognitionDetailScreenDestination, String>,
    giveRecognitionResult: ResultRecipient<GiveRecognitionScreenDestination, Boolean>,
    redeemRewardResult: ResultRecipient<RewardsCashOutScreenDestination, Boolean>,
    catalogRewardResult: ResultRecipient<RewardsCatalogScreenDestination, Boolean>,
    badgeFilterResultRecipient: ResultRecipient<BadgeFilterScreenDestination, BadgeFilterResult>,
    peopleGroupPickerResultRecipient: ResultRecipient<PeopleGroupFilterPickerScreenDestination, RecognitionFilterOption.PeopleGroup>,
    dateRangePickerResultRecipient: ResultRecipient<DateRangeFilterPickerScreenDestination, DateRangePickerResult>,
    page: Page = Page.Recognition,
    context: Context = LocalContext.current,
) {
    // The requested page is wrapped in the view model's parameter type and reaches the view model
    // through the Koin parameters holder built below.
    val viewModelParameters = RecognitionAndRewardsPagerViewModel.Parameters(page)
    // Decides which Koin scope the view model comes from: the global scope when this check passes,
    // otherwise the user-session scope.
    val koinScope = if (RecognitionAndRewardsPagerViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // Fails with an IllegalStateException carrying this message when no owner is in the
    // composition, because the view model must live in that owner's store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The parameters lambda is remembered with the parameters as its key, so it is rebuilt only
    // when the key is no longer equal to the previous one.
    val parametersDefinition = remember(viewModelParameters) {
        { ParametersHolder(mutableListOf<Any?>(viewModelParameters)) }
    }
    // The two nulls are the key and the qualifier, so the default entry for this class in the
    // owner's store is used. If that store already holds an instance, the existing one is returned
    // and the parameters are not applied again.
    val model: RecognitionAndRewardsPagerViewModel = resolveViewModel(
        RecognitionAndRewardsPagerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parametersDefinition,
    )

    // Collects the state flow only while the lifecycle is at least started, so updates are not
    // processed while the screen is stopped.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Holds the people chosen in the people finder. Null means no selection, either because
    // nothing was picked yet or because the last search was canceled.
    var pickedPeople by remember { mutableStateOf<List<PeopleFinderSearchBoxItemUi>?>(null) }

    // A cancel clears any earlier selection. A value is mapped through toUi, and it also stays
    // null when the result carries no selected people.
    peopleFinderResult.onNavResult { result ->
        val navigationResult = when (result) {
            is NavResult.Canceled -> null
            is NavResult.Value -> result.value
        }
        pickedPeople = navigationResult?.selectedPeople?.toUi()
    }

    // Holds the latest direct deposit result so it can be handed to the Rewards page. It is reset
    // to null when that flow is canceled.
    var directDepositSetupHandled by remember {
        mutableStateOf<DirectDepositNavigationResult?>(null)
    }

    directDepositResult.onNavResult { result ->
        directDepositSetupHandled = when (result) {
            is NavResult.Canceled -> null
            is NavResult.Value -> result.value
        }
    }

    // The deletion result is a ready-made message, so it is passed unchanged to the view model's
    // snackbar.
    recognitionDeletionResult.onNavResultValue(model::showSnackbar)

    // Only a true result counts as a recognition sent; false is ignored. The message text is read
    // from resources at the moment the result arrives.
    giveRecognitionResult.onNavResultValue {
        if (it)
            model.onRecognitionGiven(context.getString(R.string.rnr_recognition_snackbar_recognition_sent))
    }

    redeemRewardResult.onNavResultValue {
        if (it)
            model.onRewardRedeemed(context.getString(R.string.rnr_rewards_redeem_successful))
    }

    // A purchase from the catalog and a cash-out share the same success message and the same view
    // model call.
    catalogRewardResult.onNavResultValue {
        if (it)
            model.onRewardRedeemed(context.getString(R.string.rnr_rewards_redeem_successful))
    }

    // Everything inside this block reads the same snackbar host state. The event observer posts to
    // it, and the nested screen's snackbar host displays it.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current

        val uiEvent = model.uiEvent

        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event source, so the observer restarts only if the view model hands out a
        // different source object. Recompositions alone do not restart it.
        LaunchedEffect(uiEvent) {
            UiEventObserver(
                lifecycle = lifecycle,
                source = uiEvent,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
            ).observe()
        }

        // Back, settings, tab and swipe actions go to the view model. Navigation requests from the
        // AI assistant button bypass the view model and call the navigator directly.
        RecognitionAndRewardsPagerScreen(
            navigator,
            uiState,
            RecognitionAndRewardsPagerScreenCallbacks(
                onBackButtonClick = model::onBackButtonClick,
                onSettingsButtonClick = model::onSettingsButtonClick,
                onTabClick = model::onTabClick,
                onPagerSwipe = model::onPagerSwipe,
                onNavigateRequest = { navigator.navigate(it) },
            ),
            pickedPeople,
            directDepositSetupHandled,
            badgeFilterResultRecipient,
            peopleGroupPickerResultRecipient,
            dateRangePickerResultRecipient,
        )
    }
}

/**
 * Stateless rendering of the screen. Every input comes from the public composable, and all user
 * actions leave through the callbacks object or the navigator passed to the child pages.
 */
@Composable
private fun RecognitionAndRewardsPagerScreen(
    navigator: ScreenNavigator,
    uiState: RecognitionAndRewardsPagerViewModel.UiState,
    callbacks: RecognitionAndRewardsPagerScreenCallbacks,
    pickedPeople: List<PeopleFinderSearchBoxItemUi>?,
    consumedDirectDepositSetupResult: DirectDepositNavigationResult?,
    badgeFilterResultRecipient: ResultRecipient<BadgeFilterScreenDestination, BadgeFilterResult>,
    peopleGroupPickerResultRecipient: ResultRecipient<PeopleGroupFilterPickerScreenDestination, RecognitionFilterOption.PeopleGroup>,
    dateRangePickerResultRecipient: ResultRecipient<DateRangeFilterPickerScreenDestination, DateRangePickerResult>,
) {
    // The top bar has a dark background, and its back button, AI assistant button, settings icon
    // and title are all tinted with the surface colour so they stay readable on it.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = callbacks.onBackButtonClick,
                        modifier = Modifier.testTag(RecognitionAndRewardsTestIds.backButton),
                        tint = MaterialTheme.colors.surface,
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        AiAssistantLaunchContext.RnrHome,
                        callbacks.onNavigateRequest,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                    PctyTopBarAction.PctyTopBarActionIcon(
                        onClick = callbacks.onSettingsButtonClick,
                        painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_settings),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(spacing.space_lg)
                            .testTag(RecognitionAndRewardsTestIds.settingsButton),
                        tint = MaterialTheme.colors.surface,
                    )
                },
                backgroundColor = legacyGraphite1300,
                titleAlignment = Alignment.CenterStart,
                title = {
                    PctyTopBarTextLabel(
                        text = stringResource(R.string.rnr_view_title),
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // The view model's UI state picks what fills the scaffold content. Loading shows a
        // progress view, and Loaded shows the pager with the pages and active page carried in that
        // state.
        when (uiState) {
            RecognitionAndRewardsPagerViewModel.UiState.Loading -> PctyLoadingContent()

            is RecognitionAndRewardsPagerViewModel.UiState.Loaded -> {
//                 @formatter:off
                PctyViewPager(
                    pages = uiState.pages,
                    page = uiState.activePage,
                    onTabClick = callbacks.onTabClick,
                    onPagerSwipe = callbacks.onPagerSwipe,
                    scrollEnabled = uiState.isTabsUserScrollEnabled,
                    modifier = Modifier.testTag(RecognitionAndRewardsTestIds.pagerContent),
                    currentPagerScreen = { page ->
                        when (page) {
                            // The Recognition page gets the people picked in the finder together
                            // with all three filter result recipients.
                            Page.Recognition -> RecognitionPage(
                                navigator = navigator,
                                filteredRecognitionRecipients = pickedPeople,
                                badgeFilterResultRecipient = badgeFilterResultRecipient,
                                peopleGroupPickerResultRecipient = peopleGroupPickerResultRecipient,
                                dateRangeFilterPickerResultRecipient = dateRangePickerResultRecipient,
                            )
                            // Only the Rewards page receives the direct deposit result, so only
                            // that page reacts to a finished setup.
                            Page.Rewards -> RewardsPage(
                                navigator = navigator,
                                result = consumedDirectDepositSetupResult,
                            )
                            // Insights shares the people-group and date-range recipients with the
                            // Recognition page but does not get the badge filter.
                            Page.Insights -> InsightsPage(
                                navigator = navigator,
                                peopleRecipient = peopleGroupPickerResultRecipient,
                                dateRangeRecipient = dateRangePickerResultRecipient,
                            )
                        }
                    },
                )
//                 @formatter:on
            }
        }

        // Reads the host state from the provider set up in the public composable, which is the
        // same one the event observer posts to.
        val snackbarHostState = LocalSnackbarHostState.current
        // The Recognition page gets extra bottom padding for the snackbar
        val modifier = Modifier
            .run {
                (uiState as? RecognitionAndRewardsPagerViewModel.UiState.Loaded)?.activePage?.let { page ->
                    if (page == Page.Recognition) {
                        // Applies only when the state is Loaded and the active page is
                        // Recognition. In the Loading state the safe cast yields null, so the
                        // elvis operator keeps the plain modifier.
                        padding(bottom = 80.dp)
                    } else {
                        // Rewards and Insights keep the snackbar at the bottom edge without extra
                        // padding.
                        this
                    }
                } ?: this
            }
            .align(Alignment.BottomCenter)
        // Drawn after the pager inside the scaffold content, so it sits on top of the page content
        // at the bottom centre.
        PctyLegacySnackbarHost(
            snackbarHostState = snackbarHostState,
            modifier = modifier,
        )
    }
}
