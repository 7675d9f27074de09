package com.brivivio.zalratra.singleemployeerecordimpl

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import com.brivivio.zalratra.payrollimpl.PayrollTestKoin
import com.brivivio.zalratra.payrollimpl.PayrollTestKoin.awaitValue
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.Assignment
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.AssignmentInfo
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentListViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordHomeViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSharedViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordSkillsViewModel
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordTeamViewModel
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val path = request.requestUrl!!.encodedPath
                val body = when {
                    path.endsWith("/CoreHR/v1/PersonSearches") -> TEAM
                    path.endsWith("/v1/myTeam/companies/C1/employees/P2/person") -> PERSON
                    path.endsWith("/companies/C1/assignments/E2/documents") -> DOCUMENTS
                    path.endsWith("/CoreHR/v1/clients/C1/persons/P2/skills") -> SKILLS
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setBody(body).setHeader("Content-Type", "application/json")
            }
        }
        server.start()
        PayrollTestKoin.start(server)
    }

    @After
    fun tearDown() {
        PayrollTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `my team lists the direct reports the person search finds`() {
        val viewModel = PayrollTestKoin.activeInjector.userSessionScope.get<SingleEmployeeRecordTeamViewModel>()

        val loaded = viewModel.uiState.awaitValue { it is SingleEmployeeRecordTeamViewModel.UiState.Loaded }
            as SingleEmployeeRecordTeamViewModel.UiState.Loaded

        assertEquals(listOf("Jamie Rivera"), loaded.myTeamMembers.map { it.name })
        assertTrue(requests.any { it.method == "POST" && it.path!!.contains("/CoreHR/v1/PersonSearches") })
    }

    @Test
    fun `a person's record shows their name and current job`() {
        val viewModel = recordScope().get<SingleEmployeeRecordHomeViewModel> {
            parametersOf(Assignment(assignmentId = "E2", companyId = "C1"))
        }

        val loaded = viewModel.uiState.awaitValue { it is SingleEmployeeRecordHomeViewModel.UiState.Loaded }
            as SingleEmployeeRecordHomeViewModel.UiState.Loaded

        assertEquals("Jamie Rivera", loaded.name)
        assertEquals("Cook [E2]", loaded.position)
    }

    @Test
    fun `a person's documents are listed for the selected assignment`() {
        val viewModel = recordScope().get<SingleEmployeeRecordDocumentListViewModel> {
            parametersOf(AssignmentInfo(Assignment(assignmentId = "E2", companyId = "C1"), false))
        }

        val loaded = viewModel.uiState.awaitValue { it is SingleEmployeeRecordDocumentListViewModel.UiState.Loaded }
            as SingleEmployeeRecordDocumentListViewModel.UiState.Loaded

        assertEquals(listOf("Food handler card"), loaded.documents.map { it.displayName })
    }

    @Test
    fun `a person's active skills are listed`() {
        val viewModel = recordScope().get<SingleEmployeeRecordSkillsViewModel>()

        val loaded = viewModel.uiState.awaitValue { it is SingleEmployeeRecordSkillsViewModel.UiState.Loaded }
            as SingleEmployeeRecordSkillsViewModel.UiState.Loaded

        assertEquals(listOf("First Aid Response"), loaded.allActiveSkills.map { it.name })
    }

    /**
     * The record scope of person P2, as the shared view model opens it when a record is entered.
     */
    private fun recordScope(): Scope {
        val shared = PayrollTestKoin.activeInjector.userSessionScope.get<SingleEmployeeRecordSharedViewModel> {
            parametersOf(SavedStateHandle())
        }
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
        val SKILLS = """
            [{"personSkillKey": "S1", "skillDisplayName": "First Aid Response",
              "expirationDate": "2027-05-31T00:00:00Z", "expirationStatus": {"status": "Active"}}]
        """.trimIndent()
    }
}
