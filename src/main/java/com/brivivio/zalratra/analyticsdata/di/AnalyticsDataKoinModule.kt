/*
 * Registers the analytics data layer's objects with the app injector, each as a singleOf entry
 * built from its constructor.
 */
package com.brivivio.zalratra.analyticsdata.di

import com.brivivio.zalratra.analyticsdata.repository.AnalyticsEventsNotificationFactory
import com.brivivio.zalratra.analyticsdata.repository.AnalyticsRepositoryImpl
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.zalratra.analyticsdomain.AnalyticsRepository

fun Injector.registerAnalyticsDataModule() {
    modules(
        module {
            // bind lets callers request the domain AnalyticsRepository type and receive
            // AnalyticsRepositoryImpl.
            singleOf(::AnalyticsRepositoryImpl).bind(AnalyticsRepository::class)
            singleOf(::AnalyticsEventsNotificationFactory)
        }
    )
}
