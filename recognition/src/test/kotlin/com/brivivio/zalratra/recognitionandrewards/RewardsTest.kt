package com.brivivio.zalratra.recognitionandrewards

import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.RewardsCashOutViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.RedemptionTransactionsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.TransactionUi
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RewardsBankAccountRepository
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletState
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.GetWalletUseCase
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
 * My rewards: cashing out sends an amount of the redemption wallet's balance to the picked bank
 * account, the redemption transactions list it, and a gift card is ordered with a picked amount
 * of the balance.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {

    private val server = MockWebServer()
    private val requests = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/employees/1001/wallets") -> json("[${wallet("redemption", 25)}, ${wallet("boost", 40)}]")
            path.endsWith("/companies/C1/wallets/Fund") -> json(wallet("fund", 1000))
            path.endsWith("/Redemption/transfers") && request.method == "GET" ->
                json("[$CASH_OUT]").setHeader("X-Pcty-Total-Count", "1")
            path.endsWith("/transfers") && request.method == "GET" -> json("[]").setHeader("X-Pcty-Total-Count", "0")
            path.endsWith("/wallets/redemption/transfers") -> MockResponse()
            path.endsWith("/bankAccounts") -> json(
                """[{"bankAccountId": "A1", "employeeId": "1001", "accountType": {"code": "C", "description": "Checking"},
                   "nickName": "Everyday", "bankName": "First Bank"}]""",
            )
            path.contains("/assignments/1001") -> json("""{"isPaid": true}""")
            path.endsWith("/employees/1001/giftCards") && request.method == "POST" -> json(ORDER)
            path.endsWith("/giftCards") -> json(GIFT_CARDS)
            else -> null
        }
    }

    @Before
    fun setUp() {
        server.dispatcher = requests
        server.start()
        RecognitionTestKoin.start(server) {
            registerEmojiPickerKoinModule()
            registerRecognitionAndRewardsModule(InstanceScope.ActiveSession)
        }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a cash out sends the picked amount of the balance to the bank account`() {
        val scope = GlobalContext.get().getScope("activeSession")
        // The rewards page has loaded the redemption wallet and the bank accounts, and opens the
        // cash out with the wallet's balance and limits.
        val wallet = runBlocking {
            scope.get<GetWalletUseCase>()(WalletType.Redemption).first { it !is WalletState.Loading }
        } as WalletState.Loaded
        assertEquals(BigDecimal("25"), wallet.wallet.combinedBalance.amount.stripTrailingZeros())
        runBlocking { scope.get<RewardsBankAccountRepository>().refreshBankAccountState() }
        val cashOut = scope.get<RewardsCashOutViewModel> {
            parametersOf(RewardsCashOutNavArgs(wallet.wallet.combinedBalance, wallet.wallet.transferLimits))
        }
        val events = TestKoin.collect(cashOut.uiEvent)
        cashOut.uiState.awaitValue { it.bankInfo.selectedAccount != null }

        cashOut.onRedeemValueChange("10")
        cashOut.onRedeemButtonClick()

        val sent = requests.awaitRequest("POST", "/wallets/redemption/transfers").body.readUtf8()
        assertTrue(sent, sent.contains("\"A1\"") && sent.contains("10"))
        awaitUntil { RewardsCashOutViewModel.UiEvent.NavigateBackWithSuccessResult in events }
    }

    @Test
    fun `a gift card is ordered with the picked amount of the balance`() {
        val detail = GlobalContext.get().getScope("activeSession").get<RewardDetailViewModel> { parametersOf("coffee") }
        // The rewards page, where a gift card is picked, has loaded the bank accounts.
        runBlocking { GlobalContext.get().getScope("activeSession").get<RewardsBankAccountRepository>().refreshBankAccountState() }
        val events = TestKoin.collect(detail.uiEvent)
        detail.uiState.awaitValue { it is RewardDetailViewModel.UiState.Detail }

        detail.onPriceClick("coffee-10")
        detail.onContentAction()
        detail.uiState.awaitValue { it is RewardDetailViewModel.UiState.Confirm }
        detail.onDisclaimerCheckedChange(true)
        detail.onContentAction()

        val order = requests.awaitRequest("POST", "/employees/1001/giftCards").body.readUtf8()
        assertTrue(order, order.contains("\"vendorRewardId\":\"coffee-10\"") && order.contains("\"amount\":\"10\""))
        awaitUntil { RewardDetailViewModel.UiEvent.Success("ext-1") in events }
    }

    @Test
    fun `my redemption transactions list a cash out to the bank account`() {
        val transactions = GlobalContext.get().getScope("activeSession").get<RedemptionTransactionsViewModel>()

        val loaded = transactions.uiState.awaitValue { it.content is RedemptionTransactionsViewModel.UiState.Content.Loaded }
            .content as RedemptionTransactionsViewModel.UiState.Content.Loaded

        val cashOut = loaded.transactionGroupsByDate.flatMap { it.transactions }.single() as TransactionUi.CashRedemptionTransactionUi
        assertEquals("First Bank", cashOut.bankAccount)
        assertTrue(cashOut.amount, cashOut.amount.contains("10"))
    }

    private companion object {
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

        val ORDER = """
            {"referenceOrderId": "o-1", "externalRefId": "ext-1", "vendorRewardId": "coffee-10",
             "amountCharged": {"value": "10", "currencyCode": "USD", "total": "10"}, "giftCardBrand": null,
             "rewardName": "Coffee Co $10", "reward": {"credentialList": [], "redemptionInstructions": null},
             "originationDate": "2026-12-15T00:00:00Z", "lastChangedDate": "2026-12-15T00:00:00Z", "id": "o-1"}
        """.trimIndent()

        val GIFT_CARDS = """
            [{"brandKey": "coffee", "brandName": "Coffee Co", "descriptionJsonRtf": "", "disclaimerJsonRtf": "",
              "imageUrls": {"width200": null, "width300": null, "width1200": null}, "backgroundColor": null,
              "categories": [], "allowCustomValue": false, "minValue": null, "maxValue": null,
              "items": [{"vendorRewardId": "coffee-10", "currencyCode": "USD", "faceValue": "10", "enabled": true,
                         "redemptionInstructions": "", "itemAvailabilityStatus": {"itemAvailabilityStatus": "available"}}]}]
        """.trimIndent()
    }
}
