/*
 * Starts the app under Robolectric against a MockWebServer and checks, one test per job, what the
 * app shell does when driven through the same Koin objects and Android entry points that the app
 * itself uses. Each test takes its injector from the application and signs in through `signIn`,
 * which stores a session and publishes the logged-in event. The test then waits with `awaitUntil`
 * for view-model state, analytics log lines, notifications or recorded HTTP requests. The server
 * and its API origin property are shared by the whole class, so every test puts its own dispatcher
 * on the server before it starts. Flows that a test watches are collected in `collectors`, and
 * that scope is cancelled after each test.
 */
package com.brivivio.zalratra

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN
import android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.CancellationSignal
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CreatePasswordResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import com.brivivio.zalratra.analyticsimpl.data.PendoHandlerImpl
import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.CredentialManagerEvent
import com.brivivio.zalratra.authenticationapi.domain.model.LoginCredentials
import com.brivivio.zalratra.base.UiAutomationRegistry
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.model.TermsOfUserDataEntity
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.UserTypeEntity
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredata.repository.AppDataRepository
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsSkippedUseCase
import com.brivivio.zalratra.coredomain.usecases.SetStayLoggedInEnabledUseCase
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkCache
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.injector.InjectorHolder
import com.brivivio.zalratra.messaging.BrivivioMessagingService
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.usecases.GetBottomBarDestinationItemsUseCase
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowServiceManager

/**
 * The app shell's jobs in [BrivivioApp] as it starts (every part's Koin module, through the
 * injector it builds for itself), with the API origin pointed at a MockWebServer that answers 404.
 */
@RunWith(BrivivioAppTestRunner::class)
class AppShellTest {

    /**
     * Records every request it gets and answers none of them itself, so under the class comment
     * each call gets a 404. Tests that need real answers swap in their own dispatcher.
     */
    private val requests = RecordingDispatcher()
    /** Collects what the tests watch; cancelled when each test ends. */
    private val collectors = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Rebuilt in `setUp` for every test. The test runner drops the process-wide injector when a
     * test ends, so each test reads a fresh one.
     */
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // The server lives in the companion object and outlives each test, so this puts back a
        // plain recording dispatcher. A dispatcher set by an earlier test, and the requests it
        // recorded, do not carry over.
        server.dispatcher = requests
        injector = InjectorHolder.injectorFrom(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Stops the collections that a test launched, so none of them keeps running after its test
        // has finished.
        collectors.cancel()
    }

    /** Signs in as [session] as the login does (session stored, logged-in event); the user skipped biometrics. */
    private fun signIn(session: UserSessionEntity = TestKoin.signedInSession()) = runBlocking {
        // The session is stored first and the logged-in event comes after it, in the order the
        // login uses.
        injector.globalScope.get<UserSessionRepository>().setUserSession(session)
        // With biometrics marked as skipped, the sign-in is not left waiting on the biometrics
        // offer.
        injector.globalScope.get<SetBiometricsSkippedUseCase>()(true)
        injector.globalScope.get<LoggedInEventBus>().publish()
    }

