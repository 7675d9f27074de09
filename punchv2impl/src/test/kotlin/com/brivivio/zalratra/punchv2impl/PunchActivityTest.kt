package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Opening the activity page loads the last ten days of punch activity from the time service; the
 * newest window is open-ended, and a second refresh reuses what is loaded.
 */
@RunWith(RobolectricTestRunner::class)
class PunchActivityTest {

    private val server = MockWebServer()
    private val dispatcher = RecordingDispatcher { request ->
        if (request.requestUrl!!.encodedPath.endsWith("/activities")) json("[]") else null
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = dispatcher
        server.start()
        injector = PunchV2TestKoin.start(server)
    }

    @After
    fun tearDown() {
        PunchV2TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the activity page loads ten open-ended days once`() {
        val repository = injector.userSessionScope.get<PunchRepository>()

        runBlocking {
            assertTrue(repository.fetchActivities(FetchMode.Refresh).getOrThrow())
            repository.fetchActivities(FetchMode.Refresh)
            assertEquals(10, repository.activitiesDaysLoaded.first())
        }

        val request = dispatcher.requestsTo("GET", "/time/v1/companies/C1/employees/1001/activities").single()
        assertNotNull(request.requestUrl!!.queryParameter("ActivityDate.GreaterThanOrEqualTo"))
        assertNull(request.requestUrl!!.queryParameter("ActivityDate.lessThan"))
    }
}
