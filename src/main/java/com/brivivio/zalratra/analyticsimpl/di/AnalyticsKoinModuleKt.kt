/*
 * Registers the analytics implementations with the app's injector so that other code can ask for
 * analytics interfaces without knowing the concrete classes. All registrations sit in one module
 * passed to modules. The repository, the handler, the notification factory and the login tracker
 * use singleOf. The use cases use factoryOf. The extension has to run on the Injector before
 * anything looks up these interfaces.
 */
package com.brivivio.zalratra.analyticsimpl.di

import com.brivivio.zalratra.analytics.data.SuccessLoginAnalyticsTracker
import com.brivivio.zalratra.analytics.domain.AnalyticsRepository
import com.brivivio.zalratra.analytics.domain.usecases.InitAnalyticsUseCase
import com.brivivio.zalratra.analytics.domain.usecases.StartAnalyticsAnonymousSessionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.StartAnalyticsIdentifiedSessionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackSuccessLoginAnalyticsActionUseCase
import com.brivivio.zalratra.analyticsimpl.data.AnalyticsEventsNotificationFactory
import com.brivivio.zalratra.analyticsimpl.data.AnalyticsRepositoryImpl
import com.brivivio.zalratra.analyticsimpl.data.PendoHandler
import com.brivivio.zalratra.analyticsimpl.data.PendoHandlerImpl
import com.brivivio.zalratra.analyticsimpl.data.SuccessLoginAnalyticsTrackerImpl
import com.brivivio.zalratra.analyticsimpl.domain.usecases.InitAnalyticsUseCaseImpl
import com.brivivio.zalratra.analyticsimpl.domain.usecases.StartAnalyticsAnonymousSessionUseCaseImpl
import com.brivivio.zalratra.analyticsimpl.domain.usecases.StartAnalyticsIdentifiedSessionUseCaseImpl
import com.brivivio.zalratra.analyticsimpl.domain.usecases.TrackAnalyticsActionUseCaseImpl
import com.brivivio.zalratra.analyticsimpl.domain.usecases.TrackSuccessLoginAnalyticsActionUseCaseImpl
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf

/**
 * Call this once during injector setup.
 */
fun Injector.registerAnalyticsKoinModule() {
    modules(
        module {
            // Each constructor reference lets the injector build the class from its constructor
            // parameters. Those parameters come from other registered bindings. bind exposes the
            // implementation under the interface it names.
            singleOf(::AnalyticsRepositoryImpl) bind AnalyticsRepository::class
            singleOf(::PendoHandlerImpl) bind PendoHandler::class
            factoryOf(::TrackAnalyticsActionUseCaseImpl) bind TrackAnalyticsActionUseCase::class
            factoryOf(::InitAnalyticsUseCaseImpl) bind InitAnalyticsUseCase::class
            factoryOf(::StartAnalyticsAnonymousSessionUseCaseImpl) bind StartAnalyticsAnonymousSessionUseCase::class
            factoryOf(::StartAnalyticsIdentifiedSessionUseCaseImpl) bind StartAnalyticsIdentifiedSessionUseCase::class
            // No bind here, so this factory can only be looked up by its own concrete class.
            singleOf(::AnalyticsEventsNotificationFactory)

            // The login tracker uses singleOf, and its use case on the next line uses factoryOf.
            singleOf(::SuccessLoginAnalyticsTrackerImpl) bind SuccessLoginAnalyticsTracker::class
            factoryOf(::TrackSuccessLoginAnalyticsActionUseCaseImpl) bind TrackSuccessLoginAnalyticsActionUseCase::class
        },
    )
}
