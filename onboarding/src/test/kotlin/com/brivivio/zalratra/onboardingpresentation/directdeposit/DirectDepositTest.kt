/*
 * Drives the add-bank-account view model of the direct deposit task and checks both outcomes of
 * saving. saveAccount builds the params, records the UI events, applies five detail changes in
 * order and clicks save. The success test reads the recorded POST body and the SaveResult event.
 * The error test renders ScreenContent from the resulting state and uses the compose rule to find
 * the error texts.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.sent
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingAddBankAccountViewModel.AccountDetailChangedEvent
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingAddBankAccountViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingAddBankAccountViewModel.UiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Setting up direct deposit: a bank account entered on the add-account screen is saved on the
 * server and handed back to the direct deposit task; a form with field errors shows them and is
 * not sent.
 */
@RunWith(RobolectricTestRunner::class)
class DirectDepositTest {

    /**
     * The empty rule sets no content of its own. OnboardingTestKoin.show supplies the content, and
     * the rule is used only to find nodes.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * Reassigned on each saveAccount call, so it holds the events of the most recently created
     * view model.
     */
    private lateinit var events: List<UiEvent>

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1012, header = "Direct deposit")
        answer("POST eventTasks/$TASK_ID/directDeposit", "{}")
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    /** The add-account form of the task, filled in with [type] and [routingNumber] and saved. */
    private fun saveAccount(type: AccountType, routingNumber: String): OnboardingAddBankAccountViewModel {
        // A new account for TASK_ID, with no existing account passed in and draft saving turned
        // off.
        val params = AddBankAccountParams(
            taskId = TASK_ID,
            taskName = "Direct deposit",
            analyticsName = "direct_deposit",
            allowSavingDraftValues = false,
            screenType = AddBankAccountScreenType.New,
            account = null,
        )
        return OnboardingTestKoin.viewModel<OnboardingAddBankAccountViewModel>(params).also { viewModel ->
            events = OnboardingTestKoin.collect(viewModel.uiEvent)
            // The account number and its confirmation match, so any field error in the second test
            // comes from the routing number alone.
            listOf(
                AccountDetailChangedEvent.Name("Sam Example"),
                AccountDetailChangedEvent.Type(type),
                AccountDetailChangedEvent.RoutingNumber(routingNumber),
                AccountDetailChangedEvent.AccountNumber("123456789"),
                AccountDetailChangedEvent.AccountNumberConfirmation("123456789"),
            ).forEach(viewModel::onAccountDetailChange)
            viewModel.onSaveButtonClick()
        }
    }

    @Test
    fun `a new bank account is saved on the server and returned to the task`() {
        saveAccount(AccountType.Checking, routingNumber = "011000015")
        // Waits for the SaveResult event; the POST route answers it with an empty object.
        OnboardingTestKoin.waitUntil { events.any { it is UiEvent.SaveResult } }

        val body = sent("POST", "eventTasks/$TASK_ID/directDeposit").single().body.readUtf8()
        assertTrue(body, body.contains("\"routingNumber\":\"011000015\""))
        assertTrue(body, body.contains("\"accountNumber\":\"123456789\""))
        assertTrue(body, body.contains("\"nameOnAccount\":\"Sam Example\""))
        // The server answers with an empty object, so the name on the returned account must come
        // from what was entered on the form.
        assertEquals("Sam Example", (events.single { it is UiEvent.SaveResult } as UiEvent.SaveResult).account.name)
    }

    @Test
    fun `a routing number that is not nine digits keeps the form from being sent`() {
        val viewModel = saveAccount(AccountType.Savings, routingNumber = "0110")
        // A non-null errorMessage shows that the four-digit routing number was rejected.
        OnboardingTestKoin.waitUntil { (viewModel.uiState.value as UiState.Loaded).errorMessage != null }

        // ScreenContent gets no-op callbacks, because only the error texts the state produces are
        // checked, not any interaction.
        OnboardingTestKoin.show {
            val uiState by viewModel.uiState.collectAsState()
            ScreenContent(
                uiState = uiState,
                onCloseClick = {},
                onSaveButtonClick = {},
                onAccountDetailChange = {},
                onInfoIconClick = {},
                onAccountTypeClick = {},
                onBankAccountRevealChange = {},
                onBankAccountConfirmationRevealChange = {},
                onContinueEditingClick = {},
                onDiscardClick = {},
            )
        }
        // Both the general banner and the routing-number message must be on screen.
        composeRule.onNodeWithText("Direct deposit account validation error banner").assertExists()
        composeRule.onNodeWithText("Direct deposit routing number length error").assertExists()
        // No POST was recorded, so the form with errors was not sent.
        assertTrue(sent("POST", "eventTasks/$TASK_ID/directDeposit").isEmpty())
    }

    private companion object {
        const val TASK_ID = "T-DD"
    }
}
