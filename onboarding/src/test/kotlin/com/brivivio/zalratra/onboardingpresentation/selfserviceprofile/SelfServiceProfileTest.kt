/*
 * Two kinds of test share this class. One opens SelfServiceProfileViewModel on a canned profile
 * task and checks the saved JSON. The others build InterestsSearchBottomSheetViewModel for field
 * F-1 with nothing picked and drive its search. After each search-term change, the test advances
 * the main looper's clock with pastSearchDebounce before waiting on uiState. The tests rely on
 * answerOnce replying to one request and answer to every later one: that orders the Gardening and
 * Golf results, or leaves a later search unanswered. Each test starts Koin itself, and tearDown
 * stops it.
 */
package com.brivivio.zalratra.onboardingpresentation.selfserviceprofile

import android.os.Looper
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answer
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.answerOnce
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.eventTaskJson
import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin.sent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestsSearchBottomSheetViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestsSearchBottomSheetViewModel.UiEvent.ShowErrorSnackbar
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestsSearchBottomSheetViewModel.UiState.Results
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Filling in the self-service profile: the bio the server holds is shown, and the one the new hire
 * writes is sent for their employee record with the school the server holds; the interest search's
 * spinner ends once its search answers, a failed search warns once, and backspace unticks the
 * interest whose chip it drops.
 */
@RunWith(RobolectricTestRunner::class)
class SelfServiceProfileTest {

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `the bio written in the profile is sent for the employee with the stored school`() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answerEventWithTask(TASK_ID, contentId = 1014, header = "Your profile")
        answer("GET eventTasks/$TASK_ID/profile", taskJson)
        answer("PUT eventTasks/$TASK_ID/employeeProfile", "{}")
        val viewModel = OnboardingTestKoin.openForm<SelfServiceProfileViewModel>()
        // The bio property is listed first with Order 1, and the test takes the first field as the
        // bio.
        val bio = (viewModel.uiState.value as UiState.Loaded).formFields.first()
        // The value "Nurse" comes from TaskContent.Bio.Bio in taskJson.
        assertEquals("About me" to "Nurse", bio.label to bio.value)

        viewModel.onTextValueChanged(bio.id, "Night-shift nurse, ten years in pediatrics")
        viewModel.onSubmitClick()
        OnboardingTestKoin.waitUntil { sent("PUT", "eventTasks/$TASK_ID/employeeProfile").isNotEmpty() }

