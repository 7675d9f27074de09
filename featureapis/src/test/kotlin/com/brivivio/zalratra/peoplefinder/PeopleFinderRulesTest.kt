package com.brivivio.zalratra.peoplefinder

import android.os.Looper
import com.brivivio.zalratra.featureapis.FeatureTestKoin
import com.brivivio.zalratra.peoplefinder.di.registerPeopleFinderKoinModule
import com.brivivio.zalratra.peoplefinder.navigation.NavigationParameters
import com.brivivio.zalratra.peoplefinder.navigation.PeopleFinderType
import com.brivivio.zalratra.peoplefinder.presentation.PeopleFinderViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules the people finder rests on, through its view model, the employee search use case and
 * repository, as the part's Koin module joins them.
 */
@RunWith(RobolectricTestRunner::class)
class PeopleFinderRulesTest {

    private val server = MockWebServer()
    private lateinit var koinViewModel: (PeopleFinderType) -> PeopleFinderViewModel

    @Before
    fun setUp() {
        server.start()
        val injector = FeatureTestKoin.start(server) { registerPeopleFinderKoinModule() }
        koinViewModel = { type ->
            injector.koinApp.koin.get { parametersOf(NavigationParameters(type, emptyList())) }
        }
    }

    @After
    fun tearDown() {
        FeatureTestKoin.stop()
        server.shutdown()
    }

    private fun awaitMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun `a recognition search leaves out the signed-in user and hands back the picked coworker`() {
        server.enqueue(
            MockResponse().setBody(
                """
                {"totalCount": 2, "employees": [
                  {"cid": "${FeatureTestKoin.COMPANY_CODE}", "eid": "${FeatureTestKoin.EMPLOYEE_ID}", "name": "Sam Example", "init": "SE", "title": "Clerk"},
                  {"cid": "${FeatureTestKoin.COMPANY_CODE}", "eid": "2002", "name": "Jane Doe", "init": "JD", "title": "Barista"}
                ]}
                """.trimIndent(),
            ),
        )
        val viewModel = koinViewModel(PeopleFinderType.RecognitionRewards)

        viewModel.onSearchBoxValueChange("Ja")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        awaitMain { viewModel.uiState.value.activeEmployees.isNotEmpty() }

        assertEquals(listOf("Jane Doe"), viewModel.uiState.value.activeEmployees.map { it.name })
        val request = server.takeRequest()
        assertTrue(request.path!!.endsWith("community/v1/employees/search"))
        assertTrue(request.body.readUtf8().contains("\"Ja\""))

        viewModel.onSearchResultClick(viewModel.uiState.value.activeEmployees.single())
        assertEquals(listOf("2002"), viewModel.uiState.value.selectedContacts.map { it.employeeId })
    }

    @Test
    fun `continuing a chat with nobody picked raises the banner instead of leaving`() {
        val viewModel = koinViewModel(PeopleFinderType.Chat)
        assertNull(viewModel.uiState.value.selectionRequiredErrorMessage)

        viewModel.onContinueButtonClick()

        assertNotNull(viewModel.uiState.value.selectionRequiredErrorMessage)
    }
}
