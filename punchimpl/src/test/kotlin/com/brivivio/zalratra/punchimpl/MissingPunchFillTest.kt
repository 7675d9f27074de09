package com.brivivio.zalratra.punchimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchViewModel
import com.brivivio.zalratra.punchimpl.PunchTestKoin.server
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * An employee fills a missed punch from the punch errors, or asks for an edit of a punch record:
 * the punch comes from the server, and the filled or edited punch goes back as a correction of it.
 */
@RunWith(RobolectricTestRunner::class)
class MissingPunchFillTest {

    private val punchTime = Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/missedPunches") -> json(
                """[{"id":31,"punchType":"ClockIn","applyToDate":"$punchTime",""" +
                    """"scheduledTime":"$punchTime","pendingCorrection":null}]""",
            )
            path.endsWith("/activities") -> json(
                """[{"activityType":"Punch","activityDate":"$punchTime","applyToDate":"$punchTime",""" +
                    """"punch":{"id":7,"userId":1,"punchType":"ClockIn","employeeNote":"","eventTime":"$punchTime"}}]""",
            )
            path.endsWith("/timeCardCorrections") -> MockResponse().setResponseCode(200)
            else -> null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchTestKoin.start(answer = answers)
        // Home refreshes the punch state before the punch errors or the activity are opened.
        val repository = PunchTestKoin.startedPunchRepository(injector)
        runBlocking { repository.refreshPunchState() }
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `filling a missed punch posts a fill correction of it`() {
        val body = submit(EditPunchNavArgs.Fill(missingPunchId = 31), "Forgot to clock in")

        assertEquals("fillPunch", body.getValue("correctionType").jsonPrimitive.content)
        assertEquals("31", body.getValue("missedPunchEventId").jsonPrimitive.content)
        assertEquals("Forgot to clock in", body.getValue("requestComment").jsonPrimitive.content)
        assertTrue(body.getValue("punchEventTime").jsonPrimitive.content.contains("T09:00:00"))
    }

    @Test
    fun `asking for an edit of a punch record posts an edit correction of that punch`() {
        // The record was opened from the punch activity, which has loaded the activities.
        runBlocking { injector.userSessionScope.get<PunchRepository>().fetchActivities(FetchMode.Refresh) }

        val body = submit(EditPunchNavArgs.Edit(punchEventId = 7), "Clocked in late by mistake")

        assertEquals("editPunch", body.getValue("correctionType").jsonPrimitive.content)
        assertEquals("7", body.getValue("punchId").jsonPrimitive.content)
        assertEquals("Clocked in late by mistake", body.getValue("requestComment").jsonPrimitive.content)
        assertTrue(body.getValue("punchEventTime").jsonPrimitive.content.contains("T09:00:00"))
    }

    /** Opens the punch form for [navArgs], sets 9:00 and [comment], submits it and returns what the server received. */
    private fun submit(navArgs: EditPunchNavArgs, comment: String): JsonObject {
        val viewModel = injector.userSessionScope.get<EditPunchViewModel> { parametersOf(navArgs) }
        TestKoin.collect(viewModel.uiState)
        viewModel.uiState.awaitValue { !it.isScreenLoading }

        viewModel.onTimeChange(LocalTime(9, 0))
        viewModel.onCommentChange(comment)
        viewModel.onSubmitRequestButtonClick()

        val request = server.awaitRequest("POST", "/timeCardCorrections")
        return Json.parseToJsonElement(request.body.readUtf8()).jsonObject
    }
}