        val body = sent("PUT", "eventTasks/$TASK_ID/employeeProfile").single().body.readUtf8()
        assertTrue(body, body.contains(""""bio":"Night-shift nurse, ten years in pediatrics""""))
        // employeeId 1001 is the EEmployeeId in property, and detailKey 11 is the DetailKey of the
        // stored education entry, so the save carries the school from the fetched content.
        assertTrue(body, body.contains(""""education":[{"employeeId":"1001","detailKey":11,"""))
    }

    @Test
    fun `an interest picked while a newer search is on its way leaves no spinner once it answers`() {
        OnboardingTestKoin.start()
        // The first search gets Gardening; every search after it gets Golf.
        answerOnce("GET Interest/search", """[{"detailKey":1,"detail":"Gardening"}]""")
        answer("GET Interest/search", """[{"detailKey":2,"detail":"Golf"}]""")
        val search = OnboardingTestKoin.viewModel<InterestsSearchBottomSheetViewModel>(InterestSearchParams("F-1", emptyList()))
        OnboardingTestKoin.collect(search.uiState)
        search.onSearchTermChange("gar")
        pastSearchDebounce()
        OnboardingTestKoin.waitUntil { search.uiState.value.let { it is Results && !it.isLoading } }
        val gardening = (search.uiState.value as Results).results.single()

        search.onSearchTermChange("gol")
        // showLoadingAlongResults turns on while the "gol" search is pending, with the Gardening
        // results still shown.
        OnboardingTestKoin.waitUntil { search.uiState.value.showLoadingAlongResults }
        // Picking Gardening happens while the newer search is still pending, which is the overlap
        // this test is about.
        search.onInterestClick(gardening)
        pastSearchDebounce()
        // Results switch to Golf only after pastSearchDebounce has let the newer search run.
        OnboardingTestKoin.waitUntil { (search.uiState.value as? Results)?.results?.map { it.name } == listOf("Golf") }

        // This last wait is the check: it passes only if the spinner is cleared after the Golf
        // reply.
        OnboardingTestKoin.waitUntil { !search.uiState.value.showLoadingAlongResults }
    }

    @Test
    fun `a search that fails with results shown warns once, not again as interests are picked and removed`() {
        OnboardingTestKoin.start()
        // Only this one reply is registered, so the "gard" search that follows has no reply, and
        // the wait below expects it to fail.
        answerOnce("GET Interest/search", """[{"detailKey":1,"detail":"Gardening"}]""")
        val search = OnboardingTestKoin.viewModel<InterestsSearchBottomSheetViewModel>(InterestSearchParams("F-1", emptyList()))
        OnboardingTestKoin.collect(search.uiState)
        val events = OnboardingTestKoin.collect(search.uiEvent)
        val gardening = search.resultsFor("gar").single()

        search.onSearchTermChange("gard")
        pastSearchDebounce()
        OnboardingTestKoin.waitUntil { events.any { it is ShowErrorSnackbar } }
        search.onInterestClick(gardening)
        OnboardingTestKoin.waitUntil { search.uiState.value.selectedInterests.isNotEmpty() }
        search.onInterestDeleteClick(gardening.id)
        OnboardingTestKoin.waitUntil { search.uiState.value.selectedInterests.isEmpty() }
        // Running the clock again gives any search set off by the pick or removal time to run
        // before the count.
        pastSearchDebounce()

        // Exactly one ShowErrorSnackbar: picking and removing the interest must not repeat the
        // earlier warning.
        assertEquals(1, events.count { it is ShowErrorSnackbar })
    }

    @Test
    fun `backspace takes the last picked interest's checkmark off its result with its chip`() {
        OnboardingTestKoin.start()
        // answer rather than answerOnce, so every search resultsFor triggers gets Gardening.
        answer("GET Interest/search", """[{"detailKey":1,"detail":"Gardening"}]""")
        val search = OnboardingTestKoin.viewModel<InterestsSearchBottomSheetViewModel>(InterestSearchParams("F-1", emptyList()))
        OnboardingTestKoin.collect(search.uiState)
        search.onInterestClick(search.resultsFor("gar").single())
        // The tick has to be seen before backspace, or the final check would pass without
        // backspace doing anything.
        OnboardingTestKoin.waitUntil { (search.uiState.value as? Results)?.results?.single()?.isSelected == true }

        // With a single pick, the last picked interest whose chip backspace drops is Gardening.
        search.onBackspaceClick()
        OnboardingTestKoin.waitUntil { search.uiState.value.selectedInterests.isEmpty() }

        // The result stays in the list; only its selection flag is cleared.
        assertFalse((search.uiState.value as Results).results.single().isSelected)
    }

    /** Searches for [text] and gives the results once they show with no spinner. */
    private fun InterestsSearchBottomSheetViewModel.resultsFor(text: String): List<InterestUi> {
        onSearchTermChange(text)
        pastSearchDebounce()
        // Requires a Results state that is not loading, so results shown beside a pending search
        // are not returned.
        OnboardingTestKoin.waitUntil { uiState.value.let { it is Results && !it.isLoading } }
        return (uiState.value as Results).results
    }

    /**
     * Advances the paused main looper by 300 ms and runs every task due by then.
     */
    private fun pastSearchDebounce() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private companion object {
        const val TASK_ID = "T-SS"

        // The text opens with EEmployeeId, so that key sits inside EventTask next to
        // ETaskContentProperties. Its trailing brace closes EventTask once eventTaskJson's own
        // brace is dropped.
        val property = """
            "EEmployeeId":"1001",
            "ETaskContentProperties":[{"ETaskContentPropertyId":"P-1","ETaskId":"$TASK_ID",
             "XTaskContentPropertyId":"X-BIO","Required":false,"Hidden":false,"Order":1,
             "XTaskContentProperty":{"XTaskContentPropertyId":"X-BIO","PropertyCode":"bio",
              "PropertyLabel":"About me","ControlType":"TextArea","Required":false,
              "XTaskContentPropertyRadioOptions":[]}},
             {"ETaskContentPropertyId":"P-2","ETaskId":"$TASK_ID",
             "XTaskContentPropertyId":"X-2","Required":false,"Hidden":false,"Order":2,
             "XTaskContentProperty":{"XTaskContentPropertyId":"X-2","PropertyCode":"Event_ProfileEducation",
              "PropertyLabel":"Education","ControlType":"Schools_Education","Required":false,
              "XTaskContentPropertyRadioOptions":[]}}]}
        """.trimIndent()

        val taskJson = """
            {"EventTask":${eventTaskJson(TASK_ID, 1014).dropLast(1)},$property,"CanTaskBeReassigned":false,
             "TaskContent":{"Bio":{"Bio":"Nurse","EmployeeBioId":"B-1"},
              "Education":[{"EmployeeEducationId":"ED-1","DetailKey":11,"ClassOf":2012}],"SocialProfileDetails":[]}}
        """.trimIndent()
    }
}
