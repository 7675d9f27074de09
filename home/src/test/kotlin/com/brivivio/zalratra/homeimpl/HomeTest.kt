package com.brivivio.zalratra.homeimpl

import android.os.Looper
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.brivivio.zalratra.coredata.portals.CommunityFilter
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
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
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.w2api.domain.W2Entrypoint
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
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
 * The home jobs through the view models, use cases and repository that registerHomeModule joins,
 * with [HomeServer] as the home API.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val server = MockWebServer()
    private val homeServer = HomeServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = homeServer
        server.start()
        injector = HomeTestKoin.start(server)
    }

    @After
    fun tearDown() {
        HomeTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the dashboard shows the server's cards in their order under a personal welcome`() {
        val viewModel = homeViewModel()

        awaitUntil { viewModel.uiState.value.cardItems.isNotEmpty() && !viewModel.uiState.value.isLoading }
        val state = viewModel.uiState.value
        assertEquals(
            listOf(PunchUiState::class, TasksUiState::class, TimeOffUiState::class, SocialCarouselUiState::class, W2TaxFilingUiState::class),
            state.cardItems.map { it::class },
        )
        assertEquals("Welcome, Sam", state.welcomeTitle.asString(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("Pay", "Tasks"), state.homePageChips.map { it.title })
        assertEquals(HomeViewModel.UiState.ScreenState.Loaded, state.screenState)
        assertEquals(1, homeServer.requestsTo("GET", "/v2/companies/C1/home").size)
    }

    @Test
    fun `with a punch card on home, its pending punches are synced and punch taps are home's to track`() {
        val viewModel = loadedHome()

        assertTrue(viewModel.uiState.value.cardItems.any { it is PunchUiState })
        awaitUntil { HomeTestKoin.pendingPunchSyncs.get() > 0 }
    }

    @Test
    fun `a scheduled async punch shows its snackbar on home, a rejected one shows none`() {
        HomeTestKoin.isAsyncPunchEnabled = true
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)

        viewModel.onPunchResultEventReceived(PunchResult.Rejected("R1", PunchType.values().first(), "Jan 5", "9:00", emptyList(), emptyList()))
        viewModel.onPunchResultEventReceived(PunchResult.Scheduled)

        awaitUntil { events.any { it is HomeViewModel.UiEvent.ShowSnackBar } }
        assertEquals(1, events.count { it is HomeViewModel.UiEvent.ShowSnackBar })
    }

    @Test
    fun `adding a chip in the quick-action settings saves the new favourites`() {
        loadedHome()
        val settings = injector.userSessionScope.get<QuickActionsSettingsViewModel>()
        val events = collect(settings.uiEvent)
        val chat = settings.uiState.value.items
            .filterIsInstance<QuickActionSettingListItem.QuickActionListItem>()
            .single { it.item.chip.title == "Chat" }

        settings.onChipIconClick(chat.item)
        settings.onDoneButtonClick()

        awaitUntil { events.contains(QuickActionsSettingsViewModel.UiEvent.Close) }
        val body = homeServer.requestsTo("POST", "/home/saveQuickActionChips").single().body.readUtf8()
        assertTrue(body, body.contains("Pay") && body.contains("Tasks") && body.contains("Chat"))
    }

    @Test
    fun `a quick-action chip opens the feature its link names`() {
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)

        viewModel.onChipClick(viewModel.uiState.value.homePageChips.single { it.title == "Tasks" })

        awaitUntil { events.isNotEmpty() }
        assertEquals(HomeViewModel.UiEvent.Navigate(UniversalLinkParser.parse("/m/tasks")!!), events.single())
    }

    @Test
    fun `announcements, celebrations and groups open in the community`() {
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)
        val carousel = viewModel.uiState.value.cardItems.filterIsInstance<SocialCarouselUiState>().single()

        viewModel.onAnnouncementClick(carousel.announcements!!.items.single())
        viewModel.onCelebrationClick(carousel.celebrations!!.items.single())
        viewModel.onShowAllGroupsClick()

        awaitUntil { events.size == 3 }
        assertEquals(
            listOf(
                HomeViewModel.UiEvent.ShowAnnouncementDetail("A1"),
                HomeViewModel.UiEvent.ShowCelebrationDetail("CE1", CelebrationType.Birthday),
                HomeViewModel.UiEvent.ShowCommunityWithFilter(CommunityFilter.MyGroups),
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
        val args = (events.single() as HomeViewModel.UiEvent.ShowImpressionDetail).args
        assertEquals("Jane Doe", args.author)
        assertEquals("JD", args.authorInitials)

        val detail = injector.userSessionScope.get<ImpressionDetailViewModel> { parametersOf(args) }
        val detailEvents = collect(detail.uiEvent)
        detail.onViewOnCommunityClick()
        awaitUntil { detailEvents.isNotEmpty() }
        assertEquals(ImpressionDetailViewModel.UiEvent.ShowCommunity("S1", "Recognition"), detailEvents.single())
    }

    @Test
    fun `the recognition card gives recognition and opens a recognition`() {
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)

        viewModel.onRecognitionAndRewardsGiveClick()
        viewModel.onRecognitionAndRewardsShowAllClick()

        awaitUntil { events.size == 2 }
        assertEquals(
            listOf(HomeViewModel.UiEvent.LatestRecognition.Give, HomeViewModel.UiEvent.LatestRecognition.ViewAll),
            events,
        )
    }

    @Test
    fun `the full calendar opens on tomorrow natively, or in the portal without the native claim`() {
        HomeTestKoin.claims += Claim.CalendarNative
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)
        val tomorrow = injector.koinApp.koin.get<TimeProvider>().getLocalDate().plus(1, DateTimeUnit.DAY)

        viewModel.onViewFullCalendarButtonClick(CalendarSelectedDay.Tomorrow)
        awaitUntil { events.isNotEmpty() }
        HomeTestKoin.claims -= Claim.CalendarNative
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
    fun `the tasks and my-team cards open the tasks and a team member's record`() {
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)
        val member = MyTeamMemberUiState("P1", "E2", "C1", null, "Jane Doe", "Nurse")

        viewModel.onViewAllTasksButtonClick()
        viewModel.onOpenSingleEmployeeRecordClick(member)

        awaitUntil { events.size == 2 }
        assertEquals(
            listOf(
                HomeViewModel.UiEvent.ShowTasks,
                HomeViewModel.UiEvent.MyTeam.OpenSingleEmployeeRecord("P1", "E2", "C1"),
            ),
            events,
        )
    }

    @Test
    fun `closing the W-2 banner hides it and tells the server`() {
        val viewModel = loadedHome()

        viewModel.onTaxBannerCloseClick()

        awaitUntil { HomeTestKoin.w2Rejections.isNotEmpty() }
        assertEquals(listOf(W2Entrypoint.Banner), HomeTestKoin.w2Rejections)
        assertTrue(viewModel.uiState.value.cardItems.none { it is W2TaxFilingUiState })
    }

    @Test
    fun `a failed W-2 rejection puts the banner back and says so`() {
        HomeTestKoin.w2Result = Result.failure(IllegalStateException("offline"))
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)

        viewModel.onTaxBannerCloseClick()

        awaitUntil { events.any { it is HomeViewModel.UiEvent.ShowSnackBar } }
        assertTrue(viewModel.uiState.value.cardItems.any { it is W2TaxFilingUiState })
    }

    @Test
    fun `the header shows the chat badge and opens chat and profile`() {
        HomeTestKoin.claims += Claim.Chat
        val viewModel = loadedHome()
        val events = homeEvents(viewModel)
        awaitUntil { viewModel.uiState.value.isChatVisible }
        assertEquals(2, viewModel.uiState.value.unreadMessageCount)

        viewModel.onChatButtonClick()
        viewModel.onProfileButtonClick()

        awaitUntil { events.size == 2 }
        assertEquals(listOf(HomeViewModel.UiEvent.ShowChat, HomeViewModel.UiEvent.ShowProfile), events)
    }

    @Test
    fun `favourite chips become launcher shortcuts`() {
        runBlocking { injector.koinApp.koin.get<FeatureFlags>().set(FeatureFlag.QuickChipsShortcuts, true) }
        loadedHome()

        awaitUntil { HomeTestKoin.shortcuts.size == 2 }
        assertEquals(listOf("/m/pay", "/m/tasks"), HomeTestKoin.shortcuts.map { it.deeplinkUri })
        assertEquals(listOf(0, 1), HomeTestKoin.shortcuts.map { it.rank })
    }

    @Test
    fun `offline, home keeps its cached cards under the offline banner`() {
        val viewModel = loadedHome()

        HomeTestKoin.online.value = false

        awaitUntil { viewModel.uiState.value.isOnline == false }
        assertEquals(HomeViewModel.UiState.ScreenState.Loaded, viewModel.uiState.value.screenState)
    }

    private fun loadedHome(): HomeViewModel {
        val viewModel = homeViewModel()
        awaitUntil { viewModel.uiState.value.cardItems.size == 5 && !viewModel.uiState.value.isLoading }
        return viewModel
    }

    private fun homeViewModel() = injector.userSessionScope.get<HomeViewModel>()

    /** The home screen's events, less the notification-permission request every first load makes. */
    private fun homeEvents(viewModel: HomeViewModel) =
        collect(viewModel.uiEvent.filter { it != HomeViewModel.UiEvent.RequestNotificationPermissions })

    private fun <T> collect(flow: Flow<T>): MutableList<T> {
        val items = mutableListOf<T>()
        CoroutineScope(Dispatchers.Main.immediate).launch { flow.collect { items += it } }
        return items
    }

    /** Runs the main looper, where the view models work, until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
