/*
 * Before each test, three replies are registered. The task reply lists skill SK-1, the catalog
 * reply names SK-1 "First Aid", and the save reply is empty. The test then builds
 * SkillFormViewModel for that task and skill and collects its state and event flows into the
 * states and events fields. It edits the note, clicks Done, and reads the POST the server
 * recorded.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.onboardingpresentation.OnboardingTestKoin
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel.UiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Skills & certifications: an added skill opens in the form with its catalog name, and the note
 * the new hire writes is sent with the skills task. (The skill is one already on the task: a new
 * skill also saves draft values, which the draft store encrypts with a key the code keeps hidden.)
 */
@RunWith(RobolectricTestRunner::class)
class SkillFormTest {

    /**
     * Filled by collect in the test and read only after the first Loaded state has arrived.
     */
    private lateinit var states: List<UiState>
    private lateinit var events: List<SkillFormViewModel.UiEvent>

    @Before
    fun setUp() {
        OnboardingTestKoin.start()
        OnboardingTestKoin.answer("GET eventTasks/$TASK_ID/skills", taskJson)
        OnboardingTestKoin.answer("GET skills", catalogJson)
        // An empty body answers the save; the test still waits for SubmitSuccess, so the view
        // model must accept it.
        OnboardingTestKoin.answer("POST eventTasks/$TASK_ID/skills", "")
    }

    @After
    fun tearDown() = OnboardingTestKoin.stop()

    @Test
    fun `the note written for a skill is sent with the task`() {
        val viewModel = OnboardingTestKoin.viewModel<SkillFormViewModel>(
            SkillFormViewModel.Parameters(TASK_ID, "Skills", "skills", "SK-1", true, false),
        )
        states = OnboardingTestKoin.collect(viewModel.getUiState())
        events = OnboardingTestKoin.collect(viewModel.getUiEvent())
        OnboardingTestKoin.waitUntil { states.lastOrNull() is UiState.Loaded }
        // The name comes from the catalog: the task holds only SkillKey SK-1, which matches the
        // catalog entry's skillKey.
        assertEquals("First Aid", (states.last() as UiState.Loaded).uiData.skillSelection?.value)

        viewModel.onNoteValueChanged("Renewed in March")
        // Waiting for the note to show in state before Done makes sure the submit includes it.
        OnboardingTestKoin.waitUntil { (states.last() as UiState.Loaded).uiData.notes?.value == "Renewed in March" }
        viewModel.onDoneButtonClick()
        // SubmitSuccess only means the save finished; the body is checked below.
        OnboardingTestKoin.waitUntil { SkillFormViewModel.UiEvent.SubmitSuccess in events }

        val body = OnboardingTestKoin.sent("POST", "eventTasks/$TASK_ID/skills").single().body.readUtf8()
        assertTrue(body, body.contains("SK-1") && body.contains("Renewed in March"))
    }

    private companion object {
        const val TASK_ID = "T-S"

        val taskJson = """
            {"EventTask":${OnboardingTestKoin.eventTaskJson(TASK_ID, contentId = 1017)},
             "CanTaskBeReassigned":false,"TaskContent":{"Skills":[{"SkillKey":"SK-1","HasHistory":false}]}}
        """.trimIndent()

        val catalogJson = """
            [{"skillKey":"SK-1","code":"FA","displayName":"First Aid","description":null,
              "includeCertificationFields":false,"includeTrainingFields":false,
              "includeProficiency":false,"setExpiration":false,"type":null,"allowDocuments":false,
              "requireDocument":null,"skillCategory":"Safety","expirationInfo":null}]
        """.trimIndent()
    }
}
