package com.brivivio.zalratra.airbaseimpl

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaEventRepositoryImpl
import com.brivivio.zalratra.airbaseimpl.data.handlers.ObdaviaNativeCallHandler
import com.brivivio.zalratra.airbaseimpl.di.registerObdaviaKoinModule
import com.brivivio.zalratra.airbaseimpl.domain.UserAction
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaConstantsProvider
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaReactPackage
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.WritableMap
import com.obdavia.shared.ObdaviaNativeModule
import com.obdavia.shared.RootCheckPackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The React Native bridge as the spend screens' JavaScript calls it: the native module that the
 * spend package creates, its call handler and handlers as the spend Koin module joins them.
 */
@RunWith(RobolectricTestRunner::class)
class ReactBridgeTest {

    private val server = MockWebServer()
    private val screen = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var context: Context
    private lateinit var module: ObdaviaNativeModule

    @Before
    fun setUp() {
        server.start()
        PortalsTestKoin.start(server) { registerObdaviaKoinModule() }
        context = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        val reactPackage = ObdaviaReactPackage(
            koin.get<ObdaviaNativeCallHandler>(),
            koin.get<ObdaviaConstantsProvider>(),
            koin.get<ObdaviaEventRepositoryImpl>(),
        )
        module = reactPackage.createNativeModules(BridgeReactContext(context)).single() as ObdaviaNativeModule
    }

