package com.brivivio.zalratra.coredata.di

import androidx.work.WorkManager
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.getDefaultProvider
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.AndroidUuidProviderImpl
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.CorrelationIdProvider
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RefreshTokenAuthenticator
import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviourProvider
import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.brivivio.zalratra.coredata.model.FeatureFlagsImpl
import com.brivivio.zalratra.coredata.model.FeatureFlagsStorage
import com.brivivio.zalratra.coredata.repository.ApiCallHandler
import com.brivivio.zalratra.coredata.repository.CommonSettingsRepository
import com.brivivio.zalratra.coredata.repository.CommonSettingsRepositoryImpl
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredata.repository.DataRevisionRepositoryImpl
import com.brivivio.zalratra.coredata.repository.FeedbackRepository
import com.brivivio.zalratra.coredata.repository.FeedbackRepositoryImpl
import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.coredata.repository.FileRepositoryImpl
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.MenuRepositoryImpl
import com.brivivio.zalratra.coredata.repository.TrackAuditEventRepository
import com.brivivio.zalratra.coredata.repository.TrackAuditEventRepositoryImpl
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredata.repository.UserSettingsRepositoryImpl
import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepository
import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepositoryImpl
import com.brivivio.zalratra.coredata.usecases.DismissAllNotificationsUseCase
import com.brivivio.zalratra.coredata.usecases.DismissAllNotificationsUseCaseImpl
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProviderImpl
import com.brivivio.zalratra.coredata.utils.CodeChallengeBuilder
import com.brivivio.zalratra.coredata.utils.ConnectivityManagerNetworkMonitor
import com.brivivio.zalratra.coredata.utils.FileUriDeleter
import com.brivivio.zalratra.coredata.utils.FileUriDeleterImpl
import com.brivivio.zalratra.coredata.utils.LocalIpAddressProvider
import com.brivivio.zalratra.coredata.utils.LocalIpAddressProviderImpl
import com.brivivio.zalratra.coredata.utils.MemoryInfoProvider
import com.brivivio.zalratra.coredata.utils.MemoryInfoProviderImpl
import com.brivivio.zalratra.coredata.utils.NetworkMonitor
import com.brivivio.zalratra.coredata.utils.RemoteConfig
import com.brivivio.zalratra.coredata.utils.WebViewVersionProvider
import com.brivivio.zalratra.coredata.utils.WebViewVersionProviderImpl
import com.brivivio.zalratra.coredata.utils.images.CoilImageCacheChecker
import com.brivivio.zalratra.coredata.utils.images.ImageCacheChecker
import com.brivivio.zalratra.coredata.utils.images.ImageLoader
import com.brivivio.zalratra.coredata.utils.images.ImageLoaderImpl
import com.brivivio.zalratra.coredata.utils.images.ImageUrlFetcher
import com.brivivio.zalratra.coredata.utils.images.ImageUrlFetcherImpl
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.datetime.TimeZone
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Qualifier for the plain client without the authenticator. The unqualified OkHttpClient is
 * derived from it, so renaming this string breaks every lookup made by this name.
 */
const val BASE_OK_HTTP_CLIENT = "BaseOkHttpClient"

// Registers the core data bindings: repositories, network clients, providers and use cases.
private fun createCoreDataDependencies(): InjectorModule =
    module {

        // Registers the kotlinx Dispatchers object itself, so consumers pick dispatchers through
        // the injected instance.
        single<Dispatchers> { Dispatchers }

        singleOf(::CorrelationIdProvider)
        singleOf(::RefreshTokenAuthenticator) bind Authenticator::class
        singleOf(::RetryPolicyBehaviourProvider)
        single<OkHttpClient>(named(BASE_OK_HTTP_CLIENT)) {
            OkHttpClient.Builder().build()
        }
        // The default client reuses the base client and adds token refresh on 401 responses.
        single<OkHttpClient> {
            // newBuilder() returns a builder that shares the base client's connection pool and
            // dispatcher. The authenticator set here applies only to the derived client, and the
            // base client stays without one.
            with(
                get<OkHttpClient>(named(BASE_OK_HTTP_CLIENT))
                    .newBuilder(),
            ) {
                // Resolves the RefreshTokenAuthenticator bound as Authenticator above.
                authenticator(get<Authenticator>())
                build()
            }
        }

        single<FileRepositoryImpl> { FileRepositoryImpl(androidContext()) } bind FileRepository::class

        single<Moshi> { Moshi.Builder().build() }
        // Legacy and current APIs get separate converter factories keyed by interface type, though
        // both wrap the same Moshi instance. No unqualified Converter.Factory is registered, so a
        // lookup must pass the matching TypeQualifier or it fails.
        single<Converter.Factory>(TypeQualifier(LegacyApi::class)) {
            MoshiConverterFactory.create(get())
        }
        single<Converter.Factory>(TypeQualifier(Api::class)) {
            MoshiConverterFactory.create(get())
        }

        // The instance is cached after first resolution, so every consumer shares one WorkManager
        // for the application context.
        single { WorkManager.getInstance(androidContext()) }

        singleOf(::UserSettingsRepositoryImpl) bind UserSettingsRepository::class

        single<AndroidUuidProviderImpl> { AndroidUuidProviderImpl(androidContext()) } bind AndroidUuidProvider::class

        singleOf(::LocalIpAddressProviderImpl) bind LocalIpAddressProvider::class

        single<CodeChallengeBuilder> { CodeChallengeBuilder() }

        single<ApiCallHandler> { ApiCallHandler(get()) }

        singleOf(::FeedbackRepositoryImpl) bind FeedbackRepository::class

        singleOf(::FeatureFlagsImpl) bind FeatureFlags::class
        singleOf(::WebDeepLinkRepositoryImpl) bind WebDeepLinkRepository::class

        singleOf(::ConnectivityManagerNetworkMonitor) bind NetworkMonitor::class

        singleOf(::MenuRepositoryImpl) bind MenuRepository::class

        singleOf(::DataRevisionRepositoryImpl) bind DataRevisionRepository::class

        singleOf(::TrackAuditEventRepositoryImpl) bind TrackAuditEventRepository::class
        singleOf(::CommonSettingsRepositoryImpl) bind CommonSettingsRepository::class

        // Factory bindings build a new instance on every lookup, so these types keep no state
        // shared between callers.
        factoryOf(::ImageUrlFetcherImpl) bind ImageUrlFetcher::class

        factoryOf(::BiometricAvailabilityProviderImpl) bind BiometricAvailabilityProvider::class

        factoryOf(::WebViewVersionProviderImpl) bind WebViewVersionProvider::class

        factoryOf(::FileUriDeleterImpl) bind FileUriDeleter::class

        factoryOf(::MemoryInfoProviderImpl) bind MemoryInfoProvider::class

        singleOf(TimeProvider.getDefaultProvider()) bind TimeProvider::class
        // Resolved once as a single, so a change to the device time zone after first use is not
        // seen by consumers of this TimeZone.
        singleOf(TimeZone.Companion::currentSystemDefault)

        singleOf(::ImageLoaderImpl) bind ImageLoader::class

        singleOf(::RemoteConfig)

        single<FeatureFlagsStorage> { FeatureFlagsStorage(androidContext()) }

        factoryOf(::DismissAllNotificationsUseCaseImpl) bind DismissAllNotificationsUseCase::class

        // Built on the Application rather than the generic Android context, and rebuilt on every
        // lookup because it is a factory.
        factory<CoilImageCacheChecker> { CoilImageCacheChecker(androidApplication()) } bind ImageCacheChecker::class
    }
