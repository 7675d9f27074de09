package com.brivivio.zalratra.aiassistantimpl

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.aiassistantimpl.di.registerAiAssistantModule
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantScreen
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantTestIds
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chattest.ChatTestKoin
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The AI assistant's jobs through the screens, view models, use cases and repository that
 * registerAiAssistantModule joins, with [AiAssistantServer] as the DataScience server.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AiAssistantTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val assistantServer = AiAssistantServer()

    /** The account-switch part, which builds on this one, gives the selected company: C1. */
    private val accountSwitchBindings = module {
        single<CurrentCompanyCodeProvider> {
            object : CurrentCompanyCodeProvider {
                override suspend fun getCompanyCode() = ChatTestKoin.COMPANY_CODE
                override suspend fun requireCompanyCode() = ChatTestKoin.COMPANY_CODE
                override val companyCodeFlow = flowOf<String?>(ChatTestKoin.COMPANY_CODE)
            }
        }
    }

    @Before
    fun setUp() {
        server.dispatcher = assistantServer
        server.start()
        ChatTestKoin.start(server) {
            modules(accountSwitchBindings)
            registerCorePresentationModule()
            registerAiAssistantModule(InstanceScope.UserSession)
        }
    }

    @After
    fun tearDown() {
        ChatTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `asking a question shows the recommended question, sends the question and shows the answer`() {
        ChatTestKoin.show {
            AiAssistantScreen(
                navigator = MockScreenNavigator(),
                closeResultRecipient = EmptyResultRecipient(),
                launchContext = null,
            )
        }

        composeRule.waitUntilAtLeastOneExists(hasText(AiAssistantServer.RECOMMENDED), timeoutMillis = 5_000)
        composeRule.onNode(hasSetTextAction()).performTextInput("How much vacation is left?")
        composeRule.onNodeWithTag(AiAssistantTestIds.sendButton.tag).performClick()

        composeRule.waitUntilAtLeastOneExists(hasText(AiAssistantServer.ANSWER), timeoutMillis = 5_000)
        val sent = assistantServer.requestsTo("POST", "/chatbotSessions/S1/questions").single()
        assertTrue(sent.body.readUtf8().contains("\"text\":\"How much vacation is left?\""))
    }
}
