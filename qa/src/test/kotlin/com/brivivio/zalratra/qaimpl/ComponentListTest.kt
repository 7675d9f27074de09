package com.brivivio.zalratra.qaimpl

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.qa.presentation.model.Component
import com.brivivio.zalratra.qaimpl.di.registerQaKoinModule
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.ComponentListScreen
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.ComponentScreenImpl
import com.brivivio.zalratra.testsupport.TestKoin
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * QA design-system demo: the component list shows every component and narrows to those whose
 * name holds the searched text; a component's demo hands its settings to the component.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentListTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        TestKoin.start(server) { registerQaKoinModule() }
        TestKoin.show { ComponentListScreen(navigator = MockScreenNavigator()) }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `searching narrows the component list by name`() {
        composeRule.onNodeWithText("PctyAvatar").assertExists()

        composeRule.onNode(hasSetTextAction()).performTextInput("chipgroup")

        composeRule.onNodeWithText("PctyChipGroup").assertExists()
        composeRule.onNodeWithText("PctyAvatar").assertDoesNotExist()
    }

    @Test
    fun `the text area demo's Required box and placeholder reach the text area`() {
        TestKoin.show { ComponentScreenImpl(onNavigateUp = {}, component = Component.PctyTextArea) }

        // The boxes in order: Disabled, Required, Has characters limit, Validation Messages.
        composeRule.onAllNodes(isToggleable())[1].performClick()

        // The box's own label and the text area's required indicator; the placeholder field and
        // the empty text area's placeholder.
        composeRule.onAllNodesWithText("Required").assertCountEquals(2)
        composeRule.onAllNodesWithText("Enter your text here...").assertCountEquals(2)
    }
}
