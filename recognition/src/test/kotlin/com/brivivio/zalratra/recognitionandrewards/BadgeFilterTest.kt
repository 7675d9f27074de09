package com.brivivio.zalratra.recognitionandrewards

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.recognitionandrewards.di.RecognitionFilterRepositoryQualifier
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterResult
import com.brivivio.zalratra.recognitionandrewards.presentation.badgefilter.BadgeFilterScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Filtering the recognition feed by badge: the picker lists the company's badges and applying a
 * picked one returns to the feed with the filter selected.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class BadgeFilterTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val results = mutableListOf<BadgeFilterResult>()
    private val navigator = object : ResultBackNavigator<BadgeFilterResult> {
        override fun navigateBack(result: BadgeFilterResult, onlyIfResumed: Boolean) {
            results += result
        }

        override fun setResult(result: BadgeFilterResult) = Unit

        override fun navigateBack(onlyIfResumed: Boolean) = Unit
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path.orEmpty().contains("/badges")) {
                    MockResponse().setBody(
                        """[
                          {"id": "b1", "companyId": "C1", "type": "Standard", "name": "Positive Vibes",
                           "description": "Brightens the day", "backgroundColor": "#336699"},
                          {"id": "b2", "companyId": "C1", "type": "Standard", "name": "Above and Beyond",
                           "description": "Goes further", "backgroundColor": "#996633"}
                        ]""",
                    )
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        RecognitionTestKoin.start(server) {
            registerEmojiPickerKoinModule()
            registerRecognitionAndRewardsModule(InstanceScope.ActiveSession)
        }
    }

    @After
    fun tearDown() {
        RecognitionTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `applying a picked badge returns with the filter selected`() {
        RecognitionTestKoin.show { BadgeFilterScreen(RecognitionFilterRepositoryQualifier.Recognition, navigator) }
        composeRule.waitUntilAtLeastOneExists(hasText("Above and Beyond"), timeoutMillis = 5_000)

        composeRule.onNodeWithText("Above and Beyond").performClick()
        composeRule.onNodeWithText("Components filter apply").performClick()
        RecognitionTestKoin.runMainLooperUntil { results.isNotEmpty() }

        assertEquals(listOf(BadgeFilterResult.FilterSelected), results)
    }
}
