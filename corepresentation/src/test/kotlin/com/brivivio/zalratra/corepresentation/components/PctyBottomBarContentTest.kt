package com.brivivio.zalratra.corepresentation.components

import org.robolectric.Shadows.shadowOf
import org.junit.After
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The bottom-bar buttons that most form screens use without passing their loading or disabled
 * flags: by default both respond to a tap.
 */
@RunWith(RobolectricTestRunner::class)
class PctyBottomBarContentTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()

    // The shown screen leaves with its test: Robolectric drops what is still queued on the main
    // looper when a test ends, and Compose's UI dispatcher would then wait for it in later tests.
    @After
    fun clearScreen() {
        controller.get().setContent {}
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop().destroy()
        // What the destroyed screen queued runs now: Robolectric drops it when the test ends, and
        // Compose's UI dispatcher would wait for that run in every later test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `one-button and secondary-button content respond to taps by default`() {
        val taps = mutableListOf<String>()
        controller.get().setContent {
            Column {
                PctyBottomBarContent.OneButtonContent(buttonText = "Save", onClick = { taps += "Save" })
                PctyBottomBarContent.SecondaryButtonContent(buttonText = "Skip", onClick = { taps += "Skip" })
            }
        }

        composeRule.onNodeWithText("Save").performClick()
        composeRule.onNodeWithText("Skip").performClick()

        assertEquals(listOf("Save", "Skip"), taps)
    }
}
