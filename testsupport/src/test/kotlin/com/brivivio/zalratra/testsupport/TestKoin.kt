package com.brivivio.zalratra.testsupport

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.otherPartsBindings
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import com.brivivio.zalratra.toggleimpl.di.registerToggleModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The modules below the parts (base, core data, analytics, core domain, session, toggles) as the
 * app registers them, with the API origin pointed at the test's server and a signed-in employee,
 * as the app has them after login. The few bindings that the login, account-switch and
 * force-upgrade parts give are core data's test stand-ins ([otherPartsBindings]); a part's harness registers
 * its own modules after them, and a real module registered there takes their place.
 */
object TestKoin {

    const val EMPLOYEE_ID = com.brivivio.zalratra.coredata.EMPLOYEE_ID
    const val COMPANY_CODE = com.brivivio.zalratra.coredata.COMPANY_CODE

    /**
     * Starts Koin for one test: [registerPart] registers the part's own modules (and any
     * stand-ins of its own) after the shared ones. [session] is the signed-in user.
     */
    fun start(
        server: MockWebServer,
        session: UserSessionEntity = signedInSession(),
        registerPart: Injector.() -> Unit,
    ): Injector {
        AndroidKeyStoreStandIn.install()
        System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        val injector = injector {
            androidContext(RuntimeEnvironment.getApplication())
            registerBaseModule()
            registerCoreDataModule(createDataDogInitializerDependency = {})
            registerAnalyticsKoinModule()
            registerCoreDomainModule()
            registerToggleModule()
            registerUserSessionKoinModule()
            modules(otherPartsBindings)
            registerPart()
        }
        startKoin(injector.koinApp)
        runBlocking { injector.koinApp.koin.get<UserSessionRepository>().setUserSession(session) }
        return injector
    }

    /**
     * The AI assistant's state, hidden, for the parts whose screens ask for it: the chat part,
     * which gives it, sits above them, so their harnesses register this in its place.
     */
    val hiddenAiAssistant: InjectorModule
        get() = module {
            single<GetAiAssistantStateUseCase> {
                object : GetAiAssistantStateUseCase {
                    override fun invoke(): Flow<AiAssistantState> = flowOf(AiAssistantState.Hidden)
                }
            }
        }

    /**
     * Shows [content] in a new activity under this test's Koin: Compose keeps the first Koin it
     * meets as its default for the whole run, so each test hands its own one down. The activity is
     * a FragmentActivity, as MainActivity is, so that the screens' dialog fragments (the date and
     * time pickers) show. Returns the activity, which records the activities the screen starts.
     */
    fun show(content: @Composable () -> Unit): FragmentActivity {
        val koin = GlobalContext.get()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup().apply {
            get().setContent { KoinContext(koin) { content() } }
        }
        shown += controller
        return controller.get()
    }

    /**
     * Keeps what [flow] emits, collected on the main thread until the test stops.
     */
    fun <T> collect(flow: Flow<T>): List<T> {
        val items = CopyOnWriteArrayList<T>()
        collectors.launch { flow.collect { items += it } }
        return items
    }

    private val shown = mutableListOf<ActivityController<FragmentActivity>>()

    private var collectors = newCollectors()

    private fun newCollectors() = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun stop() {
        // The shown screens leave with their test: their activities are destroyed, which ends their
        // view models' work, and the main looper's queue is run out first. Robolectric drops what is
        // still queued on the main looper when a test ends, and Compose's UI dispatcher would then
        // wait for that dropped run in every later test.
        try {
            collectors.cancel()
            shown.forEach { it.get().setContent {} }
            shadowOf(Looper.getMainLooper()).idle()
            shown.forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            collectors = newCollectors()
            shown.clear()
            stopKoin()
            System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
        }
    }

    /** The stored session of an employee (a supervisor if [isSupervisor]) who has signed in: core data's test one. */
    fun signedInSession(isSupervisor: Boolean = false) = com.brivivio.zalratra.coredata.signedInSession(isSupervisor)
}
