/*
 * Exercises the chat feature under Robolectric, with ChatServer answering through a MockWebServer.
 * TestKoin builds the graph over that server from the menu binding, the hidden assistant, core
 * presentation, native integration and chat modules, and tests take view models and use cases from
 * the user-session scope. Many tests act as the web chat does: they call
 * ChatConversationViewModel's handle methods with a request id and read the callCallback script
 * for that id from dataResponseEvent. openConversation has to return before those calls, because
 * it waits for the chat to load. Results are checked on those scripts, on recorded requests and on
 * the unread count flow.
 */
package com.brivivio.zalratra.chatimpl

import android.app.Activity
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.chatimpl.di.registerChatModule
import com.brivivio.zalratra.chatimpl.domain.usecases.CreateChatUseCase
import com.brivivio.zalratra.chatimpl.presentation.screens.ChatListViewModel
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationCameraViewModel
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationScreen
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationViewModel
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.LiveUpdatesListenerViewModel
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.emojipicker.presentation.destinations.EmojiPickerScreenDestination
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.nativeIntegration.di.registerNativeIntegrationKoinModule
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitText
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.connectToInternet
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import java.io.File
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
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
import org.robolectric.Shadows.shadowOf

/**
 * The chat jobs through the view models, use cases and repository that registerChatModule joins,
 * with [ChatServer] as the community chat API.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * The empty rule starts no content itself; it only waits for text in the screen one test
     * composes through TestKoin.show.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * JUnit 4 makes a new instance for each test, so server, dispatcher and recorded requests
     * never carry over between tests.
     */
    private val server = MockWebServer()
    private val chatServer = ChatServer()
    /**
     * Assigned in setUp; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var injector: Injector

    /** The menu part, which builds on this one, gives the chat menu item to this user. */
    private val menuBindings = module {
        single<IsMenuItemAvailableFlowUseCase> {
            object : IsMenuItemAvailableFlowUseCase {
                /**
                 * Only Claim.Chat is reported as available, so the chat item is on and every other
                 * claim is off.
                 */
                override fun invoke(claim: Claim) = flowOf(claim == Claim.Chat)
            }
        }
    }

    @Before
    fun setUp() {
        server.dispatcher = chatServer
        // The server is started before TestKoin.start receives it, so the graph is built against a
        // bound address.
        server.start()
        injector = TestKoin.start(server) {
            modules(menuBindings)
            modules(TestKoin.hiddenAiAssistant)
            registerCorePresentationModule()
            registerNativeIntegrationKoinModule()
            // The chat module is registered for InstanceScope.UserSession, which is why the tests
            // resolve from injector.userSessionScope.
            registerChatModule(InstanceScope.UserSession)
        }
    }

    @After
    fun tearDown() {
        // Koin is stopped first and the server shut down second.
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the chat list shows my chats, and a deleted chat is removed only once its undo is gone`() {
        val viewModel = injector.userSessionScope.get<ChatListViewModel>()
        // Events are collected before the first action so that the delete confirmation is caught.
        val events = TestKoin.collect(viewModel.uiEvent)

        // Entering the screen loads the chat list from chats/my, which lists CH1 only, so single
        // below holds.
        viewModel.onScreenEnterOrReenter()
        awaitUntil { viewModel.uiState.value.items?.chatList?.isNotEmpty() == true }
        val chat = viewModel.uiState.value.items!!.chatList.single()
        assertEquals("Jane Doe", chat.title)
        assertEquals("See you at nine", chat.recentMessage)

        // A swipe only asks for confirmation through ShowDeleteConfirmation; nothing is sent yet.
        viewModel.onItemSwipe(chat)
        awaitUntil { events.any { it is ChatListViewModel.UiEvent.ShowDeleteConfirmation } }
        // Confirming hides the row at once, so isVisible is already false here, before any remove
        // request.
        viewModel.onDeleteChatDialogDeleteButtonClick("CH1")
        assertEquals(false, viewModel.uiState.value.items!!.chatList.single().isVisible)
        // Undo makes the row visible again.
        viewModel.onSnackbarUndoClick("CH1")
        assertEquals(true, viewModel.uiState.value.items!!.chatList.single().isVisible)
        viewModel.onDeleteChatDialogDeleteButtonClick("CH1")
        // Only a delete whose snackbar is dismissed, without undo, sends the remove request.
        viewModel.onSnackbarDismissed("CH1")

        awaitUntil { chatServer.requestsTo("POST", "/community/v1/chats/remove/CH1").isNotEmpty() }
        // Counting every remove path shows that the undone first delete sent no request of its
        // own.
        assertEquals(1, chatServer.requestsTo("POST", "/community/v1/chats/remove/").size)
    }

    @Test
    fun `starting a chat opens a direct chat for one person and a group chat for several`() {
        val createChat = injector.userSessionScope.get<CreateChatUseCase>()

        // One employee takes the direct route, with company C1 and employee E2 in the path;
        // ChatServer answers CH2, and a messagesent call for CH2 follows.
        assertEquals("CH2", runBlocking { createChat(listOf("E2")) }.getOrThrow())
        assertEquals(1, chatServer.requestsTo("POST", "/community/v1/chats/companies/C1/employees/E2/direct").size)
        assertEquals(1, chatServer.requestsTo("POST", "/community/v1/chats/messagesent/CH2").size)

        // Several employees go to direct/group with every id in the body; ChatServer answers CH2
        // again.
        assertEquals("CH2", runBlocking { createChat(listOf("E2", "E3")) }.getOrThrow())
        val group = chatServer.requestsTo("POST", "/community/v1/chats/direct/group").single().body.readUtf8()
        assertTrue(group, group.contains("\"employeeId\":\"E3\""))
    }

    @Test
    fun `an opened chat shows its title in the top bar once its details are fetched`() {
        TestKoin.show {
            // CH1's arguments, as the chat list opens it: the screen's view model reads its owner's (the activity's).
            (LocalContext.current as Activity).intent.putExtra("chatId", "CH1").putStringArrayListExtra("recipientIds", arrayListOf())
            // The screen is composed with empty result recipients, so emoji and other results
            // never arrive.
            ChatConversationScreen(MockScreenNavigator(), EmptyResultRecipient<EmojiPickerScreenDestination, EmojiItemUi>(), EmptyResultRecipient())
        }

        // The title shows only after the chat details for CH1 are fetched.
        composeRule.awaitText("Jane Doe")
    }

    @Test
    fun `the web chat gets its chat data, and marking the chat read or unread changes its unread count`() {
        // counts records each unread total the use case emits; with no chat list loaded yet it may
        // hold nothing.
        val counts = TestKoin.collect(injector.userSessionScope.get<GetUnreadMessageCountUseCase>()())
        injector.userSessionScope.get<ChatListViewModel>().onScreenEnterOrReenter()
        // 2 is the unreadCount that ChatServer gives CH1 in the chat list.
        awaitUntil("the chat list never loaded") { counts.lastOrNull() == 2 }
        val conversation = openConversation()
        val commands = TestKoin.collect(conversation.dataResponseEvent)

        // getChatData takes no data, and its answer is a script that starts with callCallback and
        // the request id r1.
        conversation.handleDataRequest("r1", "getChatData", null)
        awaitUntil("no chat data went back") { commands.any { it.script.startsWith("callCallback('r1'") } }
        val chatData = commands.first { it.script.startsWith("callCallback('r1'") }.script
        assertTrue(chatData, chatData.contains("CH1") && chatData.contains("Jane Doe"))

        // The revision from markAsRead ends up in the readmessages path, and the count then falls
        // to 0.
        conversation.handleDataRequest("r2", "markAsRead", """{"revision":5}""")
        chatServer.awaitRequest("POST", "/community/v1/chats/readmessages/CH1/5")
        awaitUntil("the read chat kept its unread count") { counts.last() == 0 }

        // since is sent as epoch millis and has to come out in the body as the ISO date the assert
        // names; sum is sent on as count.
        conversation.handleDataRequest("r3", "markAsUnread", """{"since":1767607200000,"sum":3,"messageId":"M9"}""")
        val unread = chatServer.awaitRequest("POST", "/community/v1/chats/CH1/message/markedunread").body.readUtf8()
        assertTrue(unread, unread.contains("\"earliestMessageDate\":\"2026-01-05T10:00:00Z\""))
        assertTrue(unread, unread.contains("\"earliestMessageId\":\"M9\"") && unread.contains("\"count\":3"))
        // The count rises to 3 after the unread mark.
        awaitUntil("the unread chat kept no unread count") { counts.last() == 3 }
    }

    @Test
    fun `a message the web chat sends goes to the gateway with the chat headers, and the answer goes back`() {
        val conversation = openConversation()
        val commands = TestKoin.collect(conversation.dataResponseEvent)

        // The request is JSON with auth, method, url and jsonData; the url is a path, so it goes
        // to the test server.
        conversation.handleApiRequest(
            "a1",
            """{"auth":"chat","method":"POST","url":"/community/v1/chats/CH1/messages","jsonData":{"text":"On my way"}}""",
        )

        val sent = chatServer.awaitRequest("POST", "/community/v1/chats/CH1/messages")
        // With chat auth, the message carries the forward header Api-Gateway along with its text.
        assertEquals("Api-Gateway", sent.getHeader("X-Pcty-Forward-To"))
        assertTrue(sent.body.readUtf8().contains("\"text\":\"On my way\""))
        awaitUntil("no answer went back") { commands.any { it.script.startsWith("callCallback('a1'") } }
        // The answer script has to carry M10, the id ChatServer gives the posted message.
        assertTrue(commands.first { it.script.startsWith("callCallback('a1'") }.script.contains("M10"))
    }

    @Test
    fun `a file the web chat downloads goes back to it, and only the gateway gets the chat headers`() {
        val conversation = openConversation()
        val commands = TestKoin.collect(conversation.dataResponseEvent)

        // Here the url is absolute on the test server itself, so this is the gateway host.
        conversation.handleFileApiRequest("d1", """{"command":"download","url":"${server.url("/gateway/files/F1")}"}""")
        assertEquals("Api-Gateway", chatServer.awaitRequest("GET", "/gateway/files/F1").getHeader("X-Pcty-Forward-To"))
        awaitUntil("the file never went back") { commands.any { it.script.startsWith("callCallback('d1'") } }
        val file = commands.first { it.script.startsWith("callCallback('d1'") }.script
        assertTrue(file, file.contains("ZmlsZSBieXRlcw==")) // "file bytes", base64

        // A file on another host is fetched without them.
        val otherHost = RecordingDispatcher { MockResponse().setBody("file bytes") }
        // use shuts the second server down even when an assert fails.
        MockWebServer().use { other ->
            other.dispatcher = otherHost
            other.start()
            conversation.handleFileApiRequest("d2", """{"command":"download","url":"${other.url("/files/F2")}"}""")
            val sent = otherHost.awaitRequest("GET", "/files/F2")
            // Neither Authorization nor the forward header may reach another host.
            assertEquals(null, sent.getHeader("Authorization"))
            assertEquals(null, sent.getHeader("X-Pcty-Forward-To"))
        }
    }

    @Test
    fun `a file request the web chat sends with an unusable address or no data gets an error back`() {
        val conversation = openConversation()
        val commands = TestKoin.collect(conversation.dataResponseEvent)

        // A relative url cannot be fetched, and an upload with no data has nothing to send. Both
        // have to come back as a callCallback with undefined as the result and a status 500 error.
        conversation.handleFileApiRequest("d1", """{"command":"download","url":"files/F1"}""")
        conversation.handleFileApiRequest("u1", """{"command":"upload","method":"POST","url":"${server.url("/files/U1")}"}""")

        // Each id is awaited on its own, since the two answers may come back in either order.
        for (id in listOf("d1", "u1")) {
            awaitUntil("no answer went back for $id") { commands.any { it.script.startsWith("callCallback('$id'") } }
            val error = commands.first { it.script.startsWith("callCallback('$id'") }.script
            assertTrue(error, error.startsWith("callCallback('$id', undefined, {\"status\":500"))
        }
    }

    @Test
    fun `a photo taken for the web chat goes back to it as an attachment`() {
        val context = RuntimeEnvironment.getApplication()
        // Registers jpg with Robolectric's MimeTypeMap so the photo's type resolves to image/jpeg.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
        val photo = File(context.cacheDir, "photo.jpg").apply { writeText("photo bytes") }
        val conversation = openConversation()
        val commands = TestKoin.collect(conversation.dataResponseEvent)
        val events = TestKoin.collect(conversation.uiEvent)
        val camera = injector.userSessionScope.get<ChatConversationCameraViewModel>()
        val cameraEvents = TestKoin.collect(camera.uiEvent)

        // The selector request stores p1; the camera menu item then opens the camera for it, and
        // ShowCamera has to carry p1.
        conversation.handleFileSelectorRequest("p1", """{"source":"camera"}""")
        conversation.onDropDownMenuCameraItemClick()
        awaitUntil("the camera never opened") { ChatConversationViewModel.UiEvent.ShowCamera("p1") in events }
        // The camera view model reports the photo only through a ReturnResult event, which the
        // next step unwraps.
        camera.onPhotoTaken(Uri.fromFile(photo))
        awaitUntil("the camera returned no photo") { cameraEvents.isNotEmpty() }
        // The conversation screen hands the camera screen's result to its view model.
        conversation.onPhotoTaken((cameraEvents.single() as ChatConversationCameraViewModel.UiEvent.ReturnResult).photoUri)

        // The attachment script has to hold the file's bytes in base64, its name and its MIME
        // type.
        awaitUntil("the photo never went back") { commands.any { it.script.startsWith("callCallback('p1'") } }
        val attachment = commands.first { it.script.startsWith("callCallback('p1'") }.script
        assertTrue(attachment, attachment.contains("cGhvdG8gYnl0ZXM=")) // "photo bytes", base64
        assertTrue(attachment, attachment.contains("photo.jpg") && attachment.contains("image/jpeg"))
    }

    @Test
    fun `a live unread-count update changes the chat badge count`() {
        // The device is online, so the listener connects as soon as its page is loaded.
        connectToInternet()
        // counts starts before the chat list loads, so it sees the total go from 2 to the live
        // value.
        val unreadCount = injector.userSessionScope.get<GetUnreadMessageCountUseCase>()
        val counts = TestKoin.collect(unreadCount())
        val listener = injector.userSessionScope.get<LiveUpdatesListenerViewModel>()
        val connections = TestKoin.collect(listener.uiEvent)
        injector.userSessionScope.get<ChatListViewModel>().onScreenEnterOrReenter()
        awaitUntil { counts.lastOrNull() == 2 }

        // When the page finishes loading, the listener fetches the gateway key and emits
        // Initialize with it.
        listener.onPageFinished()
        awaitUntil("the live connection was never set up") { connections.isNotEmpty() }
        val connection = connections.single() as LiveUpdatesListenerViewModel.UiEvent.Initialize
        assertEquals("EGK", connection.encryptedGatewayKey)
        // The Connected message comes first, before any update is sent.
        listener.messageReceived("Connected", "connection-1")
        // payload is JSON nested as a string inside the message, hence the escaped quotes; its
        // unreadCount of 7 is the value the badge must take.
        val payload = """{\"chatId\":\"CH1\",\"earliestMessageDate\":null,\"earliestMessageId\":null,\"revision\":6,\"unreadCount\":7}"""
        // The company and employee ids are TestKoin's, so the update counts for the signed-in
        // user.
        listener.messageReceived(
            "UnreadChatMessageCountUpdated",
            """{"companyId":"${TestKoin.COMPANY_CODE}","employeeId":"${TestKoin.EMPLOYEE_ID}","payload":"$payload"}""",
        )

        awaitUntil { counts.lastOrNull() == 7 }
    }

    /** Opens chat CH1 as the chat list does, and waits until its details are loaded. */
    private fun openConversation(): ChatConversationViewModel {
        // The arguments are those the chat list passes: chat CH1 and no recipients.
        val conversation = injector.userSessionScope.get<ChatConversationViewModel> {
            parametersOf(SavedStateHandle(mapOf("chatId" to "CH1", "recipientIds" to arrayListOf<String>())))
        }
        // isLoading turning false marks the chat details as loaded, so the handle calls that
        // follow have a chat to work on.
        awaitUntil("the chat never loaded") { !conversation.uiState.value.isLoading }
        return conversation
    }
}
