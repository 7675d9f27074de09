package com.brivivio.zalratra.punch.screens.punchpager.activity

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs errors caught in the page number flow of [PunchPagerActivityViewModel].
 */
internal object PageNumberErrorLogger {
    /**
     * Only logs, at info level under the Punch category; nothing is emitted to the collector.
     */
    suspend fun log(collector: FlowCollector<Int>, e: Throwable) {
        Logger.info("PunchPagerActivityViewModel#pageNumber: $e", LogCategory.Punch)
    }
}
