package com.brivivio.zalratra.punchimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.remove.RemovePunchViewModel
import com.brivivio.zalratra.punchimpl.PunchTestKoin.server
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * An employee asks from a punch record that the punch be removed: a removal correction of that
 * punch, with the employee's comment, goes to the server.
 */
@RunWith(RobolectricTestRunner::class)
class PunchRemovalRequestTest {

    private val punchTime = Instant.now().minusSeconds(3600).truncatedTo(ChronoUnit.SECONDS)
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchTestKoin.start { request ->
            when {
                request.method == "POST" -> MockResponse().setResponseCode(200)
                // the punch record the removal is asked from
                request.requestUrl!!.encodedPath.endsWith("/activities") -> json(
                    """[{"activityType":"Punch","activityDate":"$punchTime","applyToDate":"$punchTime",""" +
                        """"punch":{"id":7,"userId":1,"punchType":"ClockIn","employeeNote":"","eventTime":"$punchTime"}}]""",
                )
                else -> null
            }
        }
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `a removal request posts a removal correction of the punch`() {
        // the punch record was opened from the loaded activity
        runBlocking { PunchTestKoin.startedPunchRepository(injector).fetchActivities(FetchMode.Refresh) }
        val viewModel = injector.userSessionScope.get<RemovePunchViewModel> {
            parametersOf(RemovePunchViewModel.Parameters(punchEventId = 7))
        }

        viewModel.onCommentChange("Punched twice")
        viewModel.onDoneButtonClick()
        // The record's own reads and the app's other calls may reach the server first.
        val request = server.awaitRequest("POST", "/time/v1/companies/C1/employees/1001/timeCardCorrections")

        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        assertEquals("removePunch", body.getValue("correctionType").jsonPrimitive.content)
        assertEquals("7", body.getValue("punchId").jsonPrimitive.content)
        assertEquals("Punched twice", body.getValue("requestComment").jsonPrimitive.content)
    }
}
