/*
 * Drives the single employee record view models against a MockWebServer through the payroll
 * harness. A RecordingDispatcher maps five endpoint paths to canned JSON, returns null for any
 * other path, and records each request. The team view model comes straight from the user session
 * scope. The home, document list and skills view models come from the record scope, which
 * recordScope gets by giving the shared view model the identity of person P2, assignment E2,
 * company C1. Each test waits on uiState with awaitValue until a Loaded state, or a Loaded state
 * with particular content, arrives, and then asserts on it.
 */
package com.brivivio.zalratra.singleemployeerecordimpl

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import com.brivivio.zalratra.payrollimpl.PayrollTestKoin
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.Assignment
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.AssignmentInfo
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentListViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordHomeViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSharedViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillsViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordTeamViewModel
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.robolectric.RobolectricTestRunner

/**
 * The my-team jobs: the team list from the person search, and one person's record, documents and
 * skills, each through the view model the part's Koin module builds in the person's record scope.
 */
@RunWith(RobolectricTestRunner::class)
class SingleEmployeeRecordTest {

    private val server = MockWebServer()
    /**
     * The answers are recorded as well as served, so the team test can check which method the
     * search used.
     */
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // Only the path is matched here; the POST method is checked separately in the team
            // test.
            path.endsWith("/CoreHR/v1/PersonSearches") -> json(TEAM)
            path.endsWith("/v1/myTeam/companies/C1/employees/P2/person") -> json(PERSON)
            path.endsWith("/companies/C1/assignments/E2/documents") -> json(DOCUMENTS)
            // E3 does not appear among PERSON's assignments; it is reached only when the document
            // test picks it.
            path.endsWith("/companies/C1/assignments/E3/documents") -> json(SECOND_JOB_DOCUMENTS)
            path.endsWith("/CoreHR/v1/clients/C1/persons/P2/skills") -> json(SKILLS)
            else -> null
        }
    }
    /**
     * Set in setUp; every view model below is resolved through its scopes.
     */
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = answers
        server.start()
        injector = PayrollTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `my team lists the direct reports the person search finds`() {
        val viewModel = injector.userSessionScope.get<SingleEmployeeRecordTeamViewModel>()

        // awaitValue returns the first state matching the predicate, so the cast after it cannot
        // fail.
        val loaded = viewModel.uiState.awaitValue { it is SingleEmployeeRecordTeamViewModel.UiState.Loaded }
            as SingleEmployeeRecordTeamViewModel.UiState.Loaded

        // The expected name is firstName plus lastName of TEAM's only entry, whose displayName is
        // null.
        assertEquals(listOf("Jamie Rivera"), loaded.myTeamMembers.map { it.name })
        // requestsTo filters the recorded requests by method and path; a non-empty result shows
        // the search was sent as a POST.
        assertTrue(answers.requestsTo("POST", "/CoreHR/v1/PersonSearches").isNotEmpty())
    }

    @Test
    fun `a person's record shows their name and current job`() {
        // The assignment is passed as a Koin parameter into the record-scoped definition.
        val viewModel = recordScope().get<SingleEmployeeRecordHomeViewModel> {
            parametersOf(Assignment(assignmentId = "E2", companyId = "C1"))
        }

        val loaded = viewModel.uiState.awaitValue { it is SingleEmployeeRecordHomeViewModel.UiState.Loaded }
            as SingleEmployeeRecordHomeViewModel.UiState.Loaded

        assertEquals("Jamie Rivera", loaded.name)
        // Worked case: jobTitle Cook and assignmentId E2 from PERSON give the position "Cook
        // [E2]".
        assertEquals("Cook [E2]", loaded.position)
    }

    @Test
    fun `a person's documents are listed for the selected assignment`() {
        val viewModel = recordScope().get<SingleEmployeeRecordDocumentListViewModel> {
            parametersOf(AssignmentInfo(Assignment(assignmentId = "E2", companyId = "C1"), true))
        }

        val loaded = viewModel.uiState.awaitValue { it is SingleEmployeeRecordDocumentListViewModel.UiState.Loaded }
            as SingleEmployeeRecordDocumentListViewModel.UiState.Loaded
        assertEquals(listOf("Food handler card"), loaded.documents.map { it.displayName })

        // Picking the person's other assignment lists that assignment's documents.
        viewModel.onSelectAssignmentResult(Assignment(assignmentId = "E3", companyId = "C1"))
        // The predicate waits for the E3 document by name, so a Loaded state that still holds the
        // E2 documents does not end the wait.
        val switched = viewModel.uiState.awaitValue {
            (it as? SingleEmployeeRecordDocumentListViewModel.UiState.Loaded)?.documents?.map { document -> document.displayName } ==
                listOf("Forklift licence")
        }
        assertTrue(switched is SingleEmployeeRecordDocumentListViewModel.UiState.Loaded)
    }

    @Test
    fun `a person's skills are split into active (renewals among them) and expired`() {
        val viewModel = recordScope().get<SingleEmployeeRecordSkillsViewModel>()

        val loaded = viewModel.uiState.awaitValue { it is SingleEmployeeRecordSkillsViewModel.UiState.Loaded }
            as SingleEmployeeRecordSkillsViewModel.UiState.Loaded

        // The response lists First Aid Response before Food Safety, yet the expected active list
        // puts Food Safety first. Food Safety has Renewal status and still counts as active;
        // Forklift, whose status is Expired, is the only expired skill.
        assertEquals(listOf("Food Safety", "First Aid Response"), loaded.allActiveSkills.map { it.name })
        assertEquals(listOf("Forklift"), loaded.allExpiredSkills.map { it.name })
    }

    @Test
    fun `a search typed before the skills are watched filters them`() {
        val viewModel = recordScope().get<SingleEmployeeRecordSkillsViewModel>()
        // The query is set before uiState is read, so it has to be kept and applied once the
        // skills load.
        viewModel.onSearchQuery("Fo")

        // This waits for exactly one filtered skill rather than for any Loaded state, so a Loaded
        // state from before the query was applied does not end the wait. "Fo" matches Food Safety
        // and Forklift, and only Food Safety is expected on the tab.
        val loaded = viewModel.uiState.awaitValue {
            (it as? SingleEmployeeRecordSkillsViewModel.UiState.Loaded)?.filteredSkillsOnTab?.size == 1
        } as SingleEmployeeRecordSkillsViewModel.UiState.Loaded

        assertEquals(listOf("Food Safety"), loaded.filteredSkillsOnTab.map { it.name })
    }

    /**
     * The record scope of person P2, as the shared view model opens it when a record is entered.
     */
    private fun recordScope(): Scope {
        // An empty SavedStateHandle is enough, because the identity is set directly just below.
        val shared = injector.userSessionScope.get<SingleEmployeeRecordSharedViewModel> {
            parametersOf(SavedStateHandle())
        }
        // setIdentity must come before getScope, so that the scope returned is the one for P2, E2
        // and C1.
        shared.setIdentity(SingleEmployeeRecordNavArgs(personId = "P2", employeeId = "E2", companyId = "C1"))
        return shared.getScope()
    }

    private companion object {
        val TEAM = """
            [{"personId": "P2", "firstName": "Jamie", "lastName": "Rivera", "displayName": null,
              "imageFileKey": null,
              "assignments": [{"assignmentId": "E2", "companyId": "C1", "jobTitle": "Cook",
                               "supervisor": {"companyId": "C1"}}]}]
        """.trimIndent()
        val PERSON = """
            {"personId": "P2", "imageFileKey": null, "firstName": "Jamie", "lastName": "Rivera",
             "pronouns": null,
             "assignments": [{"companyId": "C1", "companyName": "Acme", "assignmentId": "E2",
                              "jobTitle": "Cook", "employmentStatusDate": null,
                              "employmentStatus": "Active"}]}
        """.trimIndent()
        val DOCUMENTS = """
            [{"documentListId": "L1", "documentId": "D1", "displayName": "Food handler card",
              "category": "Certificates", "isConfidential": false, "isHipaa": false,
              "receivedDate": "2026-11-02"}]
        """.trimIndent()
        val SECOND_JOB_DOCUMENTS = """
            [{"documentListId": "L2", "documentId": "D2", "displayName": "Forklift licence",
              "category": "Certificates", "isConfidential": false, "isHipaa": false,
              "receivedDate": "2026-10-12"}]
        """.trimIndent()
        /**
         * One skill for each of the statuses Active, Expired and Renewal, so the split into active
         * and expired can be seen.
         */
        val SKILLS = """
            [{"personSkillKey": "S1", "skillDisplayName": "First Aid Response",
              "expirationDate": "2027-05-31T00:00:00Z", "expirationStatus": {"status": "Active"}},
             {"personSkillKey": "S2", "skillDisplayName": "Forklift",
              "expirationDate": "2026-01-31T00:00:00Z", "expirationStatus": {"status": "Expired"}},
             {"personSkillKey": "S3", "skillDisplayName": "Food Safety",
              "expirationDate": "2027-01-15T00:00:00Z", "expirationStatus": {"status": "Renewal"}}]
        """.trimIndent()
    }
}