    @Test
    fun `opening the app lands on login signed out, on terms, the main app, onboarding or the forced update as the session says`() {
        // a user who chose to stay logged in: the start logs no one out
        runBlocking { injector.globalScope.get<SetStayLoggedInEnabledUseCase>()(true) }
        // The analytics calls are read back below from Robolectric's log under the handler's tag,
        // so the handler is switched to its debuggable mode first.
        injector.globalScope.get<PendoHandlerImpl>().setDebuggable()
        // The view model is built in the global scope with a single Koin parameter, false.
        val viewModel = injector.globalScope.get<RootContentViewModel> { parametersOf(false) }
        // Compares with equality, so a data-carrying state such as NeedsUpdate must match in every
        // field.
        fun awaitState(expected: Any) = awaitUntil("state ${viewModel.uiState.value}, not $expected") {
            viewModel.uiState.value == expected
        }
        // Login is matched by its type and not with `awaitState`.
        awaitUntil { viewModel.uiState.value is RootContentViewModel.UiState.Login }

        // The default test session has not accepted the terms, so the state moves to TermsOfUse.
        signIn()
        awaitState(RootContentViewModel.UiState.TermsOfUse)
        // Terms data with its two true flags set; with these the same user reaches App.
        val accepted = TermsOfUserDataEntity(null, null, null, null, true, true, null)
        signIn(TestKoin.signedInSession().copy(termsOfUses = accepted))
        awaitState(RootContentViewModel.UiState.App)
        // the signed-in user's analytics session is identified by the login id; logging out as the
        // profile's log-out does starts the anonymous session in its place
        fun awaitAnalyticsVisitor(visitor: String) = awaitUntil("no analytics session for $visitor") {
            // Takes the last "startSession" line in the analytics log. Only that line's visitor
            // counts, so an earlier session for another visitor cannot satisfy the wait.
            ShadowLog.getLogsForTag("Pendo").lastOrNull { it.msg.startsWith("startSession ") }?.msg
                ?.startsWith("startSession visitor=$visitor ") == true
        }
        awaitAnalyticsVisitor(TestKoin.signedInSession().loginId)
        // Run to completion on the test thread before the state is checked.
        runBlocking { injector.globalScope.get<LogoutUserUseCase>()(isManualAction = true) }
        awaitUntil { viewModel.uiState.value is RootContentViewModel.UiState.Login }
        awaitAnalyticsVisitor("anonymous_mobile")
        // Terms accepted but with the Onboarding user type, which moves the state to Onboarding
        // and not App.
        signIn(TestKoin.signedInSession().copy(termsOfUses = accepted, userType = UserTypeEntity.Onboarding))
        awaitState(RootContentViewModel.UiState.Onboarding)
        // Setting a forced upgrade while in onboarding moves the state to NeedsUpdate, and that
        // state carries `isUserInOnboardingMode = true`.
        runBlocking { injector.globalScope.get<ForceUpgradeApi>().setForceUpgradeNeeded() }
        awaitState(RootContentViewModel.UiState.NeedsUpdate(isUserInOnboardingMode = true))
    }

    /**
     * Checks the bottom bar's sections, the notifications badge that comes from the message
     * counts, and which sections are enabled while offline.
     */
    @Test
    fun `the bottom bar shows the sections with the unseen notifications count, and only Home works offline`() {
        // Only the message-counts request is answered, with unreadCount 1 and unseenCount 3. The
        // notifications badge then shows 3, the unseen count, not the unread one.
        server.dispatcher = RecordingDispatcher { request ->
            if (request.requestUrl!!.encodedPath.endsWith("/MessageCounts")) json("""{"unreadCount":1,"unseenCount":3}""") else null
        }
        // Holds only the latest list of bar items that the use case has emitted.
        val items = AtomicReference<List<BottomBarDestinationItem<Destination>>>()
        // The use case is taken from the user-session scope, and collection starts before the
        // sign-in. The flow must therefore pick up a sign-in that comes later.
        val useCase = injector.userSessionScope.get<GetBottomBarDestinationItemsUseCase>()
        collectors.launch { useCase().collect { items.set(it) } }

        signIn()

        // Earlier emissions may have no badge at all, so the wait lasts until some item carries a
        // count.
        awaitUntil("no unseen count on the bar: ${items.get()}") { items.get().orEmpty().any { it.badgeCount != null } }
        // Items are compared as (label, badge, enabled). Home is the only one enabled, and
        // Notifications is the only one with a badge, 3.
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's device has no network with internet: offline
        assertEquals(
            listOf(
                Triple(app.getString(R.string.tabbar_item_home), null, true),
                Triple(app.getString(R.string.tabbar_item_pay), null, false),
                Triple(app.getString(R.string.tabbar_item_people), null, false),
                Triple(app.getString(R.string.tabbar_item_notifications), 3, false),
                Triple(app.getString(R.string.tabbar_item_menu), null, false),
            ),
            items.get().map { Triple(app.getString(it.label), it.badgeCount, it.enabled) },
        )
    }

