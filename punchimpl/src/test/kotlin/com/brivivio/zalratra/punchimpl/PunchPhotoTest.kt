package com.brivivio.zalratra.punchimpl

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowViewModel.ContentState
import com.brivivio.zalratra.punchimpl.screens.flow.photo.PhotoPromptScreen
import com.brivivio.zalratra.punchimpl.screens.flow.photo.TakePhotoViewModel
import com.brivivio.zalratra.punchimpl.PunchTestKoin.server
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * An employee whose company asks for a photo with each punch takes one: the photo step asks for
 * it, the photo chosen with "use photo" is uploaded, and the punch is sent with the id the server
 * gave it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the app decodes and re-encodes the picture
class PunchPhotoTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/v1/punch/initiatePunch") -> json("""{"data":{"tempPunch":"T-2"}}""")
            path.endsWith("/v1/punch/submitPhoto") -> json("""{"data":{"imageHandleId":42}}""")
            path.endsWith("/v1/punch/addPunch") -> json(
                """{"data":{"submitPunchResponse":[{"messageType":"success","messageText":"Clocked in"}]}}""",
            )
            else -> null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchTestKoin.start(policy = """{"missingGPSCoordinatesTypeEnum":1,"photoValidationTypeEnum":1}""", answer = answers)
        // The employee gave the app the location permission earlier.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `the used photo is uploaded and the punch names it`() {
        val repository = PunchTestKoin.startedPunchRepository(injector)
        runBlocking {
            repository.refreshPunchState()
            withTimeout(AWAIT_MILLIS) { repository.getPunchState().filterNotNull().first() }
            // the card starts a punch from the stored state and policy, which the refresh stores one after the other
            withTimeout(AWAIT_MILLIS) { repository.getMobilePolicy().filterNotNull().first() }
        }
        val flow = injector.userSessionScope.get<PunchFlowViewModel>()
        flow.uiState.awaitValue { it.contentState == ContentState.TypeSelection }
        flow.onPunchTypeSelected(PunchType.ClockIn)
        flow.uiState.awaitValue { it.contentState == ContentState.Photo }
        // The photo step, as the flow screen draws it, asks for the photo above its camera button.
        TestKoin.show { PhotoPromptScreen(onNavigateToCamera = {}, onNavigateToCameraAccessScreenRequest = {}) }
        composeRule.onNodeWithText(RuntimeEnvironment.getApplication().getString(CoreR.string.camera_photo_required))
            .assertIsDisplayed()

        // The camera screen: the camera writes the picture, and "use photo" hands it back.
        val camera = injector.userSessionScope.get<TakePhotoViewModel>()
        val cameraEvents = TestKoin.collect(camera.uiEvent)
        camera.onTakePhotoButtonClick()
        camera.onUsePhotoButtonClick(takenPhoto())
        awaitUntil("the camera never handed the photo back") { cameraEvents.isNotEmpty() }
        // The camera screen goes back with the photo, and the flow screen hands it to the flow.
        flow.onPhotoUpdate((cameraEvents.single() as TakePhotoViewModel.UiEvent.Photo).uri)

        val photo = Json.parseToJsonElement(server.awaitRequest("POST", "/v1/punch/submitPhoto").body.readUtf8()).jsonObject
        // The picture goes out resized and re-encoded by the app, as a JPEG data URL.
        assertTrue(photo.getValue("imageDataUrl").jsonPrimitive.content.startsWith("data:image/jpeg;base64,/9j/"))
        val punch = Json.parseToJsonElement(server.awaitRequest("POST", "/v1/punch/addPunch").body.readUtf8()).jsonObject
        assertEquals("42", punch.getValue("photoHandleId").jsonPrimitive.content)
    }

    /** A picture as the camera writes it into the app's cache. */
    private fun takenPhoto(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "punch.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }
}
