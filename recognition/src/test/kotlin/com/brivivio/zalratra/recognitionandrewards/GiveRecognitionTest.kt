package com.brivivio.zalratra.recognitionandrewards

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.usecases.extensions.createFileUri
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.ConfirmBoostRecognitionScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.BadgePickerParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.BadgePickerScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.BoostRecognitionScreen
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.NoResults
import com.brivivio.zalratra.testsupport.Picked
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.videohub.presentation.VideoHubNavigationResult
import com.brivivio.zalratra.videohubimpl.di.registerVideoHubModule
import com.ramcosta.composedestinations.spec.DestinationSpec
import okhttp3.mockwebserver.MockWebServer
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
import java.awt.image.BufferedImage
import java.io.File
import java.math.BigDecimal
import java.util.Currency
import javax.imageio.ImageIO

/**
 * Giving a recognition: with the recipient from the nav args, the employee originator and a
 * badge picked, a video picked in the video hub and a boost amount, the typed message is sent to
 * the recognition service once the boost is confirmed, and the screen returns with a sent result.
 * A second tap on send sends nothing more, and the boost screen hands the confirmed amount back.
 * An image picked from the gallery is uploaded, and the recognition sent names the uploaded file.
 * The badge picker says when a search matches no badge.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class GiveRecognitionTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val requests = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/badges") -> json(
                """[{"id": "b1", "companyId": "C1", "type": "Standard", "name": "Team Player",
                     "description": "Helps the team", "backgroundColor": "#336699"}]""",
            )
            // The uploaded image's file id.
            path.endsWith("/companies/C1/files/recognitionAttachmentImages") -> json("\"img-1\"")
            request.method == "POST" && path.endsWith("/companies/C1/recognitions") -> json(RECOGNITION)
            else -> null
        }
    }
    private val pickedBadge = mutableStateOf<String?>(null)
    private val pickedAttachment = mutableStateOf<AttachmentOption?>(null)
    private val pickedVideo = mutableStateOf<VideoHubNavigationResult?>(null)
    private val boost = mutableStateOf<Money?>(null)
    private val boostConfirmed = mutableStateOf<Boolean?>(null)

    // The pickers this screen opens come back through the result recipients below.
    private val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())
    private val resultNavigator = RecordingResultBackNavigator<Boolean>()

    @Before
    fun setUp() {
        RecognitionTestKoin.start(server, requests) {
            registerEmojiPickerKoinModule()
            registerRecognitionAndRewardsModule(InstanceScope.ActiveSession)
            registerVideoHubModule(InstanceScope.UserSession)
        }
    }

    @After
    fun tearDown() = RecognitionTestKoin.stop(server)

    /** Shows the form for the recipient Jane Doe with the employee originator and badge b1 picked. */
    private fun showFormWithBadge(): Activity {
        val activity = TestKoin.show {
            GiveRecognitionScreen(
                navigator = navigation.navigator,
                peopleFinderResultRecipient = NoResults<DestinationSpec<*>, _>(),
                refineAIAssistResultRecipient = NoResults(),
                embeddedVideoResultRecipient = NoResults(),
                privacySelectionResultRecipient = NoResults(),
                boostRecognitionResultRecipient = Picked { boost.value },
                attachmentSelectionResultRecipient = Picked { pickedAttachment.value },
                badgePickerResultRecipient = Picked { pickedBadge.value },
                videoHubResultRecipient = Picked<DestinationSpec<*>, VideoHubNavigationResult> { pickedVideo.value },
                confirmBoostResultRecipient = Picked { boostConfirmed.value },
                originatorResultRecipient = Picked { OriginatorType.Employee },
                resultNavigator = resultNavigator,
                args = GiveRecognitionNavArgs(employeeId = "2002", employeeName = "Jane Doe", companyId = "C1"),
            )
        }
        // The badge picker is offered once the originator's badges have loaded; the recipient chip
        // shows the name shortened.
        awaitUntil {
            requests.requestsTo("GET", "/badges").isNotEmpty() &&
                composeRule.onAllNodes(hasText("Jane D")).fetchSemanticsNodes().isNotEmpty()
        }
        pickedBadge.value = "b1"
        awaitUntil {
            composeRule.onAllNodes(hasText("Team Player")).fetchSemanticsNodes().isNotEmpty()
        }
        return activity
    }

    private fun sendMessage(message: String) {
        composeRule.onNode(hasSetTextAction()).performTextInput(message)
        composeRule.onNodeWithText("Give recognition button send").performClick()
    }

    private fun sentRecognitions() = requests.requestsTo("POST", "/companies/C1/recognitions")

    @Test
    fun `a recognition with recipient, badge, message, a video hub attachment and a boost is sent once the boost is confirmed`() {
        showFormWithBadge()
        // The video hub hands back a picked video to attach, and the boost screen an amount.
        pickedVideo.value = VideoHubNavigationResult("v1", "welcome", "https://video.example/welcome.mp4", "Welcome aboard")
        boost.value = Money(BigDecimal("5"), Currency.getInstance("USD"))
        composeRule.waitForIdle()
        sendMessage("Thanks for the help")
        // A boosted recognition asks for its boost to be confirmed first, and nothing is sent
        // until it is.
        awaitUntil { navigation.routes.any { it.startsWith(ConfirmBoostRecognitionScreenDestination.baseRoute) } }
        assertEquals(emptyList<Any>(), sentRecognitions())
        boostConfirmed.value = true
        composeRule.waitForIdle()
        awaitUntil { resultNavigator.results.isNotEmpty() }

        // Once confirmed, it is sent once.
        assertEquals(listOf(true), resultNavigator.results)
        val body = sentRecognitions().single().body.readUtf8()
        assertTrue(body.contains("\"badgeId\":\"b1\""))
        assertTrue(body.contains("\"body\":\"Thanks for the help\""))
        assertTrue(body.contains("\"employeeId\":\"2002\""))
        assertTrue(body, body.contains("\"attachments\":[{\"type\":\"video\",\"url\":\"https://video.example/welcome.mp4\"}]"))
        assertTrue(body, body.contains("\"reward\":{\"amount\":\"5\",\"currency\":\"USD\"}"))
    }

    @Test
    fun `a recognition whose send button is tapped twice is sent once`() {
        showFormWithBadge()
        composeRule.onNode(hasSetTextAction()).performTextInput("Thanks for the help")
        composeRule.onNodeWithText("Give recognition button send").performClick()
        composeRule.onNodeWithText("Give recognition button send").performClick()
        awaitUntil { resultNavigator.results.isNotEmpty() }
        composeRule.waitForIdle()

        assertEquals(1, sentRecognitions().size)
    }

    @Test
    fun `a boost amount confirmed on the boost screen goes back to the form`() {
        val usd = Currency.getInstance("USD")
        val boostNavigator = RecordingResultBackNavigator<Money>()
        TestKoin.show { BoostRecognitionScreen(null, 1, Money(BigDecimal("100"), usd), boostNavigator) }
        composeRule.waitUntilAtLeastOneExists(hasSetTextAction(), timeoutMillis = AWAIT_MILLIS)

        composeRule.onNode(hasSetTextAction()).performTextInput("5")
        composeRule.onNodeWithText("Give recognition add boost primary button text").performClick()
        awaitUntil { boostNavigator.results.isNotEmpty() }

        assertEquals(listOf(Money(BigDecimal("5"), usd)), boostNavigator.results)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the app decodes, resizes and re-encodes the image
    fun `an image picked from the gallery is uploaded and the recognition sent names the uploaded file`() {
        val activity = showFormWithBadge()
        pickedAttachment.value = AttachmentOption.AddMedia.AddImage
        composeRule.waitForIdle()
        // The gallery opens; the user picks a small image, which it hands back as a content Uri.
        awaitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(smallImage()))

        // The image goes up as the multipart "file" part, a JPEG the app resized.
        val upload = requests.awaitRequest("POST", "/companies/C1/files/recognitionAttachmentImages").body.readUtf8()
        assertTrue(upload, upload.contains("name=\"file\""))
        assertTrue(upload, upload.contains("Content-Type: image/jpeg"))
        awaitUntil { composeRule.onAllNodes(hasText("Attachment upload success message")).fetchSemanticsNodes().isNotEmpty() }
        sendMessage("Great photo")
        awaitUntil { resultNavigator.results.isNotEmpty() }

        assertEquals(listOf(true), resultNavigator.results)
        val body = sentRecognitions().single().body.readUtf8()
        assertTrue(body, body.contains("\"attachments\":[{\"type\":\"image\",\"id\":\"img-1\"}]"))
    }

    @Test
    fun `a badge search that matches nothing says so`() {
        TestKoin.show { BadgePickerScreen(BadgePickerParameters(null, false), RecordingResultBackNavigator()) }
        composeRule.waitUntilAtLeastOneExists(hasText("Team Player"), timeoutMillis = AWAIT_MILLIS)

        composeRule.onNode(hasSetTextAction()).performTextInput("zzz")

        composeRule.waitUntilAtLeastOneExists(hasText("Badge picker search empty result"), timeoutMillis = AWAIT_MILLIS)
    }

    /** A content Uri of a small PNG in the app's files, as the photo picker hands one over. */
    private fun smallImage(): Uri {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "picked.png")
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        return context.createFileUri(file)
    }
}
