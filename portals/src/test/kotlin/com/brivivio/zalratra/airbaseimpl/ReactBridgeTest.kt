package com.brivivio.zalratra.airbaseimpl

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.VibratorManager
import android.webkit.MimeTypeMap
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaEventRepositoryImpl
import com.brivivio.zalratra.airbaseimpl.data.handlers.ObdaviaNativeCallHandler
import com.brivivio.zalratra.airbaseimpl.di.registerObdaviaKoinModule
import com.brivivio.zalratra.airbaseimpl.domain.UserAction
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRequest
import com.brivivio.zalratra.airbaseimpl.domain.UserActionResult
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaConstantsProvider
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaReactNativeHost
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaReactPackage
import com.brivivio.zalratra.coredata.model.ObdaviaDataEntity
import com.brivivio.zalratra.coredata.model.UserTypeEntity
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.obdavia.shared.ObdaviaNativeModule
import com.obdavia.shared.RootCheckPackage
import com.obdavia.shared.SecureStorageModule
import com.obdavia.shared.SecureStoragePackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import sdk.pendo.io.Pendo
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The spend screens as their JavaScript drives them: the native module that the spend package
 * creates calls the handlers as the spend Koin module joins them. What a handler asks of the spend
 * screen (camera, gallery, direct deposit, the security area) is answered as the screen would
 * answer it, and the test checks what the handler makes of that answer.
 */
@RunWith(RobolectricTestRunner::class)
class ReactBridgeTest {

