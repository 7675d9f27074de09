/*
 * Invoking this hands the stored Android context to the repository so analytics can be
 * initialized; nothing is returned.
 */
package com.zalratra.analyticsdomain.usecases

import android.content.Context
import com.zalratra.analyticsdomain.AnalyticsRepository

class InitAnalyticsUseCase(
    private val context: Context,
    private val analyticsRepository: AnalyticsRepository
) {
    operator fun invoke() {
        analyticsRepository.initAnalytics(context)
    }
}
