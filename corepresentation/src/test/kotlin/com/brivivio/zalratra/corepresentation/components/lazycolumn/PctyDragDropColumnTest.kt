package com.brivivio.zalratra.corepresentation.components.lazycolumn

import org.robolectric.Shadows.shadowOf
import org.junit.After
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The reorder rule the quick-action settings rest on: a long-pressed row dragged past its
 * neighbour swaps with it, and a row that is not draggable does not move.
 */
@RunWith(RobolectricTestRunner::class)
class PctyDragDropColumnTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private data class Row(override val key: Any, override val isItemDraggable: Boolean) : Draggable

    private val swaps = mutableListOf<Pair<Int, Int>>()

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

    private fun show(rows: List<Row>) {
        controller.get().setContent {
            PctyDragDropColumn(items = rows, onSwap = { from, to -> swaps += from to to }) { row ->
                Text(text = row.key.toString(), modifier = Modifier.height(50.dp))
            }
        }
    }

    private fun dragDown(text: String) {
        val node = composeRule.onNodeWithText(text)
        node.performTouchInput { down(center) }
        // The drag starts only once the press has lasted the long-press timeout.
        composeRule.mainClock.advanceTimeBy(1_000)
        node.performTouchInput {
            repeat(100) { moveBy(Offset(0f, 2f)) }
            up()
        }
        composeRule.waitForIdle()
    }

    @Test
    fun `a dragged row swaps with the one below, a fixed row stays`() {
        show(listOf(Row("A", true), Row("B", true), Row("C", false)))
        dragDown("A")
        assertEquals(0 to 1, swaps.first())

        swaps.clear()
        dragDown("C")
        assertEquals(emptyList<Pair<Int, Int>>(), swaps)
    }
}
