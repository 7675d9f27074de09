/*
 * Builds the Koin module for the core data layer. Each single is created lazily on first request
 * and then shared. Two Retrofit instances use the same base URL but differ in converter and call
 * adapter. Each one looks up its interceptors under the same qualifier it is registered with.
 * Every get() and singleOf constructor parameter is resolved from the container when the object is
 * created, so the order of declarations does not matter.
 */
package com.brivivio.zalratra.coredata.di

import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.BuildConfig
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.ApiAuthorization
import com.brivivio.zalratra.coredata.api.CorrelationIdInterceptor
import com.brivivio.zalratra.coredata.api.IdempotencyProvider
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.PctyClientAndUserAgentInterceptor
import com.brivivio.zalratra.coredata.remote.AutomationApi
import com.brivivio.zalratra.coredata.remote.CommonApi
import com.brivivio.zalratra.coredata.remote.CommonContentApi
import com.brivivio.zalratra.coredata.remote.CommunityApi
import com.brivivio.zalratra.coredata.remote.ContentManagementApi
import com.brivivio.zalratra.coredata.remote.CoreHrApi
import com.brivivio.zalratra.coredata.remote.FeedbackApi
import com.brivivio.zalratra.coredata.remote.ImageUrlApi
import com.brivivio.zalratra.coredata.remote.LoginNextGenApi
import com.brivivio.zalratra.coredata.remote.TrackAuditEventApi
import com.brivivio.zalratra.coredata.repository.AppDataRepository
import com.brivivio.zalratra.coredata.repository.AppDataRepositoryImpl
import com.brivivio.zalratra.coredata.repository.CommonContentRepository
import com.brivivio.zalratra.coredata.repository.CommonContentRepositoryImpl
import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.coredata.repository.ContentManagementRepository
import com.brivivio.zalratra.coredata.repository.ContentManagementRepositoryImpl
import com.brivivio.zalratra.coredata.repository.EmergencyStatusRepository
import com.brivivio.zalratra.coredata.repository.EmergencyStatusRepositoryImpl
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext

// Registers the API clients, the repositories and the image loader of the core data layer as
// singletons, and binds some of them to their interfaces.
fun createApiDataDependencies() = module {

    // Api Authorization
    singleOf(::ApiAuthorization)
    singleOf(::IdempotencyProvider)

    // Emergency Status Repository
    singleOf(::EmergencyStatusRepositoryImpl).bind(EmergencyStatusRepository::class)

    // Interceptors
    singleOf(::CorrelationIdInterceptor)
    singleOf(::PctyClientAndUserAgentInterceptor)

    // APIs
    single(named<LegacyApi>()) {
        // Uses the scalars converter, so calls through this instance deal in plain values such as
        // strings rather than JSON-mapped objects. The interceptor list is a separate container
        // entry qualified by LegacyApi.
        getRetrofit(
            baseUrl = BuildConfig.BASE_URL,
            converterFactory = scalarsConverterFactory(),
            interceptors = get(named<LegacyApi>())
        )
    }
    single(named<Api>()) {
        // Uses the JSON converter plus a Flow call adapter, so services built on it can declare
        // Flow return types. Its interceptors are looked up under the Api qualifier, kept apart
        // from the legacy list.
        getRetrofit(
            baseUrl = BuildConfig.BASE_URL,
            converterFactory = jsonConverterFactory(),
            adapterFactory = flowAdapterFactory(),
            interceptors = get(named<Api>())
        )
    }

    // singleOf builds each class through its constructor, resolving every parameter with get(). A
    // parameter type that is not registered fails when the API is first requested.
    singleOf(::AutomationApi)
    singleOf(::CommonApi)
    singleOf(::CommonContentApi)
    singleOf(::CommunityApi)
    singleOf(::CoreHrApi)
    singleOf(::ContentManagementApi)
    singleOf(::FeedbackApi)
    singleOf(::ImageUrlApi)
    singleOf(::LoginNextGenApi)
    singleOf(::TrackAuditEventApi)

    // Community
    single<CommunityRepository> { CommunityRepository(androidContext(), get()) }

    // Coroutines
    single<CoroutineScope> {
        // SupervisorJob keeps a failing child coroutine from cancelling its siblings or the scope.
        // Work runs on the main dispatcher unless a launch switches context.
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    // Exposes the context of the shared scope, including its job, so cancelling that job also
    // cancels work started with this context.
    single<CoroutineContext> { get<CoroutineScope>().coroutineContext }

    // Location
    single<LocationRepository> { LocationRepository(androidContext(), get()) }

    // Image loader
    single<coil3.ImageLoader> { getImageLoader(androidContext(), get()) }

    // Common Content
    singleOf(::CommonContentRepositoryImpl).bind(CommonContentRepository::class)

    // App Data
    singleOf(::AppDataRepositoryImpl).bind(AppDataRepository::class)

    // ContentManagement
    singleOf(::ContentManagementRepositoryImpl).bind(ContentManagementRepository::class)

    single<UserSessionRepository> {
        // Named arguments tie each dependency to its parameter. Both are resolved by type from the
        // container.
        UserSessionRepositoryImpl(
            datastoreRepository = get(),
            legacyWebSessionDataStore = get(),
        )
    }
}
