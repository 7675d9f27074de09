package com.brivivio.zalratra.earnedwageaccessimpl

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.brivivio.zalratra.earnedwageaccess.R
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.PaymentHistoryScreen
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.LandingScreen
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.calculation.CalculationScreen
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount.TransactionAmountScreen
import com.brivivio.zalratra.payrollimpl.PayrollTestKoin
import com.brivivio.zalratra.payrollimpl.RecordingNavigator
import java.time.Duration
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The earned wage access jobs, through the part's screens and view models as its Koin module
 * joins them. The part has no data layer of its own: its state handlers hold the figures shown.
 */
@RunWith(RobolectricTestRunner::class)
class EarnedWageAccessTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()
    private val navigator = RecordingNavigator()

    @Before
    fun setUp() {
        server.start()
        PayrollTestKoin.start(server)
    }

    @After
    fun tearDown() {
        PayrollTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the landing page shows the available wages and the limits`() {
        PayrollTestKoin.show { LandingScreen(navigator = navigator) }

        waitForText("$1,397")
        composeRule.onNode(hasText("$500")).assertExists()
    }

    @Test
    fun `the calculation page shows how the available amount is worked out`() {
        PayrollTestKoin.show { CalculationScreen(navigator = navigator) }

        waitForText("$600.00")
        composeRule.onNode(hasText("$100.00")).assertExists()
    }

    @Test
    fun `choosing an amount offers Next, which opens the transfer details`() {
        PayrollTestKoin.show { TransactionAmountScreen(navigator = navigator) }

        waitForText("USD\u00a0\$50")
        composeRule.onNode(hasText("USD\u00a0\$50")).performClick()
        val next = context.getString(R.string.employee_wage_access_transaction_amount_next)
        waitForText(next)
        composeRule.onNode(hasText(next)).performClick()

        composeRule.waitForIdle()
        assertEquals(listOf("transfer_details_screen"), navigator.routes)
    }

    @Test
    fun `the payment history lists the payments once loaded`() {
        PayrollTestKoin.show { PaymentHistoryScreen(navigator = navigator) }

        waitForText("Mar 5, 2026")
        composeRule.onNode(hasText("Feb 20, 2026")).assertExists()
    }

    @Test
    fun `contacting support opens the dialer on the support number`() {
        val activity = PayrollTestKoin.show { LandingScreen(navigator = navigator) }
        val contact = context.getString(R.string.employee_wage_access_landing_contact_support_title)
        waitForText(contact)

        composeRule.onNode(hasText(contact)).performScrollTo().performClick()
        composeRule.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()

        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)
        assertEquals("+1 (555) 010-0199", dial.data!!.schemeSpecificPart)
    }

    /**
     * The history waits out its loading delay on the main looper, whose clock moves only when the
     * test moves it, so each check lets a little of that time pass first.
     */
    private fun waitForText(text: String) {
        composeRule.waitUntil(timeoutMillis = 5_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            composeRule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
