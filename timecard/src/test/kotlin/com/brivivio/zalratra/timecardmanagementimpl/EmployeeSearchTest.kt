/*
 * Shows the employee search screen against a dispatcher that answers the search endpoint by its
 * searchText query: a blank or missing text gets DIRECT_REPORTS, any other text gets FOUND. The
 * test waits for the suggested direct report first, then types a name and waits for the found
 * employee, and finally checks that one recorded search sent that text with supplyDirectReports
 * false.
 */
package com.brivivio.zalratra.timecardmanagementimpl

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitText
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.search.EmployeeSearchScreen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Searching an employee's time card: the open search lists the direct reports, and typing a name
 * asks the server for that name and lists the employees it finds.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class EmployeeSearchTest {

    /**
     * The empty rule launches no activity of its own; it finds and waits for nodes on the screen
     * that TestKoin.show puts up.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A missing searchText reads as "", so the opening search without text gets DIRECT_REPORTS.
     */
    private val answers = RecordingDispatcher { request ->
        val searchText = request.requestUrl!!.queryParameter("searchText").orEmpty()
        if (request.path.orEmpty().contains("employeeTimeCardSearch")) json(if (searchText.isBlank()) DIRECT_REPORTS else FOUND) else null
    }

    @Before
    fun setUp() {
        // Starts the time card module with this test's dispatcher.
        TimeCardTestKoin.start(answers)
    }

    @After
    fun tearDown() {
        // Stopping destroys the screen's activity, which clears its view models, so the search's
        // debounced flows end with this test instead of running on into the next one.
        TimeCardTestKoin.stop()
    }

    @Test
    fun `typing a name lists the employees the server finds for it`() {
        // Until a name is typed, the screen's search goes out with no text.
        TestKoin.show { EmployeeSearchScreen(navigator = MockScreenNavigator()) }

        composeRule.awaitText("Alex Direct")
        composeRule.onNode(hasText(context.getString(R.string.tcm_employee_search_suggested_employees))).assertExists()

        // Typing into the one node that accepts text sends a search for "Riv".
        composeRule.onNode(hasSetTextAction()).performTextInput("Riv")

        composeRule.awaitText("Jamie Rivera")
        // The typed search asks the server not to supply the direct reports.
        assertTrue(
            answers.requestsTo("GET", "employeeTimeCardSearch").any {
                it.requestUrl!!.queryParameter("searchText") == "Riv" &&
                    it.requestUrl!!.queryParameter("supplyDirectReports") == "false"
            },
        )
    }

    private companion object {
        /**
         * One employee each, so each list can be told apart by a single name.
         */
        val DIRECT_REPORTS = """
            [{"employeeId": "E2", "companyId": "C1", "firstName": "Alex", "lastName": "Direct",
              "jobTitle": "Cook", "imageUrl": null}]
        """.trimIndent()
        val FOUND = """
            [{"employeeId": "E3", "companyId": "C1", "firstName": "Jamie", "lastName": "Rivera",
              "jobTitle": "Server", "imageUrl": null}]
        """.trimIndent()
    }
}
