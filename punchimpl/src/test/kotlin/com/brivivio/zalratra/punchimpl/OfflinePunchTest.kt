package com.brivivio.zalratra.punchimpl

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punch.presentation.screens.PunchResultScreenProvider
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowViewModel.ContentState
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowViewModel.UiEvent
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.PunchTestKoin.server
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An employee punches while the server is in emergency mode: the punch flow takes the server's
 * answer as offline, keeps the punch as pending and queues a retry to send it later, and the
 * offline punch's success screen says the punch is saved.
 */
@RunWith(RobolectricTestRunner::class)
class OfflinePunchTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchTestKoin.start { request ->
            if (request.requestUrl!!.encodedPath.endsWith("/v1/punch/initiatePunch")) MockResponse().setResponseCode(503) else null
        }
        // The employee gave the app the location permission earlier.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `a punch the server cannot take in emergency mode is kept as pending and its retry is queued`() {
        val repository = PunchTestKoin.startedPunchRepository(injector)
        runBlocking {
            repository.refreshPunchState()
            withTimeout(AWAIT_MILLIS) { repository.getPunchState().filterNotNull().first() }
            // the card starts a punch from the stored state and policy, which the refresh stores one after the other
            withTimeout(AWAIT_MILLIS) { repository.getMobilePolicy().filterNotNull().first() }
        }
        val flow = injector.userSessionScope.get<PunchFlowViewModel>()
        val events = TestKoin.collect(flow.uiEvent)
        flow.uiState.awaitValue { it.contentState == ContentState.TypeSelection }

        flow.onPunchTypeSelected(PunchType.ClockIn)

        server.awaitRequest("POST", "/v1/punch/initiatePunch")
        awaitUntil("the punch was never queued; events: $events") { UiEvent.Enqueued in events }
        val pending = runBlocking {
            withTimeout(AWAIT_MILLIS) { injector.userSessionScope.get<AddPunchRepository>().pendingPunchesCount.first { it > 0 } }
        }
        assertEquals(1, pending)
        val retries = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosByTag("punch_worker_tag_retry").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), retries.map { it.state })
        assertEquals(emptyList<Any>(), server.requestsTo("POST", "/v1/punch/addPunch"))
        // The pager then opens the offline punch's success screen, which home's destination draws
        // through the punch part's result screens; its dismiss button closes it.
        val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())
        TestKoin.show { injector.userSessionScope.get<PunchResultScreenProvider>().EmergencyPunchSuccessScreen(navigation.navigator) }
        val context = RuntimeEnvironment.getApplication()
        composeRule.onNodeWithText(context.getString(PunchR.string.offline_punch_success_title)).assertExists()
        composeRule.onNodeWithText(context.getString(CoreR.string.dialog_dismiss_button_text)).performClick()
        assertEquals(1, navigation.ups)
    }
}