    @Test
    fun `a menu item or the profile another part asks for opens, high-security items behind the security area`() {
        // The events are collected before any navigation call, so none of them is missed.
        val viewModel = injector.userSessionScope.get<BrivivioAppViewModel>()
        val events = mutableListOf<Any>()
        collectors.launch { viewModel.uiEvent.collect { events += it } }

        // Each call is followed by a wait for its event, which keeps the recorded list in call
        // order.
        viewModel.navigateToPortalItem("resources")
        awaitUntil { events.size == 1 }
        // "pay" does not open directly: its event wraps the Pay portal in a SecurityArea container
        // as the redirect target, while "resources" opens its portal screen as it is.
        viewModel.navigateToPortalItem("pay")
        awaitUntil { events.size == 2 }
        viewModel.navigateToProfile()
        awaitUntil { events.size == 3 }

        assertEquals(
            listOf(
                BrivivioAppViewModel.UiEvent.NavigateToPortalDestination(
                    DestinationTo.Portals.Screen(PortalRoute(PortalPath.Resources)),
                ),
                BrivivioAppViewModel.UiEvent.NavigateToPortalDestination(
                    DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(DestinationTo.Portals.Pay())),
                ),
                BrivivioAppViewModel.UiEvent.NavigateToProfile,
            ),
            events,
        )
    }

    @Test
    fun `a sign-in's new credentials are offered to the device's credential manager to save`() {
        // a user who stays logged in on the version last opened and accepted the terms: the start
        // opens the main app with no forced refresh
        runBlocking {
            injector.globalScope.get<SetStayLoggedInEnabledUseCase>()(true)
            // Stores a last known app version code before the start.
            injector.globalScope.get<AppDataRepository>().setLastKnownAppVersionCode(599)
        }
        val accepted = TermsOfUserDataEntity(null, null, null, null, true, true, null)
        signIn(TestKoin.signedInSession().copy(termsOfUses = accepted))
        // A device with no platform credential service: the credential library hands the request to the
        // password manager it finds declared in the app's package.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val app = RuntimeEnvironment.getApplication()
        // The list lives in a companion object and outlives a single test instance, so it is
        // emptied before this test records into it.
        DevicePasswordManager.requests.clear()
        // Declares a service in the app's own package whose metadata names `DevicePasswordManager`
        // as the credential provider class.
        shadowOf(app.packageManager).addOrUpdateService(
            ServiceInfo().apply {
                packageName = app.packageName
                name = "PasswordManagerService"
                metaData = Bundle().apply {
                    putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", DevicePasswordManager::class.java.name)
                }
            },
        )
        // The main activity is set up before the credential event below is emitted.
        Robolectric.buildActivity(MainActivity::class.java).setup()

        runBlocking {
            // The event carries the old login sam with old-password, and the new user name sam
            // with new-password.
            injector.globalScope.get<CredentialManagerEventBus>().emit(
                CredentialManagerEvent(LoginCredentials("sam", "old-password"), "sam", "new-password"),
            )
        }

        awaitUntil("nothing was offered to save") { DevicePasswordManager.requests.isNotEmpty() }
        // `single()` fails if no request or more than one was offered, and the cast fails if the
        // request was not for a password. The offer must carry the new password, not the old one.
        val offered = DevicePasswordManager.requests.single() as CreatePasswordRequest
        assertEquals("sam" to "new-password", offered.id to offered.password)
    }

    /** The device's password manager as Credential Manager hands it a request; keeps what it is asked to save. */
    class DevicePasswordManager(@Suppress("unused") context: Context) : CredentialProvider {
        /**
         * Reports itself as available, so it can be picked as the provider that gets the request.
         */
        override fun isAvailableOnDevice() = true

        override fun onCreateCredential(
            context: Context,
            request: CreateCredentialRequest,
            cancellationSignal: CancellationSignal?,
            executor: Executor,
            callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
        ) {
            // The request is recorded before the answer is given, so it is already in `requests`
            // when the caller gets its result.
            requests += request
            // Answers success on the executor that the library passed in.
            executor.execute { callback.onResult(CreatePasswordResponse()) }
        }

        /**
         * Fetching credentials is neither recorded nor answered; the callback is never called.
         */
        override fun onGetCredential(
            context: Context,
            request: GetCredentialRequest,
            cancellationSignal: CancellationSignal?,
            executor: Executor,
            callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
        ) = Unit

        /**
         * Clearing credentials is ignored in the same way.
         */
        override fun onClearCredential(
            request: ClearCredentialStateRequest,
            cancellationSignal: CancellationSignal?,
            executor: Executor,
            callback: CredentialManagerCallback<Void?, ClearCredentialException>,
        ) = Unit

        companion object {
            /**
             * A thread-safe list, because the test's polling reads it while the provider adds to
             * it.
             */
            val requests = CopyOnWriteArrayList<CreateCredentialRequest>()
        }
    }

    @Test
    fun `an app link is held until the home screen is there and then opens its screen`() {
        val viewModel = injector.userSessionScope.get<BrivivioAppViewModel>()
        // The values are dropped; the test reads `uiState.value` directly.
        collectors.launch { viewModel.uiState.collect {} }
        val link = Uri.parse("https://go.hrportal.example/m/community/chatList")

        // The link goes into the push-link cache as an ACTION_VIEW intent, the form a tapped app
        // link takes.
        injector.globalScope.get<PushLinkCache>().put(Intent(Intent.ACTION_VIEW, link))
        awaitUntil { !viewModel.uiState.value.isLoading }
        // Loading has finished, but no destination is set while the home screen is not reported
        // available.
        assertEquals(null, viewModel.uiState.value.pushLinkDestination)
        // Reporting the home screen as available releases the held link, which resolves to the
        // chat list.
        viewModel.onHomeScreenAvailabilityChange(true)

        awaitUntil { viewModel.uiState.value.pushLinkDestination != null }
        assertEquals(DestinationTo.Chat.ChatList, viewModel.uiState.value.pushLinkDestination)
    }

    @Test
    fun `a tap on a launcher shortcut is reported`() {
        injector.globalScope.get<PendoHandlerImpl>().setDebuggable()
        val app = RuntimeEnvironment.getApplication()
        // The app publishes its launcher shortcuts while it starts, so the test waits for them to
        // appear.
        awaitUntil("no launcher shortcuts") { ShortcutManagerCompat.getDynamicShortcuts(app).isNotEmpty() }
        // `single` fails unless exactly one shortcut has the id "tasks".
        val tasks = ShortcutManagerCompat.getDynamicShortcuts(app).single { it.id == "tasks" }

        // Starting the activity with the shortcut's own intent matches a tap from the launcher.
        Robolectric.buildActivity(MainActivity::class.java, tasks.intent).setup()

        awaitUntil("the shortcut's tap was not reported") {
            ShadowLog.getLogsForTag("Pendo").any { it.msg.startsWith("track Shortcuts => Shortcut tapped") && "Path=shortcut.basic./m/tasks" in it.msg }
        }
    }

    @Test
    fun `coming to the foreground refreshes an expired session, checks for an upgrade, refreshes the badges and polls the chats`() {
        // the refresh answers a new session with the menu, whose Community item shows a badge
        val requests = RecordingDispatcher { request ->
            if (request.requestUrl!!.encodedPath.endsWith("v1/login/refresh")) json(REFRESHED_SESSION) else null
        }
        // Only the refresh is answered; every other call gets no answer from this dispatcher.
        server.dispatcher = requests
        runBlocking { injector.globalScope.get<SetStayLoggedInEnabledUseCase>()(true) }
        // A token expiration long in the past makes the stored session expired when the app comes
        // to the foreground.
        signIn(TestKoin.signedInSession().copy(tokenExpiration = "2000-01-01T00:00:00Z"))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()

        // The settings request has to be seen first, and only then is the refresh awaited.
        requests.awaitRequest("GET", "v1/common/settings")
        // The refresh body is read once, so it needs no copy. It must carry a refreshToken field
        // with the value refresh-token.
        val refresh = requests.awaitRequest("POST", "v1/login/refresh")
        assertEquals(true, refresh.body.readUtf8().contains("\"refreshToken\":\"refresh-token\""))
        // The refreshed session's menu is read back through the repository on each poll until it
        // is stored.
        awaitUntil("the menu was never stored") {
            runBlocking { injector.globalScope.get<MenuRepository>().getMenuData() } != null
        }

        // to the background (the process is stopped a moment after its last activity) and back
        activity.pause().stop()
        // Advances the main looper by one second, which lets the delayed stop of the process take
        // effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Counts the chat requests made so far, so that a later poll can be told apart from
        // earlier ones.
        val chatsBefore = requests.requestsTo("GET", "community/v1/chats/my").size
        // Restarting and resuming the activity brings the app back to the foreground.
        activity.restart().resume()

        awaitUntil("no badge refresh for the menu's badges") {
            // Every poll reads the same recorded bodies again, and reading a Buffer consumes it,
            // so each check reads a clone. Community is the menu item that has badgeCheck set.
            requests.requestsTo("POST", "v1/badge").any { it.body.clone().readUtf8().contains("\"community\"") }
        }
        // the chats are polled 30 seconds (of real time: the poll runs on a background thread) after the return
        awaitUntil("no chat poll", timeoutMillis = 40_000) {
            // The 40-second limit leaves room beyond the 30-second delay of the poll.
            requests.requestsTo("GET", "community/v1/chats/my").size > chatsBefore
        }
    }

    @Test
    fun `a push refreshes the message count and the chat unread count, and one with a notification is shown and opens the app`() {
        signIn()
        // The service is built and created directly, without being bound by the system.
        val service = Robolectric.buildService(BrivivioMessagingService::class.java).create().get()
        val push = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Pay statement ready")
            putString("gcm.n.body", "Open it to see more")
            // Its "notId" of 7 is the id used below to look up the shown notification.
            putString("notId", "7")
            // Type 52 is checked again after the second push.
            putString("type", "52")
        }

        // Delivered directly to the service on the test thread.
        service.onMessageReceived(RemoteMessage(push))

        // Each push leads to both a message-count request and a chats request.
        requests.awaitRequest("GET", "/Identities/identity/MessageCounts")
        requests.awaitRequest("GET", "community/v1/chats/my")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
        val shown = shadowOf(manager).getNotification(7)
        assertEquals("Pay statement ready", shown.extras.getString("android.title"))
        // Tapping the notification opens MainActivity.
        assertEquals(
            MainActivity::class.java.name,
            shadowOf(shown.contentIntent).savedIntent.component?.className,
        )

        // a later push keeps the earlier notification's own extras
        val laterPush = Bundle(push).apply {
            putString("notId", "8")
            putString("type", "54")
        }
        service.onMessageReceived(RemoteMessage(laterPush))
        awaitUntil("no refresh for the second push") {
            // Waits until both requests have been made a second time.
            requests.requestsTo("GET", "/Identities/identity/MessageCounts").size > 1 &&
                requests.requestsTo("GET", "community/v1/chats/my").size > 1
        }
        // Notification 7 still carries type 52 and not 54, so the later push did not overwrite the
        // earlier notification's extras.
        assertEquals("52", shadowOf(shadowOf(manager).getNotification(7).contentIntent).savedIntent.getStringExtra("type"))
    }

    @Test
    fun `a new push token registers this device for the signed-in user with the server`() {
        signIn()
        val service = Robolectric.buildService(BrivivioMessagingService::class.java).create().get()
        // The registration is work run in the app's main process once there is a network: Android
        // names that process after the package and tells each network listener of the network it
        // has (Robolectric does neither).
        val app = RuntimeEnvironment.getApplication()
        // The later step waits for work in the process that is named after the package, which is
        // why the process name is set here.
        app.applicationInfo.processName = app.packageName
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Counts the network listeners now, so the one added for the registration can be told
        // apart.
        val listeners = shadowOf(connectivity).networkCallbacks.size
        // The app skips registration where Espresso is on the class path; this run behaves as on a device.
        val isRunningTest = UiAutomationRegistry::class.java.getDeclaredField("_isRunningTest")
            .apply { isAccessible = true }
        val cached = isRunningTest.get(null)
        // The real value is swapped for false only around the token call, and the finally block
        // restores the cached value afterwards.
        isRunningTest.set(null, AtomicBoolean(false))
        try {
            service.onNewToken("device-token")
        } finally {
            isRunningTest.set(null, cached)
        }
        // The registration is queued to wait for a network, which shows up as a new network
        // listener.
        awaitUntil("the registration never waited for a network") { shadowOf(connectivity).networkCallbacks.size > listeners }
        val online = ShadowNetworkCapabilities.newInstance()
        // 28: NET_CAPABILITY_NOT_VCN_MANAGED, which apps can't name but WorkManager's request asks for
        listOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_NOT_RESTRICTED, NET_CAPABILITY_TRUSTED, NET_CAPABILITY_NOT_VPN, 28)
            .forEach { shadowOf(online).addCapability(it) }
        // Gives the active network capabilities that meet the registration's network request.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Tells each listener about the now-capable network, reporting it as not blocked, so that
        // the waiting work can run.
        shadowOf(connectivity).networkCallbacks.forEach { it.onBlockedStatusChanged(connectivity.activeNetwork!!, false) }

        // The registration's body must carry the new token, the signed-in company and employee,
        // and the app version.
        val body = requests.awaitRequest("POST", "Communication/v1/Notifications/Push/Registration").body.readUtf8()
        listOf(
            "\"Token\":\"device-token\"",
            "\"CompanyId\":\"${TestKoin.COMPANY_CODE}\"",
            "\"EmployeeId\":\"${TestKoin.EMPLOYEE_ID}\"",
            "\"AppVersion\":\"26.3.5\"",
        ).forEach { assertEquals("$it in $body", true, body.contains(it)) }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Checks that notification channels were created.
        assertEquals(true, manager.notificationChannels.isNotEmpty())
    }

    companion object {
        /**
         * Shared by all tests in the class. It is started once before them, and each test sets its
         * own dispatcher on it.
         */
        private val server = MockWebServer()

        /** A refresh's answer: the signed-in user's new session, with the menu. */
        private val REFRESHED_SESSION = """
            {"data": {
              "accessTokenExpiration": "2099-01-01T00:00:00Z", "jwt": "jwt", "refreshToken": "refresh-token",
              "company": {"companyCode": "${TestKoin.COMPANY_CODE}", "companyName": "Acme", "companySet": "S1"},
              "gatewayEncryptionKey": "key", "gatewayToken": "gateway", "legacyIdpAuthorization": "legacy",
              "communitySignalRGatewayKey": "signalr", "termsOfUse": {"accepted": true}, "toggles": [],
              "user": {
                "email": "sam@example.com", "employeeId": "${TestKoin.EMPLOYEE_ID}", "firstName": "Sam",
                "lastName": "Example", "identityKey": "identity", "isSupervisor": false, "isTerminated": false,
                "loginId": 1, "personId": "P1", "timeOffRequestDefaultHours": 8.0, "userName": "sam",
                "universalLogin": {"accounts": [], "universalLoginId": 1}, "workWeekStartDayOfWeek": 1
              },
              "myBrivivio": {"claims": [], "highSecurityAreas": [], "menus": [
                {"badgeCheck": true, "type": "community", "title": "Community"},
                {"badgeCheck": false, "type": "benefits", "title": "Benefits"}
              ]}
            }}
        """.trimIndent()

        // the API origin is set before the app starts, as the start sets it
        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.start()
            // Sets the API origin to the server's root URL.
            System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The property is cleared so that later test classes start without this origin.
            System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
            server.shutdown()
        }
    }
}
