package com.brivivio.zalratra.punch.data.worker

import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import kotlin.time.Duration.Companion.minutes

/**
 * punchTime is epoch milliseconds; expired once more than 300,000 ms old.
 */
private fun PunchWorkflowStateData.isExpiredForOnlinePunch(): Boolean =
    punchTime + 5.minutes.inWholeMilliseconds < System.currentTimeMillis()
