package com.brivivio.zalratra.airbaseimpl

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.VibratorManager
import android.webkit.MimeTypeMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaEventRepositoryImpl
import com.brivivio.zalratra.airbaseimpl.data.handlers.ObdaviaNativeCallHandler
import com.brivivio.zalratra.airbaseimpl.di.registerObdaviaKoinModule
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaErrorPage
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaViewModel
import com.brivivio.zalratra.airbaseimpl.presentation.model.ObdaviaSafeArea
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaConstantsProvider
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaReactNativeHost
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaReactPackage
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.coredata.model.ObdaviaDataEntity
import com.brivivio.zalratra.coredata.model.UserTypeEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SteppedUpAuthAreaDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SteppedUpAuthPageDto
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.portalstest.PortalsTestKoin
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.di.registerSecurityAreaModule
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import com.obdavia.shared.ObdaviaNativeModule
import com.obdavia.shared.RootCheckPackage
import com.obdavia.shared.SecureStorageModule
import com.obdavia.shared.SecureStoragePackage
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import sdk.pendo.io.Pendo

/**
 * A spend screen as its JavaScript drives it: the native module that the spend package creates
 * calls the handlers as the spend Koin module joins them, and the screen's view model, made as the
 * screen makes it, takes what the handlers ask of the screen. Where a host does the last step (the
 * camera, the gallery, the file picker, the direct deposit and stepped-up screens), the test hands
 * the view model what that host would, and checks what reaches the JavaScript side.
 *
 * The view model starts React Native (ReactNativeManager.ensureInitialised), whose native
 * libraries the JVM lacks; the libraries' own test seams let it run unchanged: SoLoader's test
 * mode (its init finds SoLoader initialised and every library counts as loaded), React Native's
 * local feature-flag accessor (the default one overrides the flags through
 * ReactNativeFeatureFlagsCxxInterop, which loads react_featureflagsjni), and Robolectric's
 * instrumentation of com.facebook.react.soloader, whose merged-library mapping calls each
 * library's JNI_OnLoad through native methods (SoLoader skips that call only for a load flag that
 * DefaultSoLoader does not pass), so that those methods do nothing.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = ReactBridgeTest.SpendApplication::class, instrumentedPackages = ["com.facebook.react.soloader"])
class ReactBridgeTest {

    /** The app as the spend part needs it: an application that hosts React Native, as BrivivioApp does. */
    class SpendApplication : ObdaviaApplication()

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val requests = RecordingDispatcher { request ->
        if (request.requestUrl!!.encodedPath == "/spend/v1/expenses") json("""{"expenses":[]}""") else null
    }
    private val emitted = CopyOnWriteArrayList<Pair<String, Any?>>()
    private val screenStore = ViewModelStore()
    private lateinit var context: Context
    private lateinit var module: ObdaviaNativeModule
    private lateinit var screen: ObdaviaViewModel
    private lateinit var events: List<ObdaviaViewModel.UiEvent>

    @Before
    fun setUp() {
        SoLoader.setInTestMode()
        ReactNativeFeatureFlagsForTests.setUp()
        context = RuntimeEnvironment.getApplication()
        server.dispatcher = requests
        server.start()
        PortalsTestKoin.start(server, spendSession) {
            registerObdaviaKoinModule()
            registerSecurityAreaModule(InstanceScope.UserSession)
        }
        val koin = GlobalContext.get()
        val reactPackage = ObdaviaReactPackage(
            koin.get<ObdaviaNativeCallHandler>(),
            koin.get<ObdaviaConstantsProvider>(),
            koin.get<ObdaviaEventRepositoryImpl>(),
        )
        module = reactPackage.createNativeModules(JavaScriptSide(context)).single() as ObdaviaNativeModule
        screen = openSpendScreen(ObdaviaRoute("/m/expenses", mapOf("expenseId" to 12)))
    }

    @After
    fun tearDown() {
        screenStore.clear()
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun aSpendScreenGetsItsNavigationOnceItsAppIsReady() {
        screen.uiState.awaitValue { (it as? ObdaviaViewModel.UiState.Loaded)?.screenId == screen.screenId }
        assertEquals(Outcome.Resolved("{}"), call("ContentLoaded", "{}"))
        assertEquals(Outcome.Resolved("{}"), call("ReactTreeMounted", "{}"))

        // The screen has measured its safe area; once its app is ready, the screen sends it its route.
        screen.setSafeArea(ObdaviaSafeArea(topSafeAreaHeight = 24f, bottomSafeAreaHeight = 16f, bottomNavigationHeight = 56f))
        assertTrue(call("AppIsReady", "{}") is Outcome.Resolved)

        awaitUntil { emitted.any { it.first == "navigateTo" } }
        val event = emitted.single { it.first == "navigateTo" }.second as String
        listOf(
            "\"screenId\":\"${screen.screenId}\"",
            "\"deeplinkUrl\":\"/m/expenses\"",
            "\"companies\":[7]",
            "\"userType\":\"ObdaviaOnly\"",
        ).forEach { assertTrue(event, it in event) }
    }

    @Test
    fun aSignedInUserWithoutSpendGetsTheErrorPage() {
        runBlocking { GlobalContext.get().get<UserSessionRepository>().setUserSession(TestKoin.signedInSession()) }

        screen.uiState.awaitValue { it == ObdaviaViewModel.UiState.Unauthorised }
        // The screen draws that state as its error page, which says what went wrong.
        TestKoin.show { ObdaviaErrorPage(onCloseButtonClick = {}) }
        val message = context.getString(com.brivivio.zalratra.obdavia.R.string.obdavia_landing_error_message)
        composeRule.waitUntilAtLeastOneExists(hasText(message), timeoutMillis = AWAIT_MILLIS)
    }

    @Test
    fun aReceiptPhotoTakenOnTheScreenComesBackResized() {
        val outcome = callAsync("TakePhoto", """{"thumbnail":null,"large":{"maxWidth":800,"maxHeight":800}}""")

        // The screen opens the camera, which hands back the photo it took.
        awaitUntil { ObdaviaViewModel.UiEvent.OpenCamera in events }
        screen.onPhotoCaptured(photo("receipt.jpg").absolutePath)

        val large = Regex("\"large\":\\{\"uri\":\"([^\"]+)\"").find((outcome.await() as Outcome.Resolved).value.toString())!!
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(Uri.parse(large.groupValues[1]).path, size)
        assertEquals(800 to 600, size.outWidth to size.outHeight)
    }

    @Test
    fun aCameraDeniedOnTheAccessScreenRejectsThePhoto() {
        val outcome = callAsync("TakePhoto", """{"thumbnail":null,"large":{"maxWidth":800,"maxHeight":800}}""")
        awaitUntil { ObdaviaViewModel.UiEvent.OpenCamera in events }

        // Without the permission the screen asks for it; the user refuses the system prompt, is
        // shown the access screen, and leaves it without granting.
        screen.onRequireCameraPermission()
        awaitUntil { ObdaviaViewModel.UiEvent.OpenCameraPermissionRequiredPrompt in events }
        screen.onCameraPermissionDenied(showPermissionRequiredScreen = true)
        awaitUntil { ObdaviaViewModel.UiEvent.OpenCameraPermissionRequiredScreen in events }
        screen.onCameraPermissionDenied(showPermissionRequiredScreen = false)

        assertEquals(Outcome.Rejected("NoPermission"), outcome.await())
        assertEquals(listOf(ObdaviaViewModel.UiEvent.OpenCamera), events.filter { it == ObdaviaViewModel.UiEvent.OpenCamera })
    }

    @Test
    fun receiptsPickedFromTheGalleryOrTheFilesComeBack() {
        val outcome = callAsync(
            "PickFromGallery",
            """{"thumbnail":null,"large":{"maxWidth":800,"maxHeight":800},"allowMultiSelection":true,"maxFiles":5}""",
        )

        // The screen opens the gallery for several photos, up to five, and gets the one picked.
        val loaded = screen.uiState.awaitValue {
            (it as? ObdaviaViewModel.UiState.Loaded)?.galleryPickerState?.event is ObdaviaViewModel.GalleryPickerEvent.Triggered
        } as ObdaviaViewModel.UiState.Loaded
        assertEquals(
            ObdaviaViewModel.GalleryPickerState(5, ObdaviaViewModel.GalleryPickerEvent.Triggered(isMultiSelection = true)),
            loaded.galleryPickerState,
        )
        screen.onGalleryPickerEventConsumed()
        screen.onGalleryFilesSelected(listOf(Uri.fromFile(photo("lunch.jpg"))))
        val picked = (outcome.await() as Outcome.Resolved).value.toString()
        assertTrue(picked, picked.contains("\"pickedFiles\":[{"))

        // A file picked in the file picker comes back with its name and type (from the device's
        // type table, as the host gives it).
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        val pdf = File(context.cacheDir, "invoice.pdf").apply { writeText("%PDF-1.4") }
        val file = callAsync("PickFile", """{"supportedMimeTypes":["application/pdf"],"allowMultiSelection":false,"maxFiles":1}""")
        awaitUntil { ObdaviaViewModel.UiEvent.OpenFilePicker(listOf("application/pdf"), false) in events }
        screen.onFilesSelected(listOf(Uri.fromFile(pdf)))
        val pickedJson = (file.await() as Outcome.Resolved).value.toString()
        assertTrue(pickedJson, pickedJson.contains("\"name\":\"invoice.pdf\"") && pickedJson.contains("\"mimeType\":\"application/pdf\""))
    }

    @Test
    fun moreFilesThanAskedForAreRefused() {
        val outcome = callAsync("PickFile", """{"supportedMimeTypes":["application/pdf"],"allowMultiSelection":true,"maxFiles":1}""")
        awaitUntil { events.any { it is ObdaviaViewModel.UiEvent.OpenFilePicker } }

        screen.onFilesSelected(listOf(Uri.parse("content://files/1"), Uri.parse("content://files/2")))

        assertEquals(Outcome.Rejected("Cancelled"), outcome.await())
        awaitUntil { ObdaviaViewModel.UiEvent.TooManyFilesPicked(1) in events }
    }

    @Test
    fun aBankAccountAddedOnTheDirectDepositScreenFinishesTheLaunch() {
        val outcome = callAsync("LaunchFeature", """{"name":"DirectDeposit"}""")

        // The screen opens direct deposit for the signed-in employee, whose screen reports the
        // account added.
        awaitUntil { events.any { it is ObdaviaViewModel.UiEvent.LaunchDirectDeposit } }
        val launch = events.filterIsInstance<ObdaviaViewModel.UiEvent.LaunchDirectDeposit>().single()
        assertEquals(
            DirectDepositNavArgs(assignmentId = "P77", companyId = TestKoin.COMPANY_CODE, employeeId = TestKoin.EMPLOYEE_ID),
            launch.navArgs,
        )
        screen.onDirectDepositSuccess()

        assertEquals(Outcome.Resolved("{}"), outcome.await())
    }

    @Test
    fun aDirectDepositScreenLeftWithoutAnAccountCancelsTheLaunch() {
        val outcome = callAsync("LaunchFeature", """{"name":"DirectDeposit"}""")

        awaitUntil { events.any { it is ObdaviaViewModel.UiEvent.LaunchDirectDeposit } }
        screen.onDirectDepositCancelled()

        assertEquals(Outcome.Rejected("Cancelled"), outcome.await())
    }

    @Test
    fun aBankAccountBehindTheSteppedUpAreaOpensOnceTheUserSignsIn() {
        // The company's menu puts direct deposit behind the stepped-up sign-in.
        runBlocking {
            PortalsTestKoin.globalScope().get<MenuRepository>().saveMenuData(
                MyBrivivioDto(
                    claims = emptyList(),
                    highSecurityAreas = emptyList(),
                    steppedUpAuthAreas = listOf(SteppedUpAuthAreaDto("pay", listOf(SteppedUpAuthPageDto.DirectDeposit))),
                    menuItems = emptyList(),
                ),
            )
        }
        val outcome = callAsync("LaunchFeature", """{"name":"DirectDeposit"}""")

        awaitUntil { ObdaviaViewModel.UiEvent.EnterSteppedUpArea in events }
        assertTrue(events.none { it is ObdaviaViewModel.UiEvent.LaunchDirectDeposit })
        signInOnTheSteppedUpArea(authorised = true)
        awaitUntil { events.any { it is ObdaviaViewModel.UiEvent.LaunchDirectDeposit } }
        screen.onDirectDepositSuccess()

        assertEquals(Outcome.Resolved("{}"), outcome.await())
    }

    @Test
    fun aSteppedUpAreaAnswersWhetherTheUserSignedIn() {
        val outcome = callAsync("EnterSteppedUpArea", "{}")

        // The screen opens the stepped-up sign-in, which the user leaves without signing in.
        awaitUntil { ObdaviaViewModel.UiEvent.EnterSteppedUpArea in events }
        signInOnTheSteppedUpArea(authorised = false)

        assertEquals(Outcome.Resolved("""{"isAuthorised":false}"""), outcome.await())
    }

    @Test
    fun theScreenOpensAFileAndGoesBackWhenAsked() {
        assertTrue(call("OpenFile", """{"url":"https://files.example/receipt.pdf"}""") is Outcome.Resolved)
        assertTrue(call("NavigateBack", "{}") is Outcome.Resolved)

        awaitUntil { ObdaviaViewModel.UiEvent.NavigateBack in events }
        assertTrue(ObdaviaViewModel.UiEvent.OpenFile("https://files.example/receipt.pdf") in events)
    }

    @Test
    fun aFileAskedForWhileAnotherScreenIsShownIsCancelled() {
        // The user has gone on to another screen over the spend screen.
        screen.onDestinationChanged("receipt-viewer")

        assertEquals(Outcome.Rejected("Cancelled"), call("OpenFile", """{"url":"https://files.example/receipt.pdf"}"""))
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
     * The spend screen's view model for [route], made as the screen makes it (from the user session
     * scope, into the screen's store), with the screen's destination current, its React fragment
     * attached and its events and state collected.
     */
    private fun openSpendScreen(route: ObdaviaRoute): ObdaviaViewModel {
        val viewModel = resolveViewModel(
            ObdaviaViewModel::class,
            screenStore,
            null,
            CreationExtras.Empty,
            null,
            PortalsTestKoin.userSessionScope(),
        ) { parametersOf(route) }
        viewModel.setOwnedDestinationId("spend-entry")
        viewModel.onDestinationChanged("spend-entry")
        viewModel.onFragmentInit()
        events = TestKoin.collect(viewModel.uiEvent)
        TestKoin.collect(viewModel.uiState)
        return viewModel
    }

    /** The stepped-up sign-in's screens, as they end their flow. */
    private fun signInOnTheSteppedUpArea(authorised: Boolean) {
        val security = PortalsTestKoin.userSessionScope().get<SecurityRepository>()
        security.markSecurityFlowStarted()
        runBlocking { security.setSecurityFlowCompleted(authorized = authorised) }
    }

    private fun photo(name: String) = File(context.cacheDir, name).apply {
        outputStream().use {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }

    private fun call(action: String, json: String): Outcome = callAsync(action, json).await()

    /** Calls [action] as the spend screen's JavaScript does; the promise answers later. */
    private fun callAsync(action: String, json: String) =
        RecordingPromise().also { module.nativeCall(screen.screenId, action, json, it) }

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
