package com.brivivio.zalratra.onboardingpresentation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.documentscannerimpl.di.registerDocumentScannerModule
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.di.registerOnboardingPresentationModule
import com.brivivio.zalratra.signatureimpl.di.registerSignatureModule
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.runTest
import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.CredentialManagerEvent
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.koin.core.parameter.parametersOf

/**
 * The onboarding part as di/AllKoinModules registers it (its presentation module with the data
 * module, the signature and document scanner modules), over the shared start (testsupport's
 * TestKoin) with a signed-in new hire. The bindings that the force-upgrade and login parts give are
 * plain stand-ins here: no update is waiting, and starting one gives [updateLaunch], as the store's
 * update flow would answer it.
 *
 * The server answers by method and path from the routes [answer] adds (the first route whose path
 * the request's path ends with: the gateway and other prefixes stay the app's own), 404 to
 * anything else, and keeps every request; each [start] begins with a new one.
 */
object OnboardingTestKoin {

    const val PERSON_ID = "P-1001"
    const val EVENT_ID = "E-1"

    private lateinit var routes: RouteServer

    /** The test's server, started by [start] and shut down by [stop]. */
    lateinit var server: MockWebServer
        private set

    lateinit var injector: Injector
        private set

    /** The view models [viewModel] gave this test, cleared at [stop]. */
    @PublishedApi
    internal val opened = mutableListOf<ViewModel>()

    /** What starting an in-app update gives, as the store's update flow would answer it. */
    var updateLaunch: Result<Unit>
        get() = routes.updateLaunch
        set(value) {
            routes.updateLaunch = value
        }

    fun start(): Injector {
        routes = RouteServer()
        server = MockWebServer().apply { dispatcher = routes }
        server.start()
        injector = TestKoin.start(server, TestKoin.signedInSession().copy(personId = PERSON_ID)) {
            registerCorePresentationModule()
            modules(otherParts)
            registerDocumentScannerModule()
            registerSignatureModule()
            registerOnboardingPresentationModule()
        }
        return injector
    }

    /** Answers `"METHOD path-suffix"` with [json]; an earlier route for the same request wins. */
    fun answer(route: String, json: String) {
        routes.add(route to json)
    }

    /** Answers the next `"METHOD path-suffix"` request alone with [json], ahead of [answer]'s routes. */
    fun answerOnce(route: String, json: String) {
        routes.addOnce(route to json)
    }

    /**
     * A view model as its screen gets it from the Koin module, with [savedState] holding the
     * destination's arguments (fresh by default).
     */
    inline fun <reified T : Any> viewModel(
        vararg parameters: Any,
        savedState: SavedStateHandle = SavedStateHandle(),
    ): T = injector.globalScope.get<T> { parametersOf(*parameters, savedState) }.also { if (it is ViewModel) opened += it }

    /** Keeps what [flow] emits, collected on the main thread as a screen would, until [stop]. */
    fun <T> collect(flow: Flow<T>): List<T> = TestKoin.collect(flow)

    /**
     * A form task's view model, collected as its screen collects it, once its fields and its task
     * have loaded.
     */
    inline fun <reified T : FormFieldViewModel<*>> openForm(vararg parameters: Any): T =
        viewModel<T>(*parameters).also { form ->
            collect(form.uiState)
            waitUntil { (form.uiState.value as? FormFieldViewModel.UiState.Loaded)?.formFields?.isNotEmpty() == true }
            waitUntil { form.onboardingTask.value != null }
        }

    /** Shows [content] under this test's Koin, until [stop]. */
    fun show(content: @Composable () -> Unit) = TestKoin.show(content)

    /**
     * Waits, in real time, until [condition] holds: server calls run on background threads and
     * come back to the view models on the main looper, which each pass runs. Fails at the deadline.
     */
    fun waitUntil(condition: () -> Boolean) = try {
        awaitUntil(condition = condition)
    } catch (timeout: AssertionError) {
        throw AssertionError("condition not met; requests: ${routes.requests.map { "${it.method} ${it.path}" }}", timeout)
    }

    /** The requests sent as [method] to a path ending with [path]. */
    fun sent(method: String, path: String) = routes.requests.filter {
        it.method == method && it.path.orEmpty().substringBefore('?').endsWith(path)
    }

    fun stop() {
        // Cleared as the screens' view-model stores would clear them: a draft save that typing
        // started (the draft store's key is hidden, so the save fails) must not end in a later test.
        opened.forEach { it.viewModelScope.cancel() }
        opened.clear()
        try {
            TestKoin.stop()
            drainDraftSaveFailures()
        } finally {
            server.shutdown()
        }
    }

    /**
     * A task's draft saves fail at coredata's hidden key (README, onboarding) in coroutines that
     * nothing awaits; once a Compose test has run, such failures are held and thrown at the start
     * of the next one. They are taken here, and any other failure still fails the test.
     */
    private fun drainDraftSaveFailures() {
        try {
            runTest { }
        } catch (held: IllegalStateException) {
            val others = held.suppressed.filterNot { failure ->
                failure.stackTrace.any { it.className.endsWith("SecurityHelperImpl") && it.methodName == "createSecretKeySpec" }
            }
            if (held.javaClass.simpleName != "UncaughtExceptionsBeforeTest" || others.isNotEmpty()) throw held
        }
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

    private class RouteServer : RecordingDispatcher() {
        private val routes = CopyOnWriteArrayList<Pair<String, String>>()
        private val once = CopyOnWriteArrayList<Pair<String, String>>()

        @Volatile
        var updateLaunch: Result<Unit> = Result.success(Unit)

        fun add(route: Pair<String, String>) {
            routes += route
        }

        fun addOnce(route: Pair<String, String>) {
            once += route
        }

        override fun respond(request: RecordedRequest): MockResponse? {
            val path = request.path.orEmpty().substringBefore('?')
            val matches = { (route, _): Pair<String, String> ->
                val (method, routePath) = route.split(' ', limit = 2)
                method == request.method && path.endsWith(routePath)
            }
            val answer = once.firstOrNull(matches)?.also { once.remove(it) } ?: routes.firstOrNull(matches)
            return answer?.let { (_, body) -> MockResponse().setBody(body) }
        }
    }

    /**
     * The force-upgrade part's in-app update (none is waiting, and a started one gives
     * [updateLaunch]) and the login part's credential-manager events (none come).
     */
    private val otherParts
        get() = module {
            single<CredentialManagerEventBus> {
                object : CredentialManagerEventBus {
                    override val event: Flow<CredentialManagerEvent> = emptyFlow()
                    override suspend fun emit(event: CredentialManagerEvent) = Unit
                }
            }
            single<IsInAppUpdateBadgeVisibleUseCase> {
                object : IsInAppUpdateBadgeVisibleUseCase {
                    override fun invoke(): Flow<Boolean> = flowOf(false)
                }
            }
            single<IsInAppUpdateAvailableUseCase> {
                object : IsInAppUpdateAvailableUseCase {
                    override fun invoke(): Flow<Boolean> = flowOf(false)
                }
            }
            single<MarkInAppUpdateSeenUseCase> {
                object : MarkInAppUpdateSeenUseCase {
                    override suspend fun invoke() = Unit
                }
            }
            single<LaunchInAppUpdateUseCase> {
                object : LaunchInAppUpdateUseCase {
                    override suspend fun invoke(
                        resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
                    ): Result<Unit> = routes.updateLaunch
                }
            }
        }
}
