/*
 * Starts the punch test setup so that every POST gets an empty 200 while other calls keep its
 * clocked-out punch state. The test then builds the remove-punch view model for punch 42, types a
 * comment and taps done. It waits for the correction POST among whatever else the app sends, and
 * checks three fields of its JSON body.
 */
package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.remove.RemovePunchViewModel
import com.brivivio.zalratra.punchv2impl.PunchV2TestKoin.server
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

/**
 * Asking to remove a punch from its record sends the time card a removePunch correction for that
 * punch, with the employee's comment.
 */
@RunWith(RobolectricTestRunner::class)
class RemovePunchTest {

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // A null answer falls through to the setup's default replies, so only the POSTs, the
        // correction among them, are answered here.
        injector = PunchV2TestKoin.start { request -> if (request.method == "POST") MockResponse().setResponseCode(200) else null }
    }

    @After
    fun tearDown() = PunchV2TestKoin.stop()

    @Test
    fun `a remove request posts a removePunch correction for the punch`() {
        val viewModel = injector.userSessionScope.get<RemovePunchViewModel> {
            // The id goes in as the number 42 but is checked as "42": jsonPrimitive.content gives
            // a primitive's text whether the JSON holds it quoted or not.
            parametersOf(RemovePunchViewModel.Parameters(punchEventId = 42))
        }

        viewModel.onCommentChange("Double punch")
        viewModel.onDoneButtonClick()

        // The record's own reads and the app's other calls may reach the server first.
        val request = server.awaitRequest("POST", "/time/v1/companies/C1/employees/1001/timeCardCorrections")
        // Reading the recorded body consumes its buffer, so it is parsed once and the parsed
        // object is reused.
        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        assertEquals("removePunch", body.getValue("correctionType").jsonPrimitive.content)
        assertEquals("42", body.getValue("punchId").jsonPrimitive.content)
        assertEquals("Double punch", body.getValue("requestComment").jsonPrimitive.content)
    }
}
