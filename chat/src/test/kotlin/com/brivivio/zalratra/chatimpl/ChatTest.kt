package com.brivivio.zalratra.chatimpl

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.chatimpl.di.registerChatModule
import com.brivivio.zalratra.chatimpl.domain.usecases.CreateChatUseCase
import com.brivivio.zalratra.chatimpl.presentation.screens.ChatListViewModel
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationCameraViewModel
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationViewModel
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.EvaluateCommand
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.LiveUpdatesListenerViewModel
import com.brivivio.zalratra.chattest.ChatTestKoin
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.nativeIntegration.di.registerNativeIntegrationKoinModule
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The chat jobs through the view models, use cases and repository that registerChatModule joins,
 * with [ChatServer] as the community chat API.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val server = MockWebServer()
    private val chatServer = ChatServer()
    private lateinit var injector: Injector

    /** The menu part, which builds on this one, gives the chat menu item to this user. */
    private val menuBindings = module {
        single<IsMenuItemAvailableFlowUseCase> {
            object : IsMenuItemAvailableFlowUseCase {
                override fun invoke(claim: Claim) = flowOf(claim == Claim.Chat)
            }
        }
    }

    @Before
    fun setUp() {
        server.dispatcher = chatServer
        server.start()
        injector = ChatTestKoin.start(server) {
            modules(menuBindings)
            registerNativeIntegrationKoinModule()
            registerChatModule(InstanceScope.UserSession)
        }
    }

    @After
    fun tearDown() {
        ChatTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the chat list shows my chats, and a deleted chat is removed only once its undo is gone`() {
        val viewModel = injector.userSessionScope.get<ChatListViewModel>()
        val events = collect(viewModel.uiEvent)

        viewModel.onScreenEnterOrReenter()
        awaitUntil { viewModel.uiState.value.items?.chatList?.isNotEmpty() == true }
        val chat = viewModel.uiState.value.items!!.chatList.single()
        assertEquals("Jane Doe", chat.title)
        assertEquals("See you at nine", chat.recentMessage)

        viewModel.onItemSwipe(chat)
        awaitUntil { events.any { it is ChatListViewModel.UiEvent.ShowDeleteConfirmation } }
        viewModel.onDeleteChatDialogDeleteButtonClick("CH1")
        assertEquals(false, viewModel.uiState.value.items!!.chatList.single().isVisible)
        viewModel.onSnackbarUndoClick("CH1")
        assertEquals(true, viewModel.uiState.value.items!!.chatList.single().isVisible)
        viewModel.onDeleteChatDialogDeleteButtonClick("CH1")
        viewModel.onSnackbarDismissed("CH1")

        awaitUntil { chatServer.requestsTo("POST", "/community/v1/chats/remove/CH1").isNotEmpty() }
        assertEquals(1, chatServer.requestsTo("POST", "/community/v1/chats/remove/").size)
    }

    @Test
    fun `starting a chat opens a direct chat for one person and a group chat for several`() {
        val createChat = injector.userSessionScope.get<CreateChatUseCase>()

        assertEquals("CH2", runBlocking { createChat(listOf("E2")) }.getOrThrow())
        assertEquals(1, chatServer.requestsTo("POST", "/community/v1/chats/companies/C1/employees/E2/direct").size)
        assertEquals(1, chatServer.requestsTo("POST", "/community/v1/chats/messagesent/CH2").size)

        assertEquals("CH2", runBlocking { createChat(listOf("E2", "E3")) }.getOrThrow())
        val group = chatServer.requestsTo("POST", "/community/v1/chats/direct/group").single().body.readUtf8()
        assertTrue(group, group.contains("\"employeeId\":\"E3\""))
    }

    @Test
    fun `the web chat gets its chat data and marks the chat read through the conversation`() {
        val viewModel = injector.userSessionScope.get<ChatConversationViewModel> {
            parametersOf(SavedStateHandle(mapOf("chatId" to "CH1", "recipientIds" to arrayListOf<String>())))
        }
        val commands = collect(viewModel.dataResponseEvent)
        awaitUntil { chatServer.requestsTo("GET", "/community/v1/chats/CH1").isNotEmpty() }
        idleFor(200)

        viewModel.handleDataRequest("r1", "getChatData", null)
        viewModel.handleDataRequest("r2", "markAsRead", """{"revision":5}""")

        awaitUntil { commands.any { it.script.startsWith("callCallback('r1'") } }
        val chatData = commands.first { it.script.startsWith("callCallback('r1'") }.script
        assertTrue(chatData, chatData.contains("CH1") && chatData.contains("Jane Doe"))
        awaitUntil { chatServer.requestsTo("POST", "/community/v1/chats/readmessages/CH1/5").isNotEmpty() }
    }

    @Test
    fun `a photo taken for a chat goes back to the conversation`() {
        val viewModel = injector.userSessionScope.get<ChatConversationCameraViewModel>()
        val events = collect(viewModel.uiEvent)
        val photo = Uri.parse("file:///photo.jpg")

        viewModel.onPhotoTaken(photo)

        awaitUntil { events.isNotEmpty() }
        assertEquals(ChatConversationCameraViewModel.UiEvent.ReturnResult(photo), events.single())
    }

    @Test
    fun `a live unread-count update changes the chat badge count`() {
        val unreadCount = injector.userSessionScope.get<GetUnreadMessageCountUseCase>()
        val counts = collect(unreadCount())
        val listener = injector.userSessionScope.get<LiveUpdatesListenerViewModel>()
        injector.userSessionScope.get<ChatListViewModel>().onScreenEnterOrReenter()
        awaitUntil { counts.lastOrNull() == 2 }

        listener.onPageFinished()
        idleFor(200)
        val payload = """{\"chatId\":\"CH1\",\"earliestMessageDate\":null,\"earliestMessageId\":null,\"revision\":6,\"unreadCount\":7}"""
        listener.messageReceived(
            "UnreadChatMessageCountUpdated",
            """{"companyId":"${ChatTestKoin.COMPANY_CODE}","employeeId":"${ChatTestKoin.EMPLOYEE_ID}","payload":"$payload"}""",
        )

        awaitUntil { counts.lastOrNull() == 7 }
    }

    private fun <T> collect(flow: kotlinx.coroutines.flow.Flow<T>): MutableList<T> {
        val items = mutableListOf<T>()
        CoroutineScope(Dispatchers.Main.immediate).launch { flow.collect { items += it } }
        return items
    }

    /** Runs the main looper, where the view models work, until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
