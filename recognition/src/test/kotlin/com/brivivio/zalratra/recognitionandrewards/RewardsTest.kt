/*
 * Drives the rewards view models end to end against a MockWebServer whose dispatcher answers each
 * REST call by path and method. Each test starts Koin with that server in setUp and stops both in
 * tearDown. View models come from the Koin scope named activeSession and are driven by calling
 * their handlers directly. Their state flows are awaited until a wanted shape appears, and their
 * event flows are collected into lists before the action that emits them. Requests the app sends
 * are read back from the same dispatcher so their bodies can be checked. The companion's JSON
 * fixes the asserted numbers: a redemption balance of 25, transfer limits of 5 to 500, one cash
 * out of 10, and three gift cards that each have one item of 10.
 */
package com.brivivio.zalratra.recognitionandrewards

import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.RewardsCashOutViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.activation.RewardActivationViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.RedemptionTransactionsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.TransactionUi
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RewardsBankAccountRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel.UiState.RewardsCatalogUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel.UiState.WalletUiState
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/**
 * My rewards: the rewards tab shows the redemption wallet's balance and the gift cards on offer,
 * its cash option sends an amount of the balance to the picked bank account, the redemption
 * transactions list a cash out, and a gift card is ordered with a picked amount of the balance.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    private val server = MockWebServer()
    /**
     * Branches are tried top to bottom and the first match wins, so the specific paths must stay
     * above the general ones.
     */
    private val requests = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // The employee has two wallets, redemption with 25 and boost with 40; the tab's
            // balance of 25 shows that it reads the redemption one.
            path.endsWith("/employees/1001/wallets") -> json("[${wallet("redemption", 25)}, ${wallet("boost", 40)}]")
            path.endsWith("/companies/C1/wallets/Fund") -> json(wallet("fund", 1000))
            // Only this GET, with its capital R, carries the one cash out, and its count header of
            // 1 matches the single item in the body.
            path.endsWith("/Redemption/transfers") && request.method == "GET" ->
                json("[$CASH_OUT]").setHeader("X-Pcty-Total-Count", "1")
            // Every other GET of transfers gets an empty list with a zero count, so this branch
            // must follow the one above.
            path.endsWith("/transfers") && request.method == "GET" -> json("[]").setHeader("X-Pcty-Total-Count", "0")
            // Every GET ending in /transfers is caught above, so only the cash out's POST reaches
            // here, and MockResponse's default 200 answers it.
            path.endsWith("/wallets/redemption/transfers") -> MockResponse()
            path.endsWith("/bankAccounts") -> json(
                """[{"bankAccountId": "A1", "employeeId": "1001", "accountType": {"code": "C", "description": "Checking"},
                   "nickName": "Everyday", "bankName": "First Bank"}]""",
            )
            path.contains("/assignments/1001") -> json("""{"isPaid": true}""")
            // This must stay above the catalog branch, because the same path ending would
            // otherwise answer an order POST with the gift card list.
            path.endsWith("/employees/1001/giftCards") && request.method == "POST" -> json(ORDER)
            // The activation screen reads the placed order back by ext-1, the external reference
            // that the order response itself carries.
            path.endsWith("/employees/1001/giftCards/ext-1") -> json(ORDER)
            path.endsWith("/giftCards") -> json(GIFT_CARDS)
            else -> null
        }
    }

    @Before
    fun setUp() {
        RecognitionTestKoin.start(server, requests)
    }

    @After
    fun tearDown() = RecognitionTestKoin.stop(server)

    @Test
    fun `the rewards tab shows the balance and the catalog, and its cash option cashes out to the bank account`() {
        val scope = GlobalContext.get().getScope("activeSession")
        val rewards = scope.get<RewardsViewModel>()
        // Collection starts before any click, so the cash out event emitted later lands in this
        // list.
        val events = TestKoin.collect(rewards.uiEvent)
        // As the rewards page does when it opens.
        rewards.onRefreshBankAccounts()

        val loaded = rewards.uiState.awaitValue {
            it.balanceUiState is WalletUiState.Loaded && it.rewardsCatalog is RewardsCatalogUiState.Loaded
        }
        // BigDecimal equality counts scale, so 25.00 would not equal 25; stripping trailing zeros
        // compares the value alone.
        assertEquals(BigDecimal("25"), (loaded.balanceUiState as WalletUiState.Loaded).postedBalance.amount.stripTrailingZeros())
        val catalog = (loaded.rewardsCatalog as RewardsCatalogUiState.Loaded).giftCards
        // The three generic cards come back in the server's order, and the cash option, a
        // different subtype, is filtered out.
        assertEquals(listOf("Coffee Co", "Book Shop", "Movie House"), catalog.filterIsInstance<GiftCardUiState.Generic>().map { it.title })

        // The catalog's cash option opens the cash out for the balance, within the wallet's limits.
        rewards.onRewardOptionClick(catalog.filterIsInstance<GiftCardUiState.Cash>().single().id)
        awaitUntil { events.any { it is RewardsViewModel.UiEvent.Balance.CashOut } }
        val cashOutEvent = events.first { it is RewardsViewModel.UiEvent.Balance.CashOut } as RewardsViewModel.UiEvent.Balance.CashOut
        // The nav args are built from the event, carrying the posted balance of 25 and the
        // wallet's limits of 5 to 500.
        val cashOut = scope.get<RewardsCashOutViewModel> {
            parametersOf(RewardsCashOutNavArgs(cashOutEvent.balance, cashOutEvent.transferLimits))
        }
        val cashOutEvents = TestKoin.collect(cashOut.uiEvent)
        // Redeeming needs a destination, so this waits until account A1 from the bank accounts
        // call is selected.
        cashOut.uiState.awaitValue { it.bankInfo.selectedAccount != null }
        // 10 lies within the minimum of 5 and the maximum of 500, and below the balance of 25.
        cashOut.onRedeemValueChange("10")
        cashOut.onRedeemButtonClick()

        val sent = requests.awaitRequest("POST", "/wallets/redemption/transfers").body.readUtf8()
        assertTrue(sent, sent.contains("\"A1\"") && sent.contains("10"))
        awaitUntil { RewardsCashOutViewModel.UiEvent.NavigateBackWithSuccessResult in cashOutEvents }
    }

    @Test
    fun `a gift card is ordered with the picked amount of the balance and its code shown`() {
        // coffee is the brand key of the first catalog card.
        val detail = GlobalContext.get().getScope("activeSession").get<RewardDetailViewModel> { parametersOf("coffee") }
        // The rewards page, where a gift card is picked, has loaded the bank accounts.
        runBlocking { GlobalContext.get().getScope("activeSession").get<RewardsBankAccountRepository>().refreshBankAccountState() }
        val events = TestKoin.collect(detail.uiEvent)
        // The detail shows the gift card with the balance it can be paid from.
        detail.uiState.awaitValue {
            (it as? RewardDetailViewModel.UiState.Detail)?.balance is RewardDetailViewModel.UiState.Detail.Balance.Sufficient
        }

        detail.onPriceClick("coffee-10")
        // The first content action moves from picking a price to the confirm step.
        detail.onContentAction()
        detail.uiState.awaitValue { it is RewardDetailViewModel.UiState.Confirm }
        // The disclaimer must be checked before the second action, which places the order.
        detail.onDisclaimerCheckedChange(true)
        detail.onContentAction()

        val order = requests.awaitRequest("POST", "/employees/1001/giftCards").body.readUtf8()
        // The amount is sent as a JSON string, so the check looks for the quoted 10.
        assertTrue(order, order.contains("\"vendorRewardId\":\"coffee-10\"") && order.contains("\"amount\":\"10\""))
        awaitUntil { RewardDetailViewModel.UiEvent.Success("ext-1") in events }

        // The activation screen shows the ordered card's code.
        val activation = GlobalContext.get().getScope("activeSession").get<RewardActivationViewModel> { parametersOf("ext-1") }
        // The activation loads the order through the ext-1 branch and shows the credential whose
        // type is rewardSecurityCode.
        val card = activation.uiState.awaitValue { it is RewardActivationViewModel.UiState.Loaded } as RewardActivationViewModel.UiState.Loaded
        // The backslash escapes the dollar sign, so the expected name is the literal text Coffee
        // Co $10 from the order JSON.
        assertEquals("Coffee Co \$10" to "CODE-123", card.rewardName to card.securityCode)
    }

    @Test
    fun `my redemption transactions list a cash out to the bank account`() {
        val transactions = GlobalContext.get().getScope("activeSession").get<RedemptionTransactionsViewModel>()

        val loaded = transactions.uiState.awaitValue { it.content is RedemptionTransactionsViewModel.UiState.Content.Loaded }
            .content as RedemptionTransactionsViewModel.UiState.Content.Loaded

        // single requires exactly one transaction across all date groups, and the cast checks that
        // it is a cash redemption.
        val cashOut = loaded.transactionGroupsByDate.flatMap { it.transactions }.single() as TransactionUi.CashRedemptionTransactionUi
        assertEquals("First Bank", cashOut.bankAccount)
        // The amount is a formatted string, so only its digits are checked.
        assertTrue(cashOut.amount, cashOut.amount.contains("10"))
    }

    private companion object {
        /**
         * Every wallet has nothing pending, limits of 5 to 500 with a daily 500, and an account id
         * built from its type, such as redemption-1.
         */
        fun wallet(type: String, amount: Int) = """
            {"accountId": "$type-1", "chartOfAccountsTypeId": "T", "walletType": "$type",
             "pendingBalance": {"money": {"currencyCode": "USD", "amount": "0"}},
             "postedBalance": {"money": {"currencyCode": "USD", "amount": "$amount"}},
             "transferLimits": {"min": "5", "max": "500", "daily": "500"}}
        """.trimIndent()

        val CASH_OUT = """
            {"amount": "10", "completionDatetime": "2026-12-02T10:00:00Z", "currency": "USD",
             "destination": {"imageFile": null, "initials": "FB", "name": "First Bank", "originator": null},
             "expectedCompletionDatetime": null, "notes": null, "reasonCode": "transfer1016", "referenceId": "t1",
             "source": {"imageFile": null, "initials": "R", "name": "Rewards", "originator": null},
             "status": "succeeded", "requestedDateTime": "2026-12-01T10:00:00Z", "badge": null, "giftCardOrder": null}
        """.trimIndent()

        /**
         * In this raw string $10 stays plain text, since a dollar sign before a digit starts no
         * template.
         */
        val ORDER = """
            {"referenceOrderId": "o-1", "externalRefId": "ext-1", "vendorRewardId": "coffee-10",
             "amountCharged": {"value": "10", "currencyCode": "USD", "total": "10"}, "giftCardBrand": null,
             "rewardName": "Coffee Co $10", "reward": {"redemptionInstructions": null, "credentialList": [
               {"label": "Code", "value": "CODE-123", "type": "text", "credentialType": "rewardSecurityCode"},
               {"label": "Link", "value": "https://cards.example/redeem", "type": "url", "credentialType": "rewardSecurityUrl"}]},
             "originationDate": "2026-12-15T00:00:00Z", "lastChangedDate": "2026-12-15T00:00:00Z", "id": "o-1"}
        """.trimIndent()

        /**
         * Each card has a single enabled, available item whose id is the key followed by -10, with
         * a face value of 10 and no custom value.
         */
        fun giftCard(key: String, name: String) = """
            {"brandKey": "$key", "brandName": "$name", "descriptionJsonRtf": "", "disclaimerJsonRtf": "",
             "imageUrls": {"width200": null, "width300": null, "width1200": null}, "backgroundColor": null,
             "categories": [], "allowCustomValue": false, "minValue": null, "maxValue": null,
             "items": [{"vendorRewardId": "$key-10", "currencyCode": "USD", "faceValue": "10", "enabled": true,
                        "redemptionInstructions": "", "itemAvailabilityStatus": {"itemAvailabilityStatus": "available"}}]}
        """.trimIndent()

        val GIFT_CARDS = "[${giftCard("coffee", "Coffee Co")}, ${giftCard("books", "Book Shop")}, ${giftCard("movies", "Movie House")}]"
    }
}
