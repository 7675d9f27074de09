/*
 * Drives the home screen end to end under Robolectric: each test starts a MockWebServer answered
 * by HomeServer, lets HomeTestKoin register the home module and its neighbours against it, then
 * resolves view models from the user-session scope and checks their uiState, their collected
 * uiEvent streams and the requests HomeServer recorded. setUp sets the dispatcher, starts the
 * server and only then builds the injector, because the injector is built against the running
 * server. Most tests go through loadedHome, which waits for six cards with loading finished.
 * Claims, toggles and flags that matter at load are stored before the view model is created.
 */
package com.brivivio.zalratra.homeimpl

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.brivivio.zalratra.coredata.portals.CommunityFilter
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationType
import com.brivivio.zalratra.homeimpl.domain.model.ImageUiState
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.MyTeamMemberUiState
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarSelectedDay
import com.brivivio.zalratra.homeimpl.presentation.screens.impression.ImpressionDetailViewModel
import com.brivivio.zalratra.homeimpl.presentation.screens.model.QuickActionSettingListItem
import com.brivivio.zalratra.homeimpl.presentation.screens.quickactions.QuickActionsSettingsViewModel
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus
import org.junit.Assert.assertTrue
import org.koin.core.parameter.parametersOf
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.homeimpl.domain.model.PunchUiState
import com.brivivio.zalratra.homeimpl.domain.model.SocialCarouselUiState
import com.brivivio.zalratra.homeimpl.domain.model.TasksUiState
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffUiState
import com.brivivio.zalratra.homeimpl.domain.model.W2TaxFilingUiState
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeViewModel
import com.brivivio.zalratra.hometest.HomeTestKoin
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentUiState
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import android.net.ConnectivityManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.core.content.pm.ShortcutManagerCompat
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home jobs through the view models, use cases and repositories that registerHomeModule joins
 * (with the modules of the parts below home that the app registers beside it: HomeTestKoin), with
 * [HomeServer] as the home and pay APIs.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * JUnit 4 creates a new instance for each test method, so the server, HomeServer and anything
     * set on them, such as refusesW2, belong to one test only.
     */
    private val server = MockWebServer()
    private val homeServer = HomeServer()
    private val home = HomeTestKoin()
    /**
     * lateinit because the injector can only be built once the server is running; reading it
     * before setUp throws UninitializedPropertyAccessException.
     */
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // Set before start so that HomeServer answers every request, including the first.
        server.dispatcher = homeServer
        server.start()
        // The injector is created against the started server, so every repository in it talks to
        // HomeServer.
        injector = home.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the dashboard shows the server's cards in their order under a personal welcome`() {
        val viewModel = homeViewModel()

        // Both conditions are awaited because the assertions below read one snapshot and expect
        // cards present with loading finished.
        awaitUntil { viewModel.uiState.value.cardItems.isNotEmpty() && !viewModel.uiState.value.isLoading }
        val state = viewModel.uiState.value
        // Compared by class and in order, so this pins the order HomeServer lists the cards in,
        // from the punch card first to the W-2 banner last.
        assertEquals(
            listOf(PunchUiState::class, TasksUiState::class, TimeOffUiState::class, SocialCarouselUiState::class, PromotedContentUiState::class, W2TaxFilingUiState::class),
            state.cardItems.map { it::class },
        )
        // welcomeTitle is a text that needs a Context to resolve; Robolectric's application
        // supplies it.
        assertEquals("Welcome, Sam", state.welcomeTitle.asString(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("Pay", "Tasks"), state.homePageChips.map { it.title })
        assertEquals(HomeViewModel.UiState.ScreenState.Loaded, state.screenState)
        // Exactly one GET of the company's home endpoint shows that a single load fetched the
        // dashboard once.
        assertEquals(1, homeServer.requestsTo("GET", "/v2/companies/C1/home").size)
    }

    @Test
    fun `with a punch card on home, the punch part's pending punches are queued to be sent`() {
        val viewModel = loadedHome()

        assertTrue(viewModel.uiState.value.cardItems.any { it is PunchUiState })
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        // Polled because the offline punches are enqueued asynchronously after the card appears;
        // get() blocks on the future holding the WorkInfos of that unique work name.
        awaitUntil("the pending punches were never queued to be sent") {
            workManager.getWorkInfosForUniqueWork("add_offline_punches").get().any { it.state == WorkInfo.State.ENQUEUED }
        }
    }

    @Test
    fun `with async punch on, a scheduled punch shows its pending snackbar on home, a rejected one shows none`() {
        // The async punch toggle is on, the employee may punch, and the server's punch policy asks
        // for no photo.
        home.holdClaims(Claim.Punch)
        // storeToggles is suspending, and the toggle has to be stored before loadedHome creates
        // the view model.
        runBlocking {
            injector.globalScope.get<StoreTogglesUseCase>().storeToggles(
                listOf(FeatureToggleResponseDto(toggleId = FeatureToggleType.AsyncPunch.toggleId, value = true)),
            )
        }
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)

        // The rejected result goes first; since only its kind matters, it is built from the first
        // PunchType and empty lists.
        viewModel.onPunchResultEventReceived(PunchResult.Rejected("R1", PunchType.values().first(), "Jan 5", "9:00", emptyList(), emptyList()))
        viewModel.onPunchResultEventReceived(PunchResult.Scheduled)

        awaitUntil("no snackbar was shown; events: $events") { events.any { it is HomeViewModel.UiEvent.ShowSnackBar } }
        // single() fails if the rejected punch also produced a snackbar, which is how the
        // "rejected one shows none" half of the test is checked.
        val snackbar = events.filterIsInstance<HomeViewModel.UiEvent.ShowSnackBar>().single()
        assertEquals("Punch pending", snackbar.text.asString(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun `adding a chip in the quick-action settings saves the new favourites`() {
        loadedHome()
        // Resolved from the same user-session scope after home has loaded, so the settings start
        // from the favourites home holds, Pay and Tasks.
        val settings = injector.userSessionScope.get<QuickActionsSettingsViewModel>()
        val events = TestKoin.collect(settings.uiEvent)
        val chat = settings.uiState.value.items
            .filterIsInstance<QuickActionSettingListItem.QuickActionListItem>()
            .single { it.item.chip.title == "Chat" }

        // Tapping the icon of a chip that is not yet a favourite adds it; Done then saves the list
        // and closes the screen.
        settings.onChipIconClick(chat.item)
        settings.onDoneButtonClick()

        // The recorded POST is read only after Close arrives, so the test relies on the save
        // request being sent before Close is emitted.
        awaitUntil { events.contains(QuickActionsSettingsViewModel.UiEvent.Close) }
        val body = homeServer.requestsTo("POST", "/home/saveQuickActionChips").single().body.readUtf8()
        // A containment check, so neither the order of the chips nor the JSON layout of the body
        // is pinned; the body is the failure message.
        assertTrue(body, body.contains("Pay") && body.contains("Tasks") && body.contains("Chat"))
    }

    @Test
    fun `a quick-action chip and a promoted card open the feature their link names`() {
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)
        val promoted = viewModel.uiState.value.cardItems.filterIsInstance<PromotedContentUiState>().single()

        // Each click is awaited before the next, so the two navigation events land in click order.
        viewModel.onChipClick(viewModel.uiState.value.homePageChips.single { it.title == "Tasks" })
        awaitUntil { events.size == 1 }
        viewModel.onPromotedContentItemClick(promoted.items.single())
        awaitUntil { events.size == 2 }

        assertEquals(
            listOf(
                HomeViewModel.UiEvent.Navigate(DestinationTo.Tasks.Overview),
                // The bank account page is a secure one, so it opens behind the security area.
                HomeViewModel.UiEvent.Navigate(
                    DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(DestinationTo.Profile.DirectDeposit)),
                ),
            ),
            events,
        )
    }

    @Test
    fun `the cards and the header open the community, recognition, tasks, a team member, chat and profile`() {
        // The Chat claim is stored before loading so that the header can show the chat button.
        home.holdClaims(Claim.Chat)
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)
        val carousel = viewModel.uiState.value.cardItems.filterIsInstance<SocialCarouselUiState>().single()
        // Waited for before the clicks, so the chat click runs with chat visible.
        awaitUntil { viewModel.uiState.value.isChatVisible }

        // The `!!` and single() calls expect HomeServer's carousel to carry both announcements and
        // celebrations, each with exactly one item.
        viewModel.onAnnouncementClick(carousel.announcements!!.items.single())
        viewModel.onCelebrationClick(carousel.celebrations!!.items.single())
        viewModel.onShowAllGroupsClick()
        viewModel.onRecognitionAndRewardsGiveClick()
        viewModel.onViewAllTasksButtonClick()
        // Of this team member only the first three ids reach OpenSingleEmployeeRecord; the name
        // and role are not part of the event.
        viewModel.onOpenSingleEmployeeRecordClick(MyTeamMemberUiState("P1", "E2", "C1", null, "Jane Doe", "Nurse"))
        viewModel.onChatButtonClick()
        viewModel.onProfileButtonClick()

        // Eight clicks give eight events, and the list below checks they arrive in click order.
        awaitUntil { events.size == 8 }
        assertEquals(
            listOf(
                HomeViewModel.UiEvent.ShowAnnouncementDetail("A1"),
                HomeViewModel.UiEvent.ShowCelebrationDetail("CE1", CelebrationType.Birthday),
                HomeViewModel.UiEvent.ShowCommunityWithFilter(CommunityFilter.MyGroups),
                HomeViewModel.UiEvent.LatestRecognition.Give,
                HomeViewModel.UiEvent.ShowTasks,
                HomeViewModel.UiEvent.MyTeam.OpenSingleEmployeeRecord("P1", "E2", "C1"),
                HomeViewModel.UiEvent.ShowChat,
                HomeViewModel.UiEvent.ShowProfile,
            ),
            events,
        )
    }

    @Test
    fun `an impression opens its detail, which opens it in the community`() {
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)
        val impression = ImpressionItemUiState(
            id = "I1", title = "Team player", author = "Jane Doe", date = "2026-01-05",
            socialId = "S1", socialType = "Recognition", body = "Thanks", badgeDescription = null,
            badgeImage = null, authorImage = ImageUiState(initials = "JD", url = null),
        )

        viewModel.onImpressionDetailClick(impression)
        awaitUntil { events.isNotEmpty() }
        // The cast fails if the only event is anything other than ShowImpressionDetail.
        val args = (events.single() as HomeViewModel.UiEvent.ShowImpressionDetail).args
        assertEquals("Jane Doe", args.author)
        assertEquals("JD", args.authorInitials)

        // parametersOf hands the emitted args to the detail view model's Koin definition, so the
        // detail is built from what home sent.
        val detail = injector.userSessionScope.get<ImpressionDetailViewModel> { parametersOf(args) }
        val detailEvents = TestKoin.collect(detail.uiEvent)
        detail.onViewOnCommunityClick()
        awaitUntil { detailEvents.isNotEmpty() }
        // The socialId and socialType set on the impression come back in ShowCommunity, so they
        // survive the trip through the nav args.
        assertEquals(ImpressionDetailViewModel.UiEvent.ShowCommunity("S1", "Recognition"), detailEvents.single())
    }

    @Test
    fun `the full calendar opens on tomorrow natively, or in the portal without the native claim`() {
        home.holdClaims(Claim.CalendarNative)
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)
        // Read from the same Koin TimeProvider as the view model, so the expected date is one day
        // after whatever day that provider reports.
        val tomorrow = injector.koinApp.koin.get<TimeProvider>().getLocalDate().plus(1, DateTimeUnit.DAY)

        viewModel.onViewFullCalendarButtonClick(CalendarSelectedDay.Tomorrow)
        awaitUntil { events.isNotEmpty() }
        // Storing no claims removes CalendarNative; the same view model then sends the second
        // click to the portal calendar, so the claim is checked at click time.
        home.holdClaims()
        viewModel.onViewFullCalendarButtonClick(CalendarSelectedDay.Tomorrow)

        awaitUntil { events.size == 2 }
        assertEquals(
            listOf(
                HomeViewModel.UiEvent.Navigate(DestinationTo.CalendarNative(LocalDateNavArgs(tomorrow))),
                HomeViewModel.UiEvent.Navigate(DestinationTo.Portals.Screen(PortalRoute(PortalPath.Calendar))),
            ),
            events,
        )
    }

    @Test
    fun `closing the W-2 banner hides it and tells the server`() {
        val viewModel = loadedHome()

        viewModel.onTaxBannerCloseClick()

        // Blocks until HomeServer has recorded the dismiss POST.
        val request = homeServer.awaitRequest("POST", "/v1/pay/w2CtaStatus")
        assertEquals("""{"dismissedCta":"W2HomeBanner"}""", request.body.readUtf8())
        // Checked once the request has been seen, so the card is already gone by the time the
        // server is told.
        assertTrue(viewModel.uiState.value.cardItems.none { it is W2TaxFilingUiState })
    }

    @Test
    fun `a failed W-2 rejection puts the banner back and says so`() {
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)
        // Set after loading, so only the dismiss call is refused.
        homeServer.refusesW2 = true

        viewModel.onTaxBannerCloseClick()

        awaitUntil { events.any { it is HomeViewModel.UiEvent.ShowSnackBar } }
        // After the refusal the banner is back among the cards, alongside the snackbar.
        assertTrue(viewModel.uiState.value.cardItems.any { it is W2TaxFilingUiState })
    }

    @Test
    fun `favourite chips become launcher shortcuts`() {
        // The flag is set before loading so that the favourite chips are turned into launcher
        // shortcuts when home loads.
        runBlocking { injector.koinApp.koin.get<FeatureFlags>().set(FeatureFlag.QuickChipsShortcuts, true) }
        loadedHome()
        val context = RuntimeEnvironment.getApplication()

        // Two shortcuts, one per favourite chip, Pay and Tasks.
        awaitUntil { ShortcutManagerCompat.getDynamicShortcuts(context).size == 2 }
        // Sorted by rank so the expected order follows the chips' order, whatever order
        // ShortcutManagerCompat returns them in.
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context).sortedBy { it.rank }
        // Each shortcut's intent carries a URI whose path names the chip's feature.
        assertEquals(listOf("/m/pay", "/m/tasks"), shortcuts.map { it.intent.data?.path })
        assertEquals(listOf("Pay", "Tasks"), shortcuts.map { it.shortLabel.toString() })
    }

    @Test
    fun `offline, home keeps only its punch card under the offline banner and shows the rest again once back online`() {
        val viewModel = loadedHome()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        // Robolectric's shadow exposes every network callback registered with the
        // ConnectivityManager, home's among them.
        val callbacks = shadowOf(connectivity).networkCallbacks

        // Calling onLost on each registered callback makes every listener see the network drop.
        callbacks.forEach { it.onLost(network) }
        // Offline, the cards shrink from six to one.
        awaitUntil { viewModel.uiState.value.isOnline == false && viewModel.uiState.value.cardItems.size == 1 }
        assertTrue(viewModel.uiState.value.cardItems.single() is PunchUiState)
        assertEquals(HomeViewModel.UiState.ScreenState.Loaded, viewModel.uiState.value.screenState)

        callbacks.forEach { it.onAvailable(network) }
        // Back online, all six cards return.
        awaitUntil { viewModel.uiState.value.isOnline == true && viewModel.uiState.value.cardItems.size == 6 }
    }

    /**
     * Six is the number of cards HomeServer's dashboard yields, so this waits for the full
     * dashboard rather than the first card.
     */
    private fun loadedHome(): HomeViewModel {
        val viewModel = homeViewModel()
        awaitUntil { viewModel.uiState.value.cardItems.size == 6 && !viewModel.uiState.value.isLoading }
        return viewModel
    }

    private fun homeViewModel() = injector.userSessionScope.get<HomeViewModel>()

    /**
     * The home screen's events, less the notification-permission request and the promoted card's
     * animation cue that every first load makes.
     */
    private fun homeEvents(viewModel: HomeViewModel) = TestKoin.collect(
        viewModel.uiEvent.filter {
            // Filtered out because every first load emits these two, which would otherwise throw
            // off the exact event counts the tests wait for.
            it != HomeViewModel.UiEvent.RequestNotificationPermissions && it != HomeViewModel.UiEvent.AnimatePromotedContent
        },
    )
}