    @After
    fun tearDown() {
        screen.cancel()
        PortalsTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun readyAndLoadedSignalsAnswerEmpty() {
        assertEquals(Outcome.Resolved("{}"), call("ContentLoaded", "{}"))
        assertEquals(Outcome.Resolved("{}"), call("ReactTreeMounted", "{}"))

        // App is ready: the screen is asked to send its first navigation.
        val asked = answerNext(UserActionResult.Success.SendNavigationEvent)
        assertTrue(call("AppIsReady", "{}") is Outcome.Resolved)
        assertEquals(UserActionRequest.SendNavigationEvent, asked.single().actionRequest)
    }

    @Test
    fun aReceiptPhotoTakenOnTheScreenComesBackAsAFile() {
        val photo = File(context.cacheDir, "receipt.jpg")
        photo.outputStream().use {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val asked = answerNext(UserActionResult.Success.TakePicture(photo.absolutePath))

        val outcome = call("TakePhoto", """{"thumbnail":null,"large":{"maxWidth":800,"maxHeight":800}}""")

        assertTrue(asked.single().actionRequest is UserActionRequest.TakePicture)
        assertTrue(outcome.toString(), (outcome as Outcome.Resolved).value.toString().contains("\"large\":{\"uri\""))
    }

    @Test
    fun callApiSendsTheRequestWithTheAppsAuthAndAnswersTheResponse() {
        server.enqueue(MockResponse().setResponseCode(200).setBody("""{"expenses":[]}"""))

        val outcome = call(
            "CallApi",
            """{"method":"GET","url":"${server.url("/spend/v1/expenses")}","authType":"brivivio_sentinet"}""",
        )

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/spend/v1/expenses", request.path)
        assertTrue(request.getHeader("Authorization").orEmpty().isNotEmpty())
        assertTrue((outcome as Outcome.Resolved).value.toString().contains("\"status\":200"))
    }

    @Test
    fun enterSteppedUpAreaAnswersTheSecurityAreasOutcome() {
        answerNext(UserActionResult.Success.EnterSteppedUpArea(authorised = true))

        val outcome = call("EnterSteppedUpArea", "{}")

        assertTrue((outcome as Outcome.Resolved).value.toString().contains("true"))
    }

    @Test
    fun launchFeatureOpensDirectDepositForTheScreen() {
        val asked = answerNext(UserActionResult.Success.AddBankAccount)

        val outcome = call("LaunchFeature", """{"name":"DirectDeposit"}""")

        assertEquals(UserActionRequest.LaunchDirectDeposit, asked.single().actionRequest)
        assertTrue(outcome is Outcome.Resolved)
    }

    @Test
    fun navigateBackLeavesTheSpendScreen() {
        val asked = answerNext(UserActionResult.Success.NavigateBack)

        val outcome = call("NavigateBack", "{}")

        assertEquals(UserActionRequest.NavigateBack, asked.single().actionRequest)
        assertTrue(outcome is Outcome.Resolved)
    }

    @Test
    fun openFileAsksTheScreenToOpenTheLink() {
        val asked = answerNext(UserActionResult.Success.OpenFile)

        call("OpenFile", """{"url":"https://files.example/receipt.pdf"}""")

        assertEquals(
            UserActionRequest.OpenFile("https://files.example/receipt.pdf"),
            asked.single().actionRequest,
        )
    }

    @Test
    fun storageKeepsAValueUntilItIsRemoved() {
        call("StorageSet", """{"key":"draft","value":"lunch receipt"}""")
        assertEquals(Outcome.Resolved("lunch receipt"), call("StorageGet", """{"key":"draft"}"""))

        call("StorageRemove", """{"key":"draft"}""")
        assertEquals(Outcome.Resolved("{}"), call("StorageGet", """{"key":"draft"}"""))
    }

    @Test
    fun logAndTrackEventAreAccepted() {
        assertTrue(call("Log", """{"message":"opened","severity":"Info","location":null,"attributes":null}""") is Outcome.Resolved)
        assertTrue(
            call(
                "TrackEvent",
                """{"eventPath":"spend/expenses","actionDescription":"open","type":"UserAction","info":null}""",
            ) is Outcome.Resolved,
        )
    }

    @Test
    fun clipboardAndVibration() {
        call("PasteIntoClipboard", """{"text":"INV-2041"}""")

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("INV-2041", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(Outcome.Resolved("{}"), call("Vibrate", """{"style":"Medium"}"""))
    }

    @Test
    fun rootCheckAnswersForThisDevice() {
        val rootCheck = RootCheckPackage().createNativeModules(BridgeReactContext(context)).single()
        val promise = RecordingPromise()

        rootCheck.javaClass.getMethod("check", Promise::class.java).invoke(rootCheck, promise)

        assertEquals(Outcome.Resolved(false), promise.outcome)
    }

    @Test
    fun unknownActionsAreRejected() {
        assertEquals("UnsupportedAction", (call("Teleport", "{}") as Outcome.Rejected).code)
    }

    /** Plays the spend screen: answers the next action that a handler asks of it. */
    private fun answerNext(result: UserActionResult): List<UserAction> {
        val asked = mutableListOf<UserAction>()
        val repository = GlobalContext.get().get<UserActionRepository>()
        screen.launch {
            repository.actions.collect { action ->
                asked += action
                screen.launch {
                    // The handler starts waiting for its answer right after asking.
                    delay(200)
                    repository.emitResult(action.actionId, result)
                }
            }
        }
        Thread.sleep(100)
        return asked
    }

    private fun call(action: String, json: String): Outcome {
        val promise = RecordingPromise()
        module.nativeCall("screen-1", action, json, promise)
        val deadline = System.currentTimeMillis() + 10_000
        while (promise.outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return promise.outcome ?: error("$action was never answered")
    }

    sealed interface Outcome {
        data class Resolved(val value: Any?) : Outcome
        data class Rejected(val code: String?) : Outcome
    }

    private class RecordingPromise : Promise {
        @Volatile
        var outcome: Outcome? = null

        override fun resolve(value: Any?) {
            outcome = Outcome.Resolved(value)
        }

        override fun reject(code: String, message: String?) {
            outcome = Outcome.Rejected(code)
        }

        override fun reject(code: String, throwable: Throwable?) = reject(code, throwable?.message)
        override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message)
        override fun reject(throwable: Throwable) = reject("", throwable.message)
        override fun reject(throwable: Throwable, userInfo: WritableMap) = reject("", throwable.message)
        override fun reject(code: String, userInfo: WritableMap) = reject(code, null as String?)
        override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap) = reject(code, throwable?.message)
        override fun reject(code: String, message: String?, userInfo: WritableMap) = reject(code, message)
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) =
            reject(code.orEmpty(), message)
        override fun reject(message: String) = reject("", message)
    }
}
