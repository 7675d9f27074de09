package com.brivivio.zalratra.onboardingpresentation

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.documentscannerimpl.di.registerDocumentScannerModule
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.onboardingpresentation.di.registerOnboardingPresentationModule
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import com.brivivio.zalratra.signatureimpl.di.registerSignatureModule
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The onboarding part as di/AllKoinModules registers it (its presentation module with the data
 * module, the signature and document scanner modules), over the modules below it, with the API
 * origin pointed at the test's server and a signed-in new hire. The bindings that the login,
 * account-switch and force-upgrade parts give are plain stand-ins here.
 *
 * The server answers by method and path from [routes] (the first route whose path the request's
 * path ends with: the gateway and other prefixes stay the app's own), 404 to anything else, and
 * keeps every request in [requests].
 */
object OnboardingTestKoin {

    const val PERSON_ID = "P-1001"
    const val COMPANY_CODE = "C1"
    const val EVENT_ID = "E-1"

    val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val routes = CopyOnWriteArrayList<Pair<String, String>>()

    lateinit var injector: Injector
        private set

    fun start(server: MockWebServer): Injector {
        requests.clear()
        routes.clear()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val path = request.path.orEmpty().substringBefore('?')
                val body = routes.firstOrNull { (route, _) ->
                    val (method, routePath) = route.split(' ', limit = 2)
                    method == request.method && path.endsWith(routePath)
                }?.second
                return if (body == null) MockResponse().setResponseCode(404) else MockResponse().setBody(body)
            }
        }
        AndroidKeyStoreStandIn.install()
        System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        injector = injector {
            androidContext(RuntimeEnvironment.getApplication())
            registerBaseModule()
            registerCoreDataModule(createDataDogInitializerDependency = {})
            registerAnalyticsKoinModule()
            registerCoreDomainModule()
            registerUserSessionKoinModule()
            registerCorePresentationModule()
            modules(otherPartsBindings)
            registerDocumentScannerModule()
            registerSignatureModule()
            registerOnboardingPresentationModule()
        }
        startKoin(injector.koinApp)
        runBlocking { injector.koinApp.koin.get<UserSessionRepository>().setUserSession(session) }
        return injector
    }

    /** Answers `"METHOD path-suffix"` with [json]; an earlier route for the same request wins. */
    fun answer(route: String, json: String) {
        routes += route to json
    }

    /**
     * A view model as its screen gets it from the Koin module, with [savedState] holding the
     * destination's arguments (fresh by default).
     */
    inline fun <reified T : Any> viewModel(
        vararg parameters: Any,
        savedState: SavedStateHandle = SavedStateHandle(),
    ): T = injector.globalScope.get { parametersOf(*parameters, savedState) }

    /**
     * Shows [content] in a new activity under this test's Koin: Compose keeps the first Koin it
     * meets as its default for the whole run, so each test hands its own one down.
     */
    fun show(content: @Composable () -> Unit): ComponentActivity {
        val koin = GlobalContext.get()
        return Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            setContent { KoinContext(koin) { content() } }
        }
    }

    /**
     * Waits, in real time, until [condition] holds: server calls run on background threads and
     * come back to the view models on the main looper, which each pass runs.
     */
    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        check(condition()) { "condition not met; requests: ${requests.map { "${it.method} ${it.path}" }}" }
    }

    /** The requests sent as [method] to a path ending with [path]. */
    fun sent(method: String, path: String) = requests.filter {
        it.method == method && it.path.orEmpty().substringBefore('?').endsWith(path)
    }

    fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
    }

    /** The new hire's onboarding event, as OnboardingApi's event route answers it. */
    val eventJson = """
        {"eEventId":"$EVENT_ID","cEventId":"CE-1","cModuleId":"M-1","eEmployeeId":"EMP-1",
         "eventName":"Welcome aboard","eventDescription":null,"eventDueDateDays":5,
         "eventDueDate":"2099-01-01T00:00:00Z","isDone":false,"updateWebPayManually":false,
         "eventAccessEndsType":0,"eventAccessEndsDays":0,"createESSPortalAccess":false,
         "launchDate":"2026-01-01T00:00:00Z","lastChanged":null,"lastChangedBy":0,
         "eventDueDateOption":0,"employeeDataSource":0,"isActive":true,"eEventStatusId":1,
         "completedTasks":0,"totalTasks":1,"percentComplete":0,"isInternational":false,
         "createdUtc":"2026-01-01T00:00:00Z","createdBy":0}
    """.trimIndent()

    /** The event's task list with one task of [contentId] (a TaskContentId code) in [status]. */
    fun tasksJson(taskId: String, contentId: Int, header: String, status: Int = 0) = """
        {"eventTaskList":[{"eTaskId":"$taskId","status":$status,"taskDueDate":"2099-01-01T00:00:00Z",
         "lastChanged":"2026-01-01T00:00:00Z","sequence":1,"taskHeader":"$header",
         "xTaskContentId":"$contentId","cTaskId":"C-$taskId","eEventId":"$EVENT_ID",
         "requiresApproval":false,"approveStatus":0,"dependentETask":null,"declineReason":null,
         "canBeWaived":false,"eTaskPermissions":{"canApprove":false,"canView":true,"canEdit":true},
         "taskInstructions":null}]}
    """.trimIndent()

    /** A task's own EventTask block, as the task routes answer it. */
    fun eventTaskJson(taskId: String, contentId: Int, status: Int = 0, instructions: String? = null) = """
        {"ETaskId":"$taskId","XTaskContentId":"$contentId","Status":$status,"TaskHeader":"Task",
         "TaskInstructions":${instructions?.let { "\"$it\"" } ?: "null"},"RequiresApproval":false,
         "ApproveStatus":0,"CanBeWaived":false}
    """.trimIndent()

    /** Serves the event and its task list, which each task screen reads its task from. */
    fun answerEventWithTask(taskId: String, contentId: Int, header: String, status: Int = 0) {
        answer("GET onboarding/v2/eventTasks/$EVENT_ID", tasksJson(taskId, contentId, header, status))
        answer("GET onboarding/v2/event", eventJson)
    }

    private val session = UserSessionEntity(
        appVersion = "26.3.5",
        jwtToken = "jwt",
        refreshToken = "refresh-token",
        tokenExpiration = "2099-01-01T00:00:00Z",
        gatewayEncryptionKey = "key",
        gatewayToken = "gateway",
        loginId = "login",
        personId = PERSON_ID,
        userName = "sam",
        employeeId = "1001",
        firstName = "Sam",
        lastName = "Example",
        email = "sam@example.com",
        companyCode = COMPANY_CODE,
        companyName = "Acme",
        workWeekStartDay = 0,
        identityKey = "identity",
        isSupervisor = false,
        termsOfUses = null,
        imageKey = null,
        isUserLoggedIn = true,
        refreshLiteSettings = null,
    )

    private val otherPartsBindings = module {
        single<LoggedInEventBus> {
            object : LoggedInEventBus {
                override val loggedInEvent: Flow<Unit> = emptyFlow()
                override suspend fun publish() = Unit
            }
        }
        single<StoreTogglesUseCase> {
            object : StoreTogglesUseCase {
                override suspend fun storeToggles(toggles: List<FeatureToggleResponseDto>) = Unit
            }
        }
        single<StoreCompaniesUseCase> {
            object : StoreCompaniesUseCase {
                override suspend fun storeCompanies(companySet: CompanySetDto) = Unit
                override suspend fun onLogout() = Unit
            }
        }
        single<StoreAccountsUseCase> {
            object : StoreAccountsUseCase {
                override suspend fun storeAccounts(accounts: List<SwitchableAccountDto>) = Unit
            }
        }
        single<GetCurrentCompanyCodeUseCase> {
            object : GetCurrentCompanyCodeUseCase {
                override suspend fun getCompanyCode(): String = COMPANY_CODE
            }
        }
        single<GetCurrentCompanyCodeFlowUseCase> {
            object : GetCurrentCompanyCodeFlowUseCase {
                override fun getCompanyCodeFlow(): Flow<String> = flowOf(COMPANY_CODE)
            }
        }
        single<ForceUpgradeApi> {
            object : ForceUpgradeApi {
                override suspend fun setForceUpgradeNeeded() = Unit
            }
        }
    }
}
