package com.brivivio.zalratra.punchimpl

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowData
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchResult
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchScheduler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An employee punches while the server cannot be reached: the punch is kept as pending and a
 * retry is queued to send it once the device is connected.
 */
@RunWith(RobolectricTestRunner::class)
class OfflinePunchTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = PunchTestKoin.start(server)
    }

    @After
    fun tearDown() {
        PunchTestKoin.stop()
        // Calls the app still retries in the background may keep the server's queue busy.
        runCatching { server.shutdown() }
    }

    @Test
    fun `an offline punch is kept as pending and its retry is queued`() {
        val punch = PunchFlowData(
            punchType = PunchType.ClockIn,
            punchStatus = CurrentPunchType.ClockedOut,
            punchTime = System.currentTimeMillis(),
            costCenters = PunchFlowData.CostCenters(),
        )

        val result = runBlocking { injector.userSessionScope.get<AddPunchScheduler>().addPunch(punch, LocalPunchType.Offline) }

        assertEquals(AddPunchResult.Scheduled, result)
        val pending = runBlocking {
            withTimeout(10_000) { injector.userSessionScope.get<AddPunchRepository>().pendingPunchesCount.first { it > 0 } }
        }
        assertEquals(1, pending)
        val retries = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosByTag("punch_worker_tag_retry").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), retries.map { it.state })
    }
}
