/*
 * Renders two BatchItem rows, one unapproved and one approved, straight into a Robolectric
 * ComponentActivity with no Koin or server, and checks which of the two test tags, passed as each
 * row's last argument, shows. Once the check is done, the test takes the activity apart itself.
 */
package com.brivivio.zalratra.payrollimpl

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.payrollimpl.presentation.components.BatchItem
import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Choosing batches to approve: only a batch still awaiting approval offers its checkbox.
 */
@RunWith(RobolectricTestRunner::class)
class PayrollBatchesTest {

    /**
     * The rule finds the content set on the activity built by hand.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun `an unapproved batch offers its checkbox, an approved one none`() {
        // setup() drives the activity to resumed, so its content lays out and can be shown.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent {
            Column {
                BatchItem(batch(id = "B1", isApproved = false), {}, {}, NativeTestId.Tag("unapproved"))
                BatchItem(batch(id = "B2", isApproved = true), {}, {}, NativeTestId.Tag("approved"))
            }
        }

        composeRule.onNodeWithTag("unapproved").assertIsDisplayed()
        // The approved row was given a tag too, yet nothing with it may be displayed.
        composeRule.onNodeWithTag("approved").assertIsNotDisplayed()

        // The activity leaves with the test, its looper run out, so later tests' Compose idles.
        controller.get().setContent {}
        // The content is cleared and the looper idled before the lifecycle ends, so the
        // composition is disposed while the activity still lives.
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only the id and the approval differ between rows; the name follows the id, as in "Batch B1".
     */
    private fun batch(id: String, isApproved: Boolean) = BatchItemUiState(
        id = id,
        name = "Batch $id",
        type = "Regular",
        status = null,
        isApproved = isApproved,
        checkCount = "1",
        employeeCount = "1",
        hasDetail = false,
    )
}
