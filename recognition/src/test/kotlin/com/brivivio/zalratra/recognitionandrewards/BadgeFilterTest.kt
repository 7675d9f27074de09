/*
 * Tests the badge filter screen and the insights view model against a recording dispatcher that
 * serves two badges, a statistics summary and a one-person leaderboard. Applying a badge is
 * checked twice: through the result the navigator records, and through the filter state read back
 * from the activeSession Koin scope under the same Recognition qualifier the screen was given. The
 * insights test waits until both counts and leaders have loaded, checks the sort sent to the
 * leaders call, then switches the order and waits for the reload.
 */
package com.brivivio.zalratra.recognitionandrewards

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilter
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterState
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionFilterType
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterResult
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterScreen
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiState.GivenAndReceivedUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel.UiState.LeaderboardUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.GivenAndReceivedUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import org.junit.Assert.assertTrue

/**
 * Insights and their filters: the insights show the given and received counts and the leaders in
 * the order picked; the badge picker lists the company's badges and applying a picked one returns
 * to the feed, whose filter then asks for that badge.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class BadgeFilterTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Badges are matched with contains, the summary and leaders with endsWith; every other path
     * gets null.
     */
    private val requests = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.contains("/badges") -> json(
                """[
                  {"id": "b1", "companyId": "C1", "type": "Standard", "name": "Positive Vibes",
                   "description": "Brightens the day", "backgroundColor": "#336699"},
                  {"id": "b2", "companyId": "C1", "type": "Standard", "name": "Above and Beyond",
                   "description": "Goes further", "backgroundColor": "#996633"}
                ]""",
            )
            // These counts come back as GivenAndReceivedUiModel(12, 30) in the insights state.
            path.endsWith("/statisticsSummary") -> json("""{"givenCount": 12, "receivedCount": 30}""")
            path.endsWith("/leaders") -> json(
                """[{"rank": 1, "givenCount": 4, "receivedCount": 9, "jobTitle": "Nurse", "type": "employee",
                   "name": "Jane Doe", "initials": "JD", "imageFile": {"key": "", "location": "s3"},
                   "assignment": {"companyId": "C1", "employeeId": "2002"}, "personId": "p2"}]""",
            )
            else -> null
        }
    }
    /**
     * Records what the filter screen hands back instead of navigating.
     */
    private val navigator = RecordingResultBackNavigator<BadgeFilterResult>()

    @Before
    fun setUp() {
        // Everything the tests use is registered by this shared recognition setup on the server
        // with this dispatcher.
        RecognitionTestKoin.start(server, requests)
    }

    @After
    fun tearDown() = RecognitionTestKoin.stop(server)

    @Test
    fun `applying a picked badge filters the feed by it`() {
        // The same qualifier is used later to fetch the repository, so both sides read one filter
        // state.
        TestKoin.show { BadgeFilterScreen(RecognitionFilterRepositoryQualifier.Recognition, navigator) }
        // The badges come from the server, so the list is waited for before any click.
        composeRule.waitUntilAtLeastOneExists(hasText("Above and Beyond"), timeoutMillis = AWAIT_MILLIS)

        // "Above and Beyond" is the badge with id b2 in the served list.
        composeRule.onNodeWithText("Above and Beyond").performClick()
        composeRule.onNodeWithText("Components filter apply").performClick()
        // Applying returns asynchronously, so the recorded results are polled.
        awaitUntil { navigator.results.isNotEmpty() }

        assertEquals(listOf(BadgeFilterResult.FilterSelected), navigator.results)
        // The feed's filter (the repository the feed reads) now asks for the picked badge.
        val filters = GlobalContext.get().getScope("activeSession")
            .get<RecognitionFilterRepository>(named(RecognitionFilterRepositoryQualifier.Recognition))
        // The filter state flow may first emit other states; only the first Loaded one is read,
        // and single() also fails if more than one badge filter is present.
        val badgeFilter = runBlocking {
            filters.getRecognitionFilterState(listOf(RecognitionFilterType.Badge))
                .filterIsInstance<RecognitionFilterState.Loaded>().first()
        }.filters.filterIsInstance<RecognitionFilter.BadgeFilter>().single()
        // Picking id b2 yields the query "badgeId in b2".
        assertEquals("badgeId in b2", badgeFilter.apiQuery)
    }

    @Test
    fun `insights show the given and received counts and the leaders in the picked order`() {
        // Taken from the activeSession scope, where the recognition parts are registered.
        val insights = GlobalContext.get().getScope("activeSession").get<InsightsViewModel>()

        // Counts and leaders load separately, so the state is awaited until both are Loaded.
        val loaded = insights.uiState.awaitValue {
            it.givenAndReceivedState is GivenAndReceivedUiState.Loaded && it.leaderboardState is LeaderboardUiState.Loaded
        }
        assertEquals(GivenAndReceivedUiModel(12, 30), (loaded.givenAndReceivedState as GivenAndReceivedUiState.Loaded).data)
        assertEquals(listOf("Jane Doe"), (loaded.leaderboardState as LeaderboardUiState.Loaded).items.map { it.person.name })
        // The leaders call carries sort=Received, the order the insights open with.
        assertEquals("Received", requests.awaitRequest("GET", "/leaders").requestUrl!!.queryParameter("sort"))

        // Passing the current sort type (Received) switches it to Given.
        insights.onLeaderboardSortClick(loaded.leaderboardSortType)
        insights.uiState.awaitValue {
            it.leaderboardSortType == LeaderboardSortUiType.Given && it.leaderboardState is LeaderboardUiState.Loaded
        }
        // any() is used because the earlier Received request stays recorded alongside the reload.
        assertTrue(requests.requestsTo("GET", "/leaders").any { it.requestUrl!!.queryParameter("sort") == "Given" })
    }
}
