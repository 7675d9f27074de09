/*
 * Drives the AI assistant end to end under Robolectric. Each test starts a MockWebServer whose
 * dispatcher is AiAssistantServer, and TestKoin builds the Koin graph over that server with the
 * company-code binding, the core presentation module and the assistant module. A test then acts
 * through a composed screen or through a view model or use case taken from the user-session scope.
 * It checks the result on screen and in the requests AiAssistantServer recorded. setUp has to run
 * first, since the injector exists only after it, and tearDown stops Koin before it shuts the
 * server down.
 */
package com.brivivio.zalratra.aiassistantimpl

import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.di.registerAiAssistantModule
import com.brivivio.zalratra.aiassistantimpl.domain.usecases.GetSourceFileUseCase
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantFeedbackViewModel
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantHistoryScreen
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantHistoryViewModel
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantScreen
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantTestIds
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.SourceViewModel
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.SourceLinkScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.toTranscript
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackReactionNavArg
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import java.io.File
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The AI assistant's jobs through the screens, view models, use cases and repository that
 * registerAiAssistantModule joins, with [AiAssistantServer] as the DataScience server.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AiAssistantTest {

    /**
     * The empty rule launches no content of its own, so the screens come from TestKoin.show and
     * the rule only finds nodes and waits on them.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * JUnit 4 makes a new test instance for each test, so each test gets its own server,
     * dispatcher and list of recorded requests.
     */
    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Assigned in setUp; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var injector: Injector
    /**
     * Being new for each test, it keeps requestsTo counts to this test alone, and the sessionsJson
     * or activeConversationJson a test sets is gone by the next test.
     */
    private val assistantServer = AiAssistantServer()

    /** The account-switch part, which builds on this one, gives the selected company: C1. */
    private val accountSwitchBindings = module {
        // All three members give the same TestKoin.COMPANY_CODE, so suspend callers and flow
        // collectors always see one company.
        single<CurrentCompanyCodeProvider> {
            object : CurrentCompanyCodeProvider {
                override suspend fun getCompanyCode() = TestKoin.COMPANY_CODE
                override suspend fun requireCompanyCode() = TestKoin.COMPANY_CODE
                /**
                 * flowOf emits the code once and then completes.
                 */
                override val companyCodeFlow = flowOf<String?>(TestKoin.COMPANY_CODE)
            }
        }
    }

    @Before
    fun setUp() {
        server.dispatcher = assistantServer
        // start binds the server before TestKoin.start receives it, so the graph is built against
        // a server that already has its address.
        server.start()
        injector = TestKoin.start(server) {
            modules(accountSwitchBindings)
            registerCorePresentationModule()
            // The assistant module is registered for InstanceScope.UserSession, which is why the
            // tests resolve view models and use cases from injector.userSessionScope.
            registerAiAssistantModule(InstanceScope.UserSession)
        }
    }

    @After
    fun tearDown() {
        // Koin is stopped first and the server shut down second.
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `asking a question shows the recommended question, sends the question and shows the answer`() {
        // MockScreenNavigator and EmptyResultRecipient give navigation and close results no effect
        // here, and launchContext is null.
        TestKoin.show {
            AiAssistantScreen(
                navigator = MockScreenNavigator(),
                closeResultRecipient = EmptyResultRecipient(),
                launchContext = null,
            )
        }

        // The recommended question comes from the initialprompts route, so once it is shown the
        // screen has loaded before any text is typed.
        composeRule.waitUntilAtLeastOneExists(hasText(AiAssistantServer.RECOMMENDED), timeoutMillis = AWAIT_MILLIS)
        // hasSetTextAction matches the question field; onNode fails if more than one node can take
        // text.
        composeRule.onNode(hasSetTextAction()).performTextInput("How much vacation is left?")
        composeRule.onNodeWithTag(AiAssistantTestIds.sendButton.tag).performClick()

        composeRule.waitUntilAtLeastOneExists(hasText(AiAssistantServer.ANSWER), timeoutMillis = AWAIT_MILLIS)
        // S1 is the active session that chatbotActiveSession returns, and single fails if the send
        // posted no question or more than one.
        val sent = assistantServer.requestsTo("POST", "/chatbotSessions/S1/questions").single()
        // readUtf8 drains the recorded body, so that body can be read only once.
        assertTrue(sent.body.readUtf8().contains("\"text\":\"How much vacation is left?\""))
    }

    @Test
    fun `feedback on an answer posts its reaction, chosen chip and text for that message`() {
        // The SavedStateHandle gives session S1, message M2 and a thumbs-down reaction as the view
        // model's arguments, and these pick the feedback path awaited below.
        val viewModel = injector.userSessionScope.get<AiAssistantFeedbackViewModel> {
            parametersOf(
                SavedStateHandle(
                    mapOf(
                        "aiAssistantSession" to "S1",
                        "messageId" to "M2",
                        "feedbackReaction" to AiAssistantFeedbackReactionNavArg.ThumbsDown,
                    ),
                ),
            )
        }
        // The chip is given by its localized label, and that same text must come back in the chips
        // array.
        val notRelevant = context.getString(R.string.chat_bot_feedback_negative_not_relevant)

        viewModel.onChipClick(notRelevant)
        viewModel.onAdditionalTextChanged("It quoted last year's policy")
        // Submitting is asynchronous, so the request is awaited below rather than read at once.
        // AiAssistantServer answers a feedback POST with the body it received.
        viewModel.onSubmitClick()

        val body = assistantServer.awaitRequest("POST", "/chatbotSessions/S1/messages/M2/feedbacks").body.readUtf8()
        // Each assert passes the body as its message, so a failure shows what was sent. The
        // ThumbsDown argument has to be serialized as thumbsDown.
        assertTrue(body, body.contains("\"reaction\":\"thumbsDown\""))
        assertTrue(body, body.contains("\"additionalText\":\"It quoted last year's policy\""))
        assertTrue(body, body.contains("\"chips\":[\"$notRelevant\"]"))
    }

    @Test
    fun `the history lists past chats with their menu and deleting all history asks first, then deletes them`() {
        // sessionsJson is read on the server's thread when the screen asks for its history, so it
        // is set before show.
        assistantServer.sessionsJson = """[{"id":"S7","title":"Vacation","updatedAt":${System.currentTimeMillis()}}]"""
        TestKoin.show { AiAssistantHistoryScreen(navigator = MockScreenNavigator()) }

        composeRule.waitUntilAtLeastOneExists(hasText("Vacation"), timeoutMillis = AWAIT_MILLIS)
        // The item menu is looked up only by its localized content description.
        composeRule.onNodeWithContentDescription(context.getString(R.string.chat_bot_history_item_menu_content_description)).assertExists()
        // Tapping delete-all must open a dialog with the title string before anything is deleted;
        // the confirm button then sends the delete.
        composeRule.onNodeWithText(context.getString(R.string.chat_bot_history_delete_all_history)).performClick()
        composeRule.onNodeWithText(context.getString(R.string.chat_bot_history_delete_all_history_title)).assertExists()
        composeRule.onNodeWithText(context.getString(R.string.chat_bot_history_delete_all_history_confirm)).performClick()

        // awaitRequest waits for the delete to arrive instead of racing the screen's asynchronous
        // call.
        assistantServer.awaitRequest("DELETE", "/chatbotSessions")
        // Asking first sent nothing: the confirmed delete is the only one.
        assertEquals(1, assistantServer.requestsTo("DELETE", "/chatbotSessions").size)
    }

    @Test
    fun `downloading a chat writes its transcript to the file the user picked`() {
        val viewModel = injector.userSessionScope.get<AiAssistantHistoryViewModel>()
        // Collection starts before the first action, so every event of the download flow lands in
        // this list.
        val events = TestKoin.collect(viewModel.uiEvent)
        val file = File(context.cacheDir, "transcript.txt")

        // S7 is the session AiAssistantServer serves with one question and one answer, both of
        // which the transcript has to contain.
        viewModel.onDownloadChatThreadButtonClick("S7")
        awaitUntil { events.any { it is AiAssistantHistoryViewModel.UiEvent.CreateChatTranscriptFile } }
        // The view model gets the Uri a document picker would return; here it is a file Uri in the
        // cache dir, so the written text can be read back.
        viewModel.onCreateChatTranscriptDocumentResult(Uri.fromFile(file))
        awaitUntil { events.any { it is AiAssistantHistoryViewModel.UiEvent.GenerateChatTranscript } }
        val generate = events.filterIsInstance<AiAssistantHistoryViewModel.UiEvent.GenerateChatTranscript>().single()
        // The test builds the transcript text with toTranscript and hands it back with the Uri
        // from the event.
        viewModel.onGenerateChatTranscript(generate.uri, generate.chat.toTranscript(context))
        awaitUntil { events.any { it is AiAssistantHistoryViewModel.UiEvent.ShowDownloadChatSuccess } }

        // Once ShowDownloadChatSuccess has been emitted the file is written, so readText sees the
        // whole transcript.
        val transcript = file.readText()
        assertTrue(transcript, transcript.contains(AiAssistantServer.RECOMMENDED))
        assertTrue(transcript, transcript.contains(AiAssistantServer.ANSWER))
    }

    @Test
    fun `opening a PDF source fetches a preview token and downloads the file with it`() {
        val getSourceFile = injector.userSessionScope.get<GetSourceFileUseCase>()

        // runBlocking is needed because the use case suspends. R1 leads through contentResources,
        // filePreviewTokens and downloadAccessRequest to /files/G1.pdf on the same server.
        val file = runBlocking { getSourceFile("R1") }

        // The result is nullable, and a null file fails here because its format is then null, not
        // Pdf.
        assertEquals(SavePdfFromUrlToUriUseCase.File.Format.Pdf, file?.format)
        val access = assistantServer.requestsTo("POST", "/handbooks/filePreview/downloadAccessRequest").single()
        // The token T1 from filePreviewTokens must arrive in the X-SIO-Authorization header with
        // the SPToken prefix, and the body must name file G1 from contentResources.
        assertEquals("SPToken T1", access.getHeader("X-SIO-Authorization"))
        assertTrue(access.body.readUtf8().contains("\"fileGuid\":\"G1\""))
    }

    @Test
    fun `the scroll-down button of a long chat is named for screen readers and takes the chat back to its end`() {
        // Eight question and answer pairs give the active session sixteen messages.
        assistantServer.activeConversationJson = (1..8).joinToString(",", "[", "]") { i ->
            """{"id":"Q$i","type":"question","text":"${AiAssistantServer.RECOMMENDED}","timestamp":1767225600000,"sources":[],"feedback":null},""" +
                """{"id":"A$i","type":"answer","text":"${AiAssistantServer.ANSWER}","timestamp":1767225600000,"sources":[],"feedback":null}"""
        }
        TestKoin.show {
            AiAssistantScreen(navigator = MockScreenNavigator(), closeResultRecipient = EmptyResultRecipient(), launchContext = null)
        }
        composeRule.waitUntilAtLeastOneExists(hasText(AiAssistantServer.ANSWER), timeoutMillis = AWAIT_MILLIS)
        // The scroll-down button is found only by its localized content description, which is what
        // screen readers announce.
        val scrollDown = hasContentDescription(context.getString(R.string.chat_bot_scroll_to_bottom))

        // The chat list is the scrollable node that holds an answer. Scrolling it to index 0 moves
        // it away from its end, which brings up the scroll-down button.
        composeRule.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText(AiAssistantServer.ANSWER))).performScrollToIndex(0)
        composeRule.waitUntilAtLeastOneExists(scrollDown, timeoutMillis = AWAIT_MILLIS)
        composeRule.onNode(scrollDown).performClick()
        // The button's disappearance is how the test sees the list back at its end.
        composeRule.waitUntilDoesNotExist(scrollDown, timeoutMillis = AWAIT_MILLIS)
    }

    @Test
    fun `a source link of an answer opens signed in on the linked article`() {
        // RecordingNavigator wraps MockScreenNavigator and collects the routes the screen
        // navigates to.
        val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())
        TestKoin.show {
            AiAssistantScreen(navigator = navigation.navigator, closeResultRecipient = EmptyResultRecipient(), launchContext = null)
        }
        composeRule.waitUntilAtLeastOneExists(hasText(AiAssistantServer.RECOMMENDED), timeoutMillis = AWAIT_MILLIS)
        composeRule.onNode(hasSetTextAction()).performTextInput("How much vacation is left?")
        composeRule.onNodeWithTag(AiAssistantTestIds.sendButton.tag).performClick()

        // The source title shows only once the posted question's answer, with its single source,
        // has arrived.
        composeRule.waitUntilAtLeastOneExists(hasText(AiAssistantServer.SOURCE_TITLE), timeoutMillis = AWAIT_MILLIS)
        composeRule.onNodeWithText(AiAssistantServer.SOURCE_TITLE).performClick()
        // Navigation happens asynchronously after the click, so the test waits for a route.
        composeRule.waitUntil(AWAIT_MILLIS) { navigation.routes.isNotEmpty() }
        // The expected route is built from the destination with the server's title and url, so the
        // test does not write out the route format.
        val link = SourceLinkScreenDestination(title = AiAssistantServer.SOURCE_TITLE, url = AiAssistantServer.SOURCE_URL)
        assertEquals(link.route, navigation.routes.single())

        // The link screen's view model, as the screen resolves it with the link's url.
        val page = injector.userSessionScope.get<SourceViewModel> { parametersOf(AiAssistantServer.SOURCE_URL) }
        // Waits for webContentData, which the checks below read.
        awaitUntil("the linked page never loaded") { page.uiState.value.webContentData != null }
        val saml = assistantServer.awaitRequest("GET", "/v1/common/saml/")
        // The article url goes to the SAML endpoint as fullUrl, and the saml value from its
        // response has to reach the page state.
        assertEquals(AiAssistantServer.SOURCE_URL, saml.requestUrl!!.queryParameter("fullUrl"))
        assertEquals("SAML-1", page.uiState.value.webContentData!!.saml)
    }
}
