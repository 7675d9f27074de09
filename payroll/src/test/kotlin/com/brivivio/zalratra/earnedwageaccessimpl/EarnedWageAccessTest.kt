/*
 * Drives the earned wage access screens under Robolectric, each hosted through TestKoin.show and
 * given the navigator of a RecordingNavigator. Navigation is recorded, not followed: a test
 * clicks, asserts the route the screen asked for, then shows the next screen itself. setUp starts
 * MockWebServer before PayrollTestKoin.start receives it, and tearDown stops Koin before shutting
 * the server down. The click helper waits for a text, clicks the last node showing it, and waits
 * again, so each route check runs after the screen has taken the click.
 */
package com.brivivio.zalratra.earnedwageaccessimpl

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.brivivio.zalratra.earnedwageaccess.R
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.PaymentHistoryScreen
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.history.detail.PaymentDetailScreen
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.LandingScreen
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing.calculation.CalculationScreen
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.submissionsuccess.SubmissionSuccessScreen
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.transactionamount.TransactionAmountScreen
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.transferdetails.TransferDetailsScreen
import com.brivivio.zalratra.payrollimpl.PayrollTestKoin
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitText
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
 * joins them, from one screen to the next as their navigation asks. The part has no data layer of
 * its own: its state handlers hold the figures shown.
 */
@RunWith(RobolectricTestRunner::class)
class EarnedWageAccessTest {

    /**
     * The rule has no activity of its own; TestKoin.show supplies the host, and the rule only
     * finds nodes and waits on them.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Wraps MockScreenNavigator for the ScreenNavigator interface and keeps, in order, the routes
     * the screens asked for in navigation.routes.
     */
    private val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())

    @Before
    fun setUp() {
        server.start()
        PayrollTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the available wages open how they are worked out`() {
        TestKoin.show { LandingScreen(navigator = navigation.navigator) }
        // Waiting for the landing's wage figure makes sure its state has loaded before the hint is
        // clicked.
        composeRule.awaitText("$1,397")

        click(context.getString(R.string.employee_wage_access_landing_calculation_hint))
        // Exactly one recorded route shows the hint navigates once, and only to the calculation
        // screen.
        assertEquals(listOf("calculation_screen"), navigation.routes)
        TestKoin.show { CalculationScreen(navigator = navigation.navigator) }
        composeRule.awaitText("$600.00")
    }

    @Test
    fun `a transfer goes from its amount past its details to the submission`() {
        TestKoin.show { LandingScreen(navigator = navigation.navigator) }
        composeRule.awaitText("$1,397")
        click(context.getString(R.string.employee_wage_access_landing_wages_button))
        assertEquals("transaction_amount_screen", navigation.routes.last())

        TestKoin.show { TransactionAmountScreen(navigator = navigation.navigator) }
        // The amount chip formats with a no-break space between "USD" and "$50", so the test must
        // match that exact string.
        composeRule.awaitText("USD\u00a0\$50")
        click("USD\u00a0\$50")
        click(context.getString(R.string.employee_wage_access_transaction_amount_next))
        assertEquals("transfer_details_screen", navigation.routes.last())

        TestKoin.show { TransferDetailsScreen(navigator = navigation.navigator) }
        // The details screen's button carries the same string resource as the amount screen's
        // Next.
        click(context.getString(R.string.employee_wage_access_transaction_amount_next))
        assertEquals("submission_success_screen", navigation.routes.last())
        TestKoin.show { SubmissionSuccessScreen() }
        composeRule.awaitText(context.getString(R.string.employee_wage_access_submission_success_title))
    }

    @Test
    fun `the Max amount is the largest payment and can be transferred`() {
        TestKoin.show { TransactionAmountScreen(navigator = navigation.navigator) }
        click(context.getString(R.string.employee_wage_access_transaction_amount_max))
        // Max fills in 499.99, shown as "USD", a no-break space and the number, with no dollar
        // sign, unlike the $50 chip.
        composeRule.awaitText("USD\u00a0499.99")

        click(context.getString(R.string.employee_wage_access_transaction_amount_next))
        assertEquals("transfer_details_screen", navigation.routes.last())
    }

    @Test
    fun `the payment history opens one payment's detail`() {
        TestKoin.show { PaymentHistoryScreen(navigator = navigation.navigator) }
        // The newest payment's date showing means the list has loaded before an older entry is
        // clicked.
        composeRule.awaitText("Mar 5, 2026")

        click("Feb 20, 2026")
        assertEquals(listOf("payment_detail_screen"), navigation.routes)
        TestKoin.show { PaymentDetailScreen(navigator = navigation.navigator) }
        composeRule.awaitText("$203.49")
    }

    @Test
    fun `contacting support opens the dialer on the support number`() {
        // show returns the activity hosting the content, whose started intents are read below.
        val activity = TestKoin.show { LandingScreen(navigator = navigation.navigator) }
        val contact = context.getString(R.string.employee_wage_access_landing_contact_support_title)
        composeRule.awaitText(contact)

        // Contact support lies below the fold, so it is scrolled into view before the click.
        composeRule.onNode(hasText(contact)).performScrollTo().performClick()
        composeRule.waitForIdle()
        // waitForIdle lets Compose handle the click; idling the main looper then runs any posted
        // work, so the dial intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric's shadow keeps the intents the activity started; the next one is the dialer
        // request.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)
        // The scheme-specific part is the number after "tel:", kept exactly as formatted.
        assertEquals("+1 (555) 010-0199", dial.data!!.schemeSpecificPart)
    }

    /**
     * Clicks the node showing [text] on the screen shown last (earlier screens stay in their
     * activities) once it shows, and lets the screen handle the click.
     */
    private fun click(text: String) {
        // A fresh screen may not have composed its text yet, so the click waits for it first.
        composeRule.awaitText(text)
        val node = composeRule.onAllNodes(hasText(text)).onLast()
        // Below the fold on a scrolling page, the node is scrolled into view first.
        runCatching { node.performScrollTo() }
        // performScrollTo throws when the node has no scrolling parent; runCatching drops that
        // failure, so plain screens are clicked without a scroll.
        node.performClick()
        composeRule.awaitText(text)
    }
}
