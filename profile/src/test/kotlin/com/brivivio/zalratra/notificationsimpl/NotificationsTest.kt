/*
 * Runs the notifications inbox view models against a NotificationsServer and checks loading,
 * paging, marking read, swipe deletion and the informational detail. setUp readies a test
 * WorkManager, then starts ProfileTestKoin with the two bindings in otherParts, the core
 * presentation module and the notifications module. Before acting, each test collects uiState, and
 * uiEvent where it needs one, into lists and waits for the Loaded screen state. It then calls one
 * view model handler and waits for the matching request on the server or the matching state. The
 * server's unreadCount and olderPageDown fields let a test change its answers partway through.
 */
package com.brivivio.zalratra.notificationsimpl

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.notificationsimpl.di.registerNotificationsModule
import com.brivivio.zalratra.notificationsimpl.presentation.detail.InformationalNotificationDetailArgs
import com.brivivio.zalratra.notificationsimpl.presentation.detail.InformationalNotificationDetailViewModel
import com.brivivio.zalratra.notificationsimpl.presentation.list.NotificationListViewModel
import com.brivivio.zalratra.notificationsimpl.presentation.list.model.NotificationListUiState
import com.brivivio.zalratra.profiletest.ProfileTestKoin
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

/**
 * The notifications inbox jobs through the view models, use cases and repository that
 * registerNotificationsModule joins, with [NotificationsServer] as the communication API.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * One server per test instance; tests flip its two volatile fields while requests are
     * arriving.
     */
    private val inbox = NotificationsServer()
    private lateinit var injector: Injector

    /** The account-switch and menu parts' bindings that the inbox reads, as plain stand-ins. */
    private val otherParts = module {
        // All three company code members give TestKoin.COMPANY_CODE, so the inbox sees the same
        // company throughout.
        single<CurrentCompanyCodeProvider> {
            object : CurrentCompanyCodeProvider {
                override suspend fun getCompanyCode(): String = TestKoin.COMPANY_CODE
                override suspend fun requireCompanyCode(): String = TestKoin.COMPANY_CODE
                override val companyCodeFlow: Flow<String?> = flowOf(TestKoin.COMPANY_CODE)
            }
        }
        single<IsMenuItemAvailableFlowUseCase> {
            object : IsMenuItemAvailableFlowUseCase {
                /**
                 * Every claim reports unavailable, as a flow of a single false.
                 */
                override fun invoke(claim: Claim) = flowOf(false)
            }
        }
    }

    @Before
    fun setUp() {
        // The push token registration the module starts with works through WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        injector = ProfileTestKoin.start(inbox) {
            modules(otherParts)
            registerCorePresentationModule()
            registerNotificationsModule()
        }
    }

    @After
    fun tearDown() = ProfileTestKoin.stop()

    @Test
    fun `the inbox lists my notifications and opening one goes to the pay screen its link names`() {
        val viewModel = injector.userSessionScope.get<NotificationListViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)
        val states = TestKoin.collect(viewModel.uiState)

        // lastOrNull, since the list may still be empty when polling starts.
        awaitUntil { states.lastOrNull()?.screenState == NotificationListUiState.ScreenState.Loaded }
        // The unread count loads on its own, beside the first page.
        awaitUntil { states.last().unreadNotificationCount == 1 }
        val state = states.last()
        // Only the first page is present: M1, then M2, in the server's order.
        assertEquals(listOf("Pay statement ready", "Shift changed"), state.notifications.map { it.title })

        // M1 is the unread message, and its link is /m/pay/tabs/current.
        viewModel.onItemClick(state.notifications.first())

        awaitUntil { events.any { it is NotificationListViewModel.UiEvent.NavigateTo } }
        // The link /m/pay/tabs/current opens the pay portal behind the security area.
        val destination = (events.single { it is NotificationListViewModel.UiEvent.NavigateTo } as NotificationListViewModel.UiEvent.NavigateTo).destination
        // Both casts fail the test unless the destination is a portal screen inside a security
        // area container.
        val portal = (destination as DestinationTo.SecurityArea.Container).navArgs.destination as DestinationTo.Portals.Screen
        assertEquals(PortalPath.Pay, portal.portalRoute.portalPath)
        inbox.awaitRequest("POST", "/Inbox/Update")
        // Opening the unread item also sends an inbox update naming M1.
        assertTrue(inbox.requestsTo("POST", "/Inbox/Update").single().body.readUtf8().contains("\"M1\""))
    }

    @Test
    fun `older notifications load when scrolling down again after a failed try`() {
        // Set before the view model exists, so the first older-page request gets the 408.
        inbox.olderPageDown = true
        val viewModel = injector.userSessionScope.get<NotificationListViewModel>()
        val states = TestKoin.collect(viewModel.uiState)
        awaitUntil { states.lastOrNull()?.screenState == NotificationListUiState.ScreenState.Loaded }

        viewModel.onScrollToEndOfPage()
        // Shows the older page was requested, with the token from the first page's header.
        awaitUntil { inbox.requests.any { it.requestUrl!!.queryParameter("nextPageToken") == "older" } }
        // Idle after the failure means paging is open for another try; only then is the server let
        // through.
        awaitUntil { states.last().paginationState == NotificationListUiState.PagingState.Idle }
        inbox.olderPageDown = false
        // The second scroll is the retry; M3's title showing up proves it loaded.
        viewModel.onScrollToEndOfPage()

        awaitUntil { states.last().notifications.any { it.title == "Welcome aboard" } }
    }

    @Test
    fun `mark all as read tells the server and clears the unread count`() {
        val viewModel = injector.userSessionScope.get<NotificationListViewModel>()
        val states = TestKoin.collect(viewModel.uiState)
        awaitUntil { states.lastOrNull()?.screenState == NotificationListUiState.ScreenState.Loaded }

        viewModel.onMarkAllAsReadButtonClick()

        inbox.awaitRequest("POST", "/MarkAllMessagesAsRead")
        // The server's unreadCount stays 1 in this test, so this zero cannot come from a fresh
        // count of one.
        awaitUntil { states.last().unreadNotificationCount == 0 }
    }

    @Test
    fun `marking one as read tells the server and lowers the unread count`() {
        val viewModel = injector.userSessionScope.get<NotificationListViewModel>()
        val states = TestKoin.collect(viewModel.uiState)
        awaitUntil { states.lastOrNull()?.screenState == NotificationListUiState.ScreenState.Loaded }
        awaitUntil { states.last().unreadNotificationCount == 1 }
        val unread = states.last().notifications.first()
        // Lowered before the click, so any count fetched after the update answers zero.
        inbox.unreadCount = 0

        viewModel.onMarkItemAsReadButtonClick(unread)

        inbox.awaitRequest("POST", "/Inbox/Update")
        val update = inbox.requestsTo("POST", "/Inbox/Update").single().body.readUtf8()
        // Only M1 may appear in the update; M2 was already read.
        assertTrue(update, update.contains("\"M1\"") && !update.contains("\"M2\""))
        awaitUntil { states.last().unreadNotificationCount == 0 }
    }

    @Test
    fun `a swiped notification is deleted on the server once its undo is gone`() {
        val viewModel = injector.userSessionScope.get<NotificationListViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)
        val states = TestKoin.collect(viewModel.uiState)
        awaitUntil { states.lastOrNull()?.screenState == NotificationListUiState.ScreenState.Loaded }
        // notifications.last() is M2, the read Shift changed item.
        val shift = states.last().notifications.last()

        viewModel.onItemSwipe(shift)
        awaitUntil { events.any { it is NotificationListViewModel.UiEvent.ShowSnackBar } }
        // The swipe hides the row at once; the single update awaited below shows the delete goes
        // out only once.
        assertEquals(false, states.last().notifications.last().isVisible)
        // Dismissing the snackbar ends the undo and lets the deletion reach the server.
        viewModel.onSnackbarDismissed(shift)

        inbox.awaitRequest("POST", "/Inbox/Update")
        val update = inbox.requestsTo("POST", "/Inbox/Update").single().body.readUtf8()
        assertTrue(update, update.contains("SetStateToDeleted") && update.contains("\"M2\""))
    }

    @Test
    fun `an informational notification shows its text`() {
        // The message id comes in as a Koin parameter; the server answers /Messages/M1 with that
        // message's title and description.
        val viewModel = injector.userSessionScope.get<InformationalNotificationDetailViewModel> {
            parametersOf(InformationalNotificationDetailArgs(messageId = "M1"))
        }

        awaitUntil { viewModel.uiState.value is InformationalNotificationDetailViewModel.UiState.Loaded }
        val loaded = viewModel.uiState.value as InformationalNotificationDetailViewModel.UiState.Loaded
        assertEquals("Pay statement ready", loaded.title)
        assertEquals("Open it to see more", loaded.description)
    }
}
