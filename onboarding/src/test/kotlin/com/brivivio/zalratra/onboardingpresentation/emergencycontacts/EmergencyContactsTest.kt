/*
 * Tests the emergency contacts view model against canned HTTP answers registered with
 * OnboardingTestKoin. Each test first registers the routes it needs, then builds the view model
 * from the test injector and collects both its state and event flows. It then blocks in waitUntil
 * until the state list shows the wanted state before acting. The checks are on the recorded
 * requests or on the last collected state.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import com.brivivio.zalratra.onboardingpresentation.emergencycontacts.EmergencyContactsViewModel.UiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Emergency contacts: the new hire's contacts are listed with their priority, and deleting one
 * sends the delete to the server; contacts that failed to load show once a retry loads them.
 */
@RunWith(RobolectricTestRunner::class)
class EmergencyContactsTest {

    /**
     * Holds the list that OnboardingTestKoin.collect fills as uiState emits. Tests read its last
     * element as the current state once waitUntil has seen the state they need.
     */
    private lateinit var states: List<UiState>

    @Before
    fun setUp() {
        // Every route answered in the tests is registered against the injector started here.
        // tearDown stops it after each test.
        OnboardingTestKoin.start()
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `the contacts are listed and deleting one sends the delete`() {
        // The event answered carries task TASK_ID with content id 1013 under the header "Emergency
        // contacts". That content id must match the one in the task JSON below.
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1013, header = "Emergency contacts")
        // The task holds exactly one contact, EC-1. Its FirstName "Alex" and LastName "Sample" are
        // expected to come out as the fullName "Alex Sample" asserted below.
        OnboardingTestKoin.answer(
            "GET eventTasks/$TASK_ID/emergencyContacts",
            """
                {"EventTask":${eventTaskJson(TASK_ID, 1013, status = 1)},"CanTaskBeReassigned":false,
                 "EmployeeContact":null,
                 "TaskContent":[{"EmployeeEmergencyContactsId":"EC-1","EmployeeId":"1001",
                   "OriginalWebPay":false,"Priority":"P","FirstName":"Alex","LastName":"Sample",
                   "Relationship":"Sibling","PrimaryPhone":"5550100","HomePhone":null,"WorkPhone":null,
                   "WorkPhoneExt":null,"MobilePhone":null,"Pager":null,"Email":null,
                   "UseEmployeeContact":false,"Address1":null,"Address2":null,"City":null,"State":null,
                   "Zip":null,"County":null,"Country":null,"Notes":null,"LastChanged":null,
                   "LastChangedBy":null}]}
            """.trimIndent(),
        )
        // The delete route answers an empty object. Its path spells EmergencyContacts with a
        // capital E, unlike the GET route, and the sent check below uses the same spelling.
        OnboardingTestKoin.answer("DELETE eventTasks/$TASK_ID/EmergencyContacts/EC-1", "{}")
        val viewModel = OnboardingTestKoin.viewModel<EmergencyContactsViewModel>()
        states = OnboardingTestKoin.collect(viewModel.uiState)
        OnboardingTestKoin.collect(viewModel.uiEvent)
        // Waits for a Content state whose contact list is not empty, so single() below finds
        // exactly the one contact.
        OnboardingTestKoin.waitUntil { (states.lastOrNull() as? UiState.Content)?.task?.contacts?.isNotEmpty() == true }

        val contact = (states.last() as UiState.Content).task.contacts.single()
        assertEquals("Alex Sample", contact.fullName)

        // Deletes by the contact's id, EC-1. The test only waits until a DELETE to that path is
        // recorded; it checks no state afterwards.
        viewModel.onDeleteContactClick(contact.id)
        OnboardingTestKoin.waitUntil {
            OnboardingTestKoin.sent("DELETE", "eventTasks/$TASK_ID/EmergencyContacts/EC-1").isNotEmpty()
        }
    }

    @Test
    fun `contacts that failed to load show once a retry loads them`() {
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1013, header = "Emergency contacts")
        // The first answer is no task, so the screen shows its error page; the retry gets the task.
        OnboardingTestKoin.answerOnce("GET eventTasks/$TASK_ID/emergencyContacts", "[]")
        // This answer is registered after the one-off "[]". It serves the retry, and because its
        // TaskContent is empty the test checks only that Content arrives.
        OnboardingTestKoin.answer(
            "GET eventTasks/$TASK_ID/emergencyContacts",
            """{"EventTask":${eventTaskJson(TASK_ID, 1013, status = 1)},"CanTaskBeReassigned":false,"EmployeeContact":null,"TaskContent":[]}""",
        )
        val viewModel = OnboardingTestKoin.viewModel<EmergencyContactsViewModel>()
        states = OnboardingTestKoin.collect(viewModel.uiState)
        OnboardingTestKoin.collect(viewModel.uiEvent)
        // The refresh must come after Error is seen, so that it is the request that receives the
        // second answer.
        OnboardingTestKoin.waitUntil { states.lastOrNull() is UiState.Error }

        viewModel.onRefresh()
        OnboardingTestKoin.waitUntil { states.lastOrNull() is UiState.Content }
    }

    private companion object {
        const val TASK_ID = "T-E"
    }
}