    private val server = MockWebServer()
    private val requests = RecordingDispatcher { request ->
        if (request.requestUrl!!.encodedPath == "/spend/v1/expenses") json("""{"expenses":[]}""") else null
    }
    private val emitted = CopyOnWriteArrayList<Pair<String, Any?>>()
    private val screen = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var context: Context
    private lateinit var module: ObdaviaNativeModule

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        server.dispatcher = requests
        server.start()
        PortalsTestKoin.start(server, spendSession) { registerObdaviaKoinModule() }
        val koin = GlobalContext.get()
        val reactPackage = ObdaviaReactPackage(
            koin.get<ObdaviaNativeCallHandler>(),
            koin.get<ObdaviaConstantsProvider>(),
            koin.get<ObdaviaEventRepositoryImpl>(),
        )
        module = reactPackage.createNativeModules(JavaScriptSide(context)).single() as ObdaviaNativeModule
    }

    @After
    fun tearDown() {
        screen.cancel()
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun aSpendScreenGetsItsNavigationOnceItsAppIsReady() {
        assertEquals(Outcome.Resolved("{}"), call("ContentLoaded", "{}"))
        assertEquals(Outcome.Resolved("{}"), call("ReactTreeMounted", "{}"))

        // App is ready: the screen is asked to send its first navigation ...
        val asked = screenAnswers(UserActionResult.Success.SendNavigationEvent)
        assertTrue(call("AppIsReady", "{}") is Outcome.Resolved)
        assertEquals(UserActionRequest.SendNavigationEvent, asked.single().actionRequest)
        // ... which it sends through the event repository, as its view model does, and the
        // JavaScript side gets it with the signed-in spend user's context.
        runBlocking {
            GlobalContext.get().get<ObdaviaEventRepositoryImpl>()
                .sendNavigateToEvent("screen-1", ObdaviaRoute("/m/expenses", mapOf("expenseId" to 12)), 24f, 16f, 56f)
        }
        awaitUntil { emitted.any { it.first == "navigateTo" } }
        val event = emitted.single { it.first == "navigateTo" }.second as String
        listOf(
            "\"screenId\":\"screen-1\"",
            "\"deeplinkUrl\":\"/m/expenses\"",
            "\"companies\":[7]",
            "\"userType\":\"ObdaviaOnly\"",
        ).forEach { assertTrue(event, it in event) }
    }

    @Test
    fun aReceiptPhotoTakenOnTheScreenComesBackResized() {
        val asked = screenAnswers(UserActionResult.Success.TakePicture(photo("receipt.jpg").absolutePath))

        val outcome = call("TakePhoto", """{"thumbnail":null,"large":{"maxWidth":800,"maxHeight":800}}""")

        assertTrue(asked.single().actionRequest is UserActionRequest.TakePicture)
        val large = Regex("\"large\":\\{\"uri\":\"([^\"]+)\"").find((outcome as Outcome.Resolved).value.toString())!!
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(Uri.parse(large.groupValues[1]).path, size)
        assertEquals(800 to 600, size.outWidth to size.outHeight)
    }

    @Test
    fun receiptsPickedFromTheGalleryOrTheFilesComeBack() {
        val asked = screenAnswers(UserActionResult.Success.PickFromGallery(listOf(Uri.fromFile(photo("lunch.jpg")))))

        val outcome = call(
            "PickFromGallery",
            """{"thumbnail":null,"large":{"maxWidth":800,"maxHeight":800},"allowMultiSelection":true,"maxFiles":5}""",
        )

        val request = asked.single().actionRequest as UserActionRequest.PickFromGallery
        assertEquals(true to 5, request.allowMultiSelection to request.maxFiles)
        assertTrue(outcome.toString(), (outcome as Outcome.Resolved).value.toString().contains("\"pickedFiles\":[{"))

        // A file picked in the file picker comes back with its name and type (from the device's
        // type table, as the host gives it).
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        val pdf = File(context.cacheDir, "invoice.pdf").apply { writeText("%PDF-1.4") }
        val picked = screenAnswers(UserActionResult.Success.PickFile(listOf(Uri.fromFile(pdf))))
        val file = call("PickFile", """{"supportedMimeTypes":["application/pdf"],"allowMultiSelection":false,"maxFiles":1}""")
        assertEquals(UserActionRequest.PickFile(false, listOf("application/pdf"), 1), picked.single().actionRequest)
        val pickedJson = (file as Outcome.Resolved).value.toString()
        assertTrue(pickedJson, pickedJson.contains("\"name\":\"invoice.pdf\"") && pickedJson.contains("\"mimeType\":\"application/pdf\""))
    }

    @Test
    fun aBankAccountAddedOnTheDirectDepositScreenFinishesTheLaunch() {
        val asked = screenAnswers(UserActionResult.Success.AddBankAccount)

        assertTrue(call("LaunchFeature", """{"name":"DirectDeposit"}""") is Outcome.Resolved)

        assertEquals(UserActionRequest.LaunchDirectDeposit, asked.single().actionRequest)
    }

    @Test
    fun aSteppedUpAreaAnswersWhetherTheUserSignedIn() {
        screenAnswers(UserActionResult.Success.EnterSteppedUpArea(authorised = false))

        assertEquals(Outcome.Resolved("""{"isAuthorised":false}"""), call("EnterSteppedUpArea", "{}"))
    }

    @Test
    fun theScreenOpensAFileAndGoesBackWhenAsked() {
        val opened = screenAnswers(UserActionResult.Success.OpenFile)
        assertTrue(call("OpenFile", """{"url":"https://files.example/receipt.pdf"}""") is Outcome.Resolved)
        val left = screenAnswers(UserActionResult.Success.NavigateBack)
        assertTrue(call("NavigateBack", "{}") is Outcome.Resolved)

        assertEquals(UserActionRequest.OpenFile("https://files.example/receipt.pdf"), opened.single().actionRequest)
        assertEquals(UserActionRequest.NavigateBack, left.single().actionRequest)
    }

    @Test
    fun callApiSendsTheRequestWithTheSpendSignInAndAnswersTheResponse() {
        val outcome = call(
            "CallApi",
            """{"method":"GET","url":"${server.url("/spend/v1/expenses")}","authType":"brivivio_user_alien_v2"}""",
        )

        val request = requests.awaitRequest("GET", "/spend/v1/expenses")
        assertEquals("Bearer spend-token", request.getHeader("Authorization"))
        assertTrue((outcome as Outcome.Resolved).value.toString().contains("\"status\":200"))
    }

    @Test
    fun storageAndSecureStorageKeepAValueUntilItIsRemoved() {
        call("StorageSet", """{"key":"draft","value":"lunch receipt"}""")
        assertEquals(Outcome.Resolved("lunch receipt"), call("StorageGet", """{"key":"draft"}"""))

        call("StorageRemove", """{"key":"draft"}""")
        assertEquals(Outcome.Resolved("{}"), call("StorageGet", """{"key":"draft"}"""))

        // The secure storage module keeps a value encrypted under the key the JavaScript side has it make.
        val secure = hostPackage<SecureStoragePackage>().createNativeModules(BridgeReactContext(context)).single() as SecureStorageModule
        assertTrue(RecordingPromise().also { secure.generateAndSetNewEncryptionKey(it) }.await() is Outcome.Resolved)
        RecordingPromise().also { secure.setItem("card", "receipt 42", "secureStorage", it) }.await()
        assertEquals(Outcome.Resolved("receipt 42"), RecordingPromise().also { secure.getItem("card", "secureStorage", it) }.await())
        val stored = File(context.filesDir, "SecureStorage").listFiles()!!.single().readBytes().toString(Charsets.ISO_8859_1)
        assertTrue(stored, "receipt 42" !in stored)
        RecordingPromise().also { secure.removeItem("card", "secureStorage", it) }.await()
        assertEquals(Outcome.Resolved(null), RecordingPromise().also { secure.getItem("card", "secureStorage", it) }.await())
    }

    @Test
    fun aTrackedEventGoesToAnalytics() {
        // The analytics library logs what it is sent, as a debuggable app sets it to.
        Pendo.setDebugMode(true)

        call("TrackEvent", """{"eventPath":"spend/expenses","actionDescription":"open","type":"UserAction","info":null}""")

        awaitUntil { ShadowLog.getLogsForTag("Pendo").any { it.msg.startsWith("track ") && "open" in it.msg } }
    }

    @Test
    fun clipboardAndVibration() {
        call("PasteIntoClipboard", """{"text":"INV-2041"}""")

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("INV-2041", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(Outcome.Resolved("{}"), call("Vibrate", """{"style":"Medium"}"""))
        val vibrator = context.getSystemService(VibratorManager::class.java)!!.defaultVibrator
        assertArrayEquals(longArrayOf(0L, 60L), shadowOf(vibrator).pattern)
    }

    @Test
    fun rootCheckAnswersForThisDevice() {
        val rootCheck = hostPackage<RootCheckPackage>().createNativeModules(BridgeReactContext(context)).single()
        val promise = RecordingPromise()

        rootCheck.javaClass.getMethod("check", Promise::class.java).invoke(rootCheck, promise)

        assertEquals(Outcome.Resolved(false), promise.outcome)
    }

    @Test
    fun unknownActionsAreRejected() {
        assertEquals(Outcome.Rejected("UnsupportedAction"), call("Teleport", "{}"))
    }

    /** The package of type [P] among those the app's React Native host joins (its packages are protected). */
    private inline fun <reified P : ReactPackage> hostPackage(): P {
        val getPackages = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val packages = getPackages.invoke(ObdaviaReactNativeHost(context as Application)) as List<ReactPackage>
        return packages.filterIsInstance<P>().single()
    }

    /**
     * Plays the spend screen's part (its view model, which needs React Native's native runtime,
     * does it in the app): takes the next action asked of the screen and answers it with
     * [result] once the asking handler waits for its answer.
     */
    private fun screenAnswers(result: UserActionResult): List<UserAction> {
        val asked = CopyOnWriteArrayList<UserAction>()
        val repository = GlobalContext.get().get<UserActionRepository>()
        screen.launch(start = CoroutineStart.UNDISPATCHED) {
            val action = repository.actions.first()
            asked += action
            // An answer given before the handler waits for it is dropped, so it is given until the
            // handler has taken one (later ones find nobody waiting).
            repeat(500) {
                repository.emitResult(action.actionId, result)
                delay(10)
            }
        }
        return asked
    }

    private fun photo(name: String) = File(context.cacheDir, name).apply {
        outputStream().use {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }

    private fun call(action: String, json: String): Outcome =
        RecordingPromise().also { module.nativeCall("screen-1", action, json, it) }.await()

    /** The JavaScript side as the native module reaches it: the events it is sent. */
    private inner class JavaScriptSide(context: Context) : BridgeReactContext(context) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
            Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, method, args ->
                if (method.name == "emit") emitted += args[0] as String to args[1]
                null
            } as T
    }

    sealed interface Outcome {
        data class Resolved(val value: Any?) : Outcome
        data class Rejected(val code: String?) : Outcome
    }

    private class RecordingPromise : Promise {
        @Volatile
        var outcome: Outcome? = null

        fun await(): Outcome {
            awaitUntil("the call was never answered") { outcome != null }
            return outcome!!
        }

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

    private companion object {
        /** A spend-only user, signed in with the spend product's token and company. */
        val spendSession = TestKoin.signedInSession().copy(
            personId = "P77",
            userType = UserTypeEntity.ObdaviaOnly,
            obdaviaData = ObdaviaDataEntity(accessToken = "spend-token", companies = listOf(7), modules = emptyMap()),
        )
    }
}
