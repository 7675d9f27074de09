/*
 * Renders zest components with setContent on one Robolectric ComponentActivity per test and
 * queries them through a Compose rule created empty, since the activity is built by the test and
 * not by the rule. Tests check either shown nodes and the values that callbacks collect, or plain
 * values such as an avatar style's initials and description. Text that comes from resources is
 * looked up through the activity, so the checks follow the resource strings.
 */
package com.brivivio.zalratra.designsystem

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import com.brivivio.zalratra.designsystem.utils.pointerInput
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.designsystem.zest.components.inputs.search.PctyInputSearch
import com.brivivio.zalratra.designsystem.zest.components.inputs.search.PctyInputSearchType
import com.brivivio.zalratra.designsystem.zest.components.tile.PctyTile
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileTopContent
import com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker.PctyYearMonthPicker
import com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker.YearMonth
import com.brivivio.zalratra.designsystem.zest.theme.typography
import java.time.Month
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

/**
 * Rules of the zest components that screens lean on: status labels, capped avatar counts, the
 * search field's clear button, the tile's label, the year-month picker's month wheel and the tap
 * modifier's latest callbacks.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentRulesTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity, already taken
     * through its lifecycle by setup().
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()

    // The shown screen leaves with its test: Robolectric drops what is still queued on the main
    // looper when a test ends, and Compose's UI dispatcher would then wait for it in later tests.
    @After
    fun clearScreen() {
        // The content is replaced with an empty one and the looper idled while the activity is
        // still alive; only then is its lifecycle ended.
        activity.setContent {}
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop().destroy()
        // What the destroyed screen queued runs now: Robolectric drops it when the test ends, and
        // Compose's UI dispatcher would wait for that run in every later test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a status tag shows the label of its status`() {
        activity.setContent { PctyStatusTag(type = StatusTagType.PendingApproval) }

        composeRule.onNodeWithText(activity.getString(R.string.design_system_status_tag_pending_approval))
            .assertExists()
    }

    @Test
    fun `the remaining-people avatar caps its label at 99 but announces the real count`() {
        val style = PctyAvatarStyle.RemainingPeople(150)

        // Counts over 99 read "99+" and smaller ones read the number with "+", e.g. 5 gives "5+".
        // The description keeps the real 150.
        assertEquals("99+", style.initials)
        assertEquals("5+", PctyAvatarStyle.RemainingPeople(5).initials)
        assertEquals("150 more people", style.contentDescription?.asString(activity))
    }

    @Test
    fun `the search field's clear button empties the text`() {
        val values = mutableListOf<String>()
        activity.setContent {
            PctyInputSearch(value = "payroll", type = PctyInputSearchType.Default, onValueChange = { values += it })
        }

        // The field shows the value it was given before the clear button is used.
        composeRule.onNodeWithText("payroll").assertExists()
        composeRule.onNodeWithContentDescription(
            activity.getString(R.string.design_system_search_field_clear_content_description),
        ).performClick()
        // Lets the recomposition after the click settle before the collected values and the
        // placeholder are read.
        composeRule.waitForIdle()

        // The callback saw "payroll" first and then an empty string from the clear.
        assertEquals(listOf("payroll", ""), values)
        composeRule.onNodeWithText(activity.getString(R.string.design_system_search_field_placeholder)).assertExists()
    }

    @Test
    fun `a tile writes its label and paragraph in their styles and shows no blank label`() {
        activity.setContent {
            Column {
                PctyTile(label = "Vacation", topContent = PctyTileTopContent.Centered())
                PctyTile(label = " ", topContent = PctyTileTopContent.Centered(), paragraph1 = "Balance")
            }
        }
        val layouts = mutableListOf<TextLayoutResult>()
        // useUnmergedTree reaches the text node itself. GetTextLayoutResult appends that node's
        // layout to the list, so the list holds one layout per call, in call order.
        composeRule.onNodeWithText("Vacation", useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        composeRule.onNodeWithText("Balance", useUnmergedTree = true)
            .performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }

        // The label's font family comes first, then the paragraph's, in the order the two layouts
        // were added.
        assertEquals(
            listOf(typography.label.baseStrong.fontFamily, typography.body.small.fontFamily),
            layouts.map { it.layoutInput.style.fontFamily },
        )
        // The second tile's label is a single space, and no node with that text is shown.
        composeRule.onNodeWithText(" ").assertDoesNotExist()
    }

    @Test
    fun `a year without the picked month turns the month wheel to its first month and reports it`() {
        val picks = mutableListOf<YearMonth>()
        activity.setContent {
            // March 2025 to October 2026: December is picked in 2025, and 2026 has no December.
            PctyYearMonthPicker(
                referenceDate = LocalDate(2026, 6, 15),
                initialSelectedDate = LocalDate(2025, 12, 1),
                timeToPast = DatePeriod(years = 1, months = 3),
                timeToFuture = DatePeriod(months = 4),
                onYearMonthChange = { picks += it },
            )
        }
        // The picker has two scrollable wheels. Index 1 is scrolled as the year wheel, and index 0
        // is read as the month wheel.
        val wheels = composeRule.onAllNodes(hasScrollToIndexAction())

        // Moving the year wheel one step picks the later year, which lacks the picked month. The
        // month wheel turns to that year's first month, and the pick is reported.
        wheels[1].performScrollToIndex(1)
        composeRule.waitForIdle()

        assertEquals(YearMonth(2026, Month.JANUARY), picks.last())
        // The month wheel's children include "January" once, and none of them reads "October".
        wheels[0].onChildren().filter(hasText("January")).assertCountEquals(1)
        wheels[0].onChildren().filter(hasText("October")).assertCountEquals(0)
    }

    @Test
    fun `a tap reaches the callback of the latest composition`() {
        val taps = mutableListOf<Int>()
        // round is Compose state read inside setContent, so changing it recomposes the text with a
        // new onTap lambda that captures the new number.
        var round by mutableIntStateOf(1)
        activity.setContent {
            val shown = round
            Text(text = "Round $shown", modifier = Modifier.pointerInput(onTap = { taps += shown }, onLongPress = null))
        }

        composeRule.onNodeWithText("Round 1").performClick()
        // Set outside composition; the next lookup through the rule waits for the recomposition,
        // so "Round 2" is found.
        round = 2
        composeRule.onNodeWithText("Round 2").performClick()
        composeRule.waitForIdle()

        // Had the modifier kept the first lambda, the second tap would have added 1 again instead
        // of 2.
        assertEquals(listOf(1, 2), taps)
    }
}
