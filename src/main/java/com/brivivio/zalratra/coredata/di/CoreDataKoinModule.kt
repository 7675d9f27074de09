/*
 * Wires the data layer into the dependency container: HTTP clients, Retrofit instances,
 * serializers, a Room database with its DAOs, layered storage, repositories, a Coil image loader
 * and device providers. registerCoreDataModule loads five modules in a fixed sequence, two of them
 * filled by caller-supplied lambdas that default to the Datadog initializer and Android build
 * provider bindings. Requests flow from the base OkHttpClient, through a derived client that adds
 * an authenticator, into two Retrofit instances keyed by LegacyApi and Api, each adding its own
 * auth and emergency-status interceptors and converter factory. Storage follows a similar chain:
 * one database feeds the DAOs, the DAOs feed raw storages, those feed StorageHub, and
 * StorageProvider builds the StorageKeys storage from it. Most bindings are singletons, so the
 * clients derived with newBuilder share one dispatcher, connection pool and HTTP cache.
 */
package com.brivivio.zalratra.coredata.di

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import androidx.work.WorkManager
import coil3.Uri
import coil3.bitmapFactoryExifOrientationStrategy
import coil3.decode.ExifOrientationStrategy
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.network.cachecontrol.CacheControlCacheStrategy
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.allowRgb565
import coil3.request.crossfade
import com.brivivio.zalratra.base.FileSize.Companion.megabytes
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.getDefaultProvider
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.androidApplication
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.logging.LogRepository
import com.brivivio.zalratra.coredata.AndroidBuildProvider
import com.brivivio.zalratra.coredata.AndroidBuildProviderImpl
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.AndroidUuidProviderImpl
import com.brivivio.zalratra.coredata.AppRunIdProvider
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.ApiAuthorization
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.AuthInterceptor
import com.brivivio.zalratra.coredata.api.CorrelationIdInterceptor
import com.brivivio.zalratra.coredata.api.CorrelationIdProvider
import com.brivivio.zalratra.coredata.api.DataDogInitializer
import com.brivivio.zalratra.coredata.api.DataDogInitializerImpl
import com.brivivio.zalratra.coredata.api.EmergencyStatusInterceptor
import com.brivivio.zalratra.coredata.api.GetImageByImageFileKeyCacheControlInterceptor
import com.brivivio.zalratra.coredata.api.HttpLoggingInterceptor
import com.brivivio.zalratra.coredata.api.IdempotencyProvider
import com.brivivio.zalratra.coredata.api.KrakenDErrorInterceptor
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.PctyClientAndUserAgentInterceptor
import com.brivivio.zalratra.coredata.api.RefreshTokenAuthenticator
import com.brivivio.zalratra.coredata.api.defaultProvider
import com.brivivio.zalratra.coredata.api.retry.RetryInterceptor
import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviourProvider
import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviourProviderImpl
import com.brivivio.zalratra.coredata.api.singleOf
import com.brivivio.zalratra.coredata.api.tracing.CompleteTraceInterceptor
import com.brivivio.zalratra.coredata.api.tracing.StartTraceInterceptor
import com.brivivio.zalratra.coredata.local.database.BrivivioDatabase
import com.brivivio.zalratra.coredata.local.database.CacheStorageDao
import com.brivivio.zalratra.coredata.local.database.ImageGuidUrlStorageDao
import com.brivivio.zalratra.coredata.local.database.LocalDataStorageDao
import com.brivivio.zalratra.coredata.local.database.OfflineStorageDao
import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.brivivio.zalratra.coredata.model.FeatureFlagsImpl
import com.brivivio.zalratra.coredata.model.FeatureFlagsStorage
import com.brivivio.zalratra.coredata.model.FeatureFlagsStorageImpl
import com.brivivio.zalratra.coredata.remote.AutomationApi
import com.brivivio.zalratra.coredata.remote.CommonApi
import com.brivivio.zalratra.coredata.remote.CommonContentApi
import com.brivivio.zalratra.coredata.remote.CommunityApi
import com.brivivio.zalratra.coredata.remote.ContentManagementApi
import com.brivivio.zalratra.coredata.remote.CoreHrApi
import com.brivivio.zalratra.coredata.remote.FeedbackApi
import com.brivivio.zalratra.coredata.remote.HateoasApiHandler
import com.brivivio.zalratra.coredata.remote.ImageUrlApi
import com.brivivio.zalratra.coredata.remote.KrakenDResponseConverterFactory
import com.brivivio.zalratra.coredata.remote.LoginNextGenApi
import com.brivivio.zalratra.coredata.remote.PctyImageLoadingCookieJar
import com.brivivio.zalratra.coredata.remote.TrackAuditEventApi
import com.brivivio.zalratra.coredata.repository.ApiCallHandler
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepositoryImpl
import com.brivivio.zalratra.coredata.repository.AppDataRepository
import com.brivivio.zalratra.coredata.repository.AppDataRepositoryImpl
import com.brivivio.zalratra.coredata.repository.CommonContentRepository
import com.brivivio.zalratra.coredata.repository.CommonContentRepositoryImpl
import com.brivivio.zalratra.coredata.repository.CommonSettingsRepository
import com.brivivio.zalratra.coredata.repository.CommonSettingsRepositoryImpl
import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.coredata.repository.CommunityRepositoryImpl
import com.brivivio.zalratra.coredata.repository.ContentManagementRepository
import com.brivivio.zalratra.coredata.repository.ContentManagementRepositoryImpl
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredata.repository.DataRevisionRepositoryImpl
import com.brivivio.zalratra.coredata.repository.EmergencyStatusRepository
import com.brivivio.zalratra.coredata.repository.EmergencyStatusRepositoryImpl
import com.brivivio.zalratra.coredata.repository.FeedbackRepository
import com.brivivio.zalratra.coredata.repository.FeedbackRepositoryImpl
import com.brivivio.zalratra.coredata.repository.FileRepository
import com.brivivio.zalratra.coredata.repository.FileRepositoryImpl
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.repository.LocationRepositoryImpl
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredata.repository.MenuRepositoryImpl
import com.brivivio.zalratra.coredata.repository.TrackAuditEventRepository
import com.brivivio.zalratra.coredata.repository.TrackAuditEventRepositoryImpl
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepositoryImpl
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredata.repository.UserSettingsRepositoryImpl
import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepository
import com.brivivio.zalratra.coredata.repository.WebDeepLinkRepositoryImpl
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.MoshiFactory
import com.brivivio.zalratra.coredata.storage.SettingsStorageFileNamePrefix
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.storage.StorageKeys
import com.brivivio.zalratra.coredata.storage.hub.PreferencesDataStoreFactory
import com.brivivio.zalratra.coredata.storage.hub.StorageHub
import com.brivivio.zalratra.coredata.storage.hub.StorageHubImpl
import com.brivivio.zalratra.coredata.storage.hub.raw.CacheStorageImpl
import com.brivivio.zalratra.coredata.storage.hub.raw.EncryptedSharedPreferencesProvider
import com.brivivio.zalratra.coredata.storage.hub.raw.LocalDataStorageImpl
import com.brivivio.zalratra.coredata.storage.hub.raw.OfflineStorageImpl
import com.brivivio.zalratra.coredata.storage.hub.raw.PersistentStorageImpl
import com.brivivio.zalratra.coredata.storage.hub.raw.SecureStorageImpl
import com.brivivio.zalratra.coredata.storage.hub.raw.SettingsStorageImpl
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.SecurityHelper
import com.brivivio.zalratra.coredata.storage.hub.raw.encryption.SecurityHelperImpl
import com.brivivio.zalratra.coredata.storage.provider.StorageProvider
import com.brivivio.zalratra.coredata.storage.provider.StorageProviderImpl
import com.brivivio.zalratra.coredata.usecases.DismissAllNotificationsUseCase
import com.brivivio.zalratra.coredata.usecases.DismissAllNotificationsUseCaseImpl
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProviderImpl
import com.brivivio.zalratra.coredata.utils.CodeChallengeBuilder
import com.brivivio.zalratra.coredata.utils.ConnectivityManagerNetworkMonitor
import com.brivivio.zalratra.coredata.utils.DeviceRootChecker
import com.brivivio.zalratra.coredata.utils.DeviceRootCheckerImpl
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
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.datetime.TimeZone
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Qualifier name for the client without an authenticator; the lookup in
 * createAuthenticatedOkHttpClient spells the same value as a literal, so the two must stay equal.
 */
const val BASE_OK_HTTP_CLIENT = "BaseOkHttpClient"

// Registers the core data bindings: repositories, network clients, providers and use cases.
private fun createCoreDataDependencies(): InjectorModule =
    module {

        // Registers the kotlinx.coroutines Dispatchers object itself, so classes below such as
        // ApiCallHandler, StorageHub and DeviceRootChecker receive it through the container.
        single<Dispatchers> { createDispatchers(it) }

        singleOf(CorrelationIdProvider.defaultProvider)
        // The authenticator is registered both as RefreshTokenAuthenticator and as Authenticator;
        // both lookups return the same singleton.
        singleOf(::RefreshTokenAuthenticator) bind Authenticator::class
        singleOf(::RetryPolicyBehaviourProviderImpl) bind RetryPolicyBehaviourProvider::class
        // Every get() inside createBaseOkHttpClient resolves by the parameter types of
        // provideBaseOkHttpClient; the two interceptors it needs are defined in the API module,
        // which works because singletons are resolved lazily on first lookup, not at load time.
        single<OkHttpClient>(named(BASE_OK_HTTP_CLIENT)) { createBaseOkHttpClient(it) }
        // The default client reuses the base client and adds token refresh on 401 responses.
        single<OkHttpClient> {
            // newBuilder() returns a builder that shares the base client's connection pool and
            // dispatcher. The authenticator set here applies only to the derived client, and the
            // base client stays without one.
            // Resolves the RefreshTokenAuthenticator bound as Authenticator above.
            createAuthenticatedOkHttpClient(it)
        }

        // Bound under both the concrete class and FileRepository, so both lookups return one
        // shared instance.
        single<FileRepositoryImpl> { createFileRepository(it) } bind FileRepository::class

        // The single Moshi instance is what the LegacyApi converter factory wraps.
        single<Moshi> { createMoshi(it) }
        // Legacy and current APIs get separate converter factories keyed by interface type: Moshi
        // for LegacyApi, kotlinx for Api. No unqualified Converter.Factory is registered, so a
        // lookup must pass the matching TypeQualifier or it fails.
        single<Converter.Factory>(TypeQualifier(LegacyApi::class)) { createMoshiConverterFactory(it) }
        single<Converter.Factory>(TypeQualifier(Api::class)) { createKotlinxConverterFactory(it) }

        // WorkManager.getInstance returns the process-wide instance, so this binding only hands it
        // out and creates no separate one.
        single { createWorkManager(it) }

        singleOf(::UserSettingsRepositoryImpl) bind UserSettingsRepository::class

        // The factory function builds it from the container's Android context, not from a resolved
        // Context binding.
        single<AndroidUuidProviderImpl> { createAndroidUuidProvider(it) } bind AndroidUuidProvider::class

        singleOf(::LocalIpAddressProviderImpl) bind LocalIpAddressProvider::class

        single<CodeChallengeBuilder> { createCodeChallengeBuilder(it) }

        // Uses the LegacyApi Retrofit, so calls made through this handler go through the Moshi
        // converter factory.
        single<ApiCallHandler> { createApiCallHandler(it) }

        singleOf(::FeedbackRepositoryImpl) bind FeedbackRepository::class

        // Single instance, so every feature that asks for FeatureFlags sees the same state.
        singleOf(::FeatureFlagsImpl) bind FeatureFlags::class
        singleOf(::WebDeepLinkRepositoryImpl) bind WebDeepLinkRepository::class

        // One shared monitor; every consumer observes the same connectivity source.
        singleOf(::ConnectivityManagerNetworkMonitor) bind NetworkMonitor::class

        singleOf(::MenuRepositoryImpl) bind MenuRepository::class

        singleOf(::DataRevisionRepositoryImpl) bind DataRevisionRepository::class

        singleOf(::TrackAuditEventRepositoryImpl) bind TrackAuditEventRepository::class
        singleOf(::CommonSettingsRepositoryImpl) bind CommonSettingsRepository::class

        // The factoryOf bindings from here down create a fresh instance on every lookup, so
        // nothing in these objects is shared between callers.
        factoryOf(::ImageUrlFetcherImpl) bind ImageUrlFetcher::class

        factoryOf(::BiometricAvailabilityProviderImpl) bind BiometricAvailabilityProvider::class

        factoryOf(::WebViewVersionProviderImpl) bind WebViewVersionProvider::class

        factoryOf(::FileUriDeleterImpl) bind FileUriDeleter::class

        factoryOf(::MemoryInfoProviderImpl) bind MemoryInfoProvider::class

        // The provider is obtained once when this line runs and the same instance is returned for
        // every TimeProvider lookup.
        singleOf(TimeProvider.getDefaultProvider()) bind TimeProvider::class
        // The zone is read once, at first lookup; if the device time zone changes while the
        // process is running, this singleton keeps the zone it read first.
        singleOf(TimeZone.Companion::currentSystemDefault)

        singleOf(::ImageLoaderImpl) bind ImageLoader::class

        singleOf(::RemoteConfig)

        // The preferences are opened inside the factory function, on first lookup of
        // FeatureFlagsStorage.
        single<FeatureFlagsStorage> { createFeatureFlagsStorage(it) }

        factoryOf(::DismissAllNotificationsUseCaseImpl) bind DismissAllNotificationsUseCase::class

        // Rebuilt on every lookup because it is a factory.
        factory<CoilImageCacheChecker> { createCoilImageCacheChecker(it) } bind ImageCacheChecker::class
    }

/**
 * Returns the Dispatchers object unchanged; the parameters are not used.
 */
private fun Scope.createDispatchers(parametersHolder: ParametersHolder): Dispatchers = Dispatchers

/**
 * The five get() calls fill Context, LogRepository, RetryPolicyBehaviourProvider,
 * CorrelationIdInterceptor and PctyClientAndUserAgentInterceptor, in that order, by type.
 */
private fun Scope.createBaseOkHttpClient(parametersHolder: ParametersHolder): OkHttpClient =
    provideBaseOkHttpClient(
        get(),
        get(),
        get(),
        get(),
        get(),
    )

// Builds on the client registered as "BaseOkHttpClient" and adds the authenticator.
private fun Scope.createAuthenticatedOkHttpClient(parametersHolder: ParametersHolder): OkHttpClient =
    provideOkHttpClientWithAuthenticator(
        baseOkHttpClient = get(named("BaseOkHttpClient")),
        authenticator = get(),
    )

/**
 * The Retrofit is looked up with TypeQualifier(LegacyApi::class), which is the same key that
 * named<LegacyApi>() produces in the API module; a plain get<Retrofit>() would find no unqualified
 * binding.
 */
private fun Scope.createFileRepository(parametersHolder: ParametersHolder): FileRepositoryImpl =
    FileRepositoryImpl(
        get<Context>(),
        get<Retrofit>(TypeQualifier(LegacyApi::class)),
        get(),
    )

private fun Scope.createMoshi(parametersHolder: ParametersHolder): Moshi =
    provideMoshi()

/**
 * Wraps the container's Moshi, so adapters registered by MoshiFactory apply to legacy responses.
 */
private fun Scope.createMoshiConverterFactory(parametersHolder: ParametersHolder): Converter.Factory =
    MoshiConverterFactory.create(
        get<Moshi>(),
    )

/**
 * Takes nothing from the container; the kotlinx factory is independent of the Moshi setup.
 */
private fun Scope.createKotlinxConverterFactory(parametersHolder: ParametersHolder): Converter.Factory =
    KotlinxSerializerFactory.create()

private fun Scope.createWorkManager(parametersHolder: ParametersHolder): WorkManager =
    WorkManager.getInstance(androidContext())

/**
 * androidContext() is the context the container was started with.
 */
private fun Scope.createAndroidUuidProvider(parametersHolder: ParametersHolder): AndroidUuidProviderImpl =
    AndroidUuidProviderImpl(androidContext())

private fun Scope.createCodeChallengeBuilder(parametersHolder: ParametersHolder): CodeChallengeBuilder =
    CodeChallengeBuilder()

/**
 * The Retrofit and the Dispatchers are passed positionally, so their order must match the
 * ApiCallHandler constructor.
 */
private fun Scope.createApiCallHandler(parametersHolder: ParametersHolder): ApiCallHandler =
    ApiCallHandler(
        get<Retrofit>(TypeQualifier(LegacyApi::class)),
        get<Dispatchers>(),
    )

/**
 * getSharedPreferences returns the same instance for a name within a process, and the file name
 * keys the stored flags: renaming it would start from an empty file and leave the old values
 * unread.
 */
private fun Scope.createFeatureFlagsStorage(parametersHolder: ParametersHolder): FeatureFlagsStorage {
    val sharedPreferences: SharedPreferences = androidContext()
        .getSharedPreferences("feature_flags_preferences", Context.MODE_PRIVATE)
    return FeatureFlagsStorageImpl(sharedPreferences)
}

/**
 * Since this backs a factory, each lookup builds a new checker around the resolved Context.
 */
private fun Scope.createCoilImageCacheChecker(parametersHolder: ParametersHolder): CoilImageCacheChecker =
    CoilImageCacheChecker(get<Context>())

/**
 * OkHttp calls the authenticator when a response asks for credentials; whatever request it returns
 * is sent in place of the original, and a null return gives the caller the original response.
 */
private fun provideOkHttpClientWithAuthenticator(
    baseOkHttpClient: OkHttpClient,
    authenticator: Authenticator,
): OkHttpClient =
    baseOkHttpClient
        .newBuilder()
        .authenticator(authenticator)
        .build()

/**
 * Holds the API-facing bindings: auth and idempotency helpers, interceptors, the two Retrofit
 * instances, API services, repositories and the Coil image loader.
 */
private fun createApiDataDependencies(): InjectorModule {
    return module {
        // Api Authorization
        singleOf(::ApiAuthorization)
        // One IdempotencyProvider for the whole process.
        singleOf(::IdempotencyProvider)

        // Emergency Status Repository
        singleOf(::EmergencyStatusRepositoryImpl).bind(EmergencyStatusRepository::class)

        // Interceptors
        singleOf(::CorrelationIdInterceptor)
        // This one instance is added to the base client and, separately, to the Coil client.
        singleOf(::PctyClientAndUserAgentInterceptor)

        // Each Retrofit instance uses the converter factory registered for its API type
        single<Retrofit>(named<LegacyApi>()) {
            // The second get() resolves the unqualified OkHttpClient, which is the authenticated
            // one, so legacy calls inherit the base interceptors and the refresh authenticator.
            // AuthInterceptor and EmergencyStatusInterceptor are built here, so this Retrofit
            // holds its own instances of both.
            provideRetrofit(
                get(named<LegacyApi>()),
                get(),
                listOf(
                    AuthInterceptor(get(), get()),
                    EmergencyStatusInterceptor(get())
                )
            )
        }
        // Built like the legacy instance, but it gets the kotlinx converter factory and its own
        // AuthInterceptor and EmergencyStatusInterceptor.
        single<Retrofit>(named<Api>()) {
            provideRetrofit(
                get(named<Api>()),
                get(),
                listOf(
                    AuthInterceptor(get(), get()),
                    EmergencyStatusInterceptor(get())
                )
            )
        }
        // Repositories that create their APIs themselves take them from the ApiProvider.
        single<ApiProvider> { ApiProvider(get(named<Api>()), get()) }

        // APIs
        singleOf<AutomationApi>()
        singleOf<CommonApi>()
        singleOf<CommonContentApi>()
        singleOf<CommunityApi>()
        singleOf<CoreHrApi>()
        singleOf<ContentManagementApi>()
        singleOf<FeedbackApi>()
        singleOf<ImageUrlApi>()
        singleOf<LoginNextGenApi>()
        singleOf<TrackAuditEventApi>()

        // Both arguments resolve by the constructor's parameter types.
        single<CommunityRepository> { CommunityRepositoryImpl(get(), get()) }
        // Uses a SupervisorJob, so one failing child coroutine neither cancels its siblings nor
        // the scope; nothing here cancels the scope, so it lives as long as the container.
        single<CoroutineScope> { provideDefaultCoroutineScope() }

        // Anyone resolving a CoroutineContext gets an empty context, with no dispatcher or job, so
        // coroutines started with it take those from elsewhere.
        single<CoroutineContext> { EmptyCoroutineContext }

        // Built from androidContext(), not from a resolved Context binding.
        single<LocationRepository> { LocationRepositoryImpl(androidContext()) }
        // The AuthInterceptor here is a new instance built with Auth.Coil, separate from the two
        // Retrofit ones; the remaining get() calls resolve the cookie jar, the TimeProvider and
        // the client/user-agent interceptor by type.
        single<coil3.ImageLoader> {
            provideCoilImageLoading(
                androidContext(),
                AuthInterceptor(get(), get(), Auth.Coil),
                get(),
                get(),
                get()
            )
        }
        // Common Content
        singleOf(::CommonContentRepositoryImpl).bind(CommonContentRepository::class)

        // App Data
        singleOf(::AppDataRepositoryImpl).bind(AppDataRepository::class)

        // ContentManagement
        singleOf(::ContentManagementRepositoryImpl).bind(ContentManagementRepository::class)

        // Fourteen positional arguments resolved by type, so their order must follow the
        // constructor. The inject() arguments are Lazy values that resolve only on first access,
        // so those dependencies are not built when this singleton is built.
        single<UserSessionRepository> {
            UserSessionRepositoryImpl(
                get(),
                get(),
                get(),
                get(),
                inject(),
                inject(),
                get(),
                get(),
                get(),
                get(),
                get(),
                inject(),
                get(),
                get()
            )
        }
    }
}

/**
 * Holds the storage stack, the database, environment selection and a few device helpers.
 */
private fun createStorageDependencies(): InjectorModule = module {

    // The hub receives all six raw storages, so resolving it builds each of them and, through
    // them, the database, the DataStore factory and the encrypted preferences.
    single<StorageHub> {
        StorageHubImpl(
            dispatchers = get<Dispatchers>(),
            settingsStorage = get<SettingsStorageImpl>(),
            localDataStorage = get<LocalDataStorageImpl>(),
            secureStorage = get<SecureStorageImpl>(),
            cacheStorage = get<CacheStorageImpl>(),
            offlineStorage = get<OfflineStorageImpl>(),
            persistentStorage = get<PersistentStorageImpl>()
        )
    }

    // StorageProvider works only through the hub and the dispatchers it is given.
    single<StorageProvider> {
        StorageProviderImpl(
            dispatchers = get<Dispatchers>(),
            storageHub = get<StorageHub>()
        )
    }

    // Koin keys this by the Storage class, so any Storage lookup, whatever its type argument, gets
    // this one instance built for StorageKeys.
    single<Storage<*>> {
        get<StorageProvider>().create<StorageKeys>()
    }

    // Settings files are named after the application id.
    single<SettingsStorageFileNamePrefix> {
        // Taken from androidContext(), so the prefix changes when the application id does and
        // existing settings files would no longer match.
        SettingsStorageFileNamePrefix.create(androidContext().packageName)
    }

    // The prefix is unwrapped to its value here, so SettingsStorageImpl takes the plain value.
    single<SettingsStorageImpl> {
        SettingsStorageImpl(
            context = androidContext(),
            dataStoreFactory = get(),
            namePrefix = get<SettingsStorageFileNamePrefix>().value
        )
    }

    // Depends on SecureStorageImpl as well as the DataStore factory, so resolving persistent
    // storage also builds secure storage.
    single<PersistentStorageImpl> {
        PersistentStorageImpl(
            dataStoreFactory = get(),
            secureStorageImpl = get(),
        )
    }

    // The local, cache and offline storages each wrap one DAO from the same Room database.
    single<LocalDataStorageImpl> {
        LocalDataStorageImpl(
            localDataStorageDao = get()
        )
    }

    // Combines the encrypted preferences provider, the Android context and the SecurityHelper
    // defined at the end of this module.
    single<SecureStorageImpl> {
        SecureStorageImpl(
            encryptedSharedPreferencesProvider = get(),
            context = androidContext(),
            securityHelper = get()
        )
    }

    single<CacheStorageImpl> {
        CacheStorageImpl(
            cacheStorageDao = get()
        )
    }

    single<OfflineStorageImpl> {
        OfflineStorageImpl(
            offlineStorageDao = get()
        )
    }

    // One encrypted preferences provider, shared by everything that resolves it.
    single<EncryptedSharedPreferencesProvider> {
        EncryptedSharedPreferencesProvider(context = androidContext())
    }

    // androidApplication() needs the container's context to be an Application; a plain Context
    // fails here.
    single<PreferencesDataStoreFactory> {
        PreferencesDataStoreFactory(androidApplication())
    }

    // One database instance serves every DAO below, so they share its connections and
    // transactions.
    single<BrivivioDatabase> {
        provideDatabase(androidContext())
    }

    // Each DAO binding takes the database singleton and asks it for one DAO.
    single<LocalDataStorageDao> {
        provideLocalDataStorageDao(get())
    }

    single<OfflineStorageDao> {
        provideOfflineStorageDao(get())
    }

    single<CacheStorageDao> {
        provideCacheStorageDao(get())
    }

    single<ImageGuidUrlStorageDao> {
        provideImageGuidUrlStorageDao(get())
    }

    // Takes the Android context and the Dispatchers.
    single<DeviceRootChecker> {
        DeviceRootCheckerImpl(applicationContext = androidContext(), dispatchers = get<Dispatchers>())
    }

    // Needs an Application for the same reason as the DataStore factory above.
    single<ApiEnvironmentRepository> {
        ApiEnvironmentRepositoryImpl(
            application = androidApplication()
        )
    }

    // The singleton holds whatever selectedApiEnvironment returns at first lookup and never reads
    // it again, so a later change of selection is not reflected here.
    single<ApiEnvironment> {
        get<ApiEnvironmentRepository>().selectedApiEnvironment
    }

    // The cookie jar needs UserSessionRepository, so building the Coil loader also builds the
    // session repository.
    single<PctyImageLoadingCookieJar> {
        PctyImageLoadingCookieJar(
            userSessionRepository = get()
        )
    }

    // AppRunIdProvider is an object, so this binding always returns that one object.
    single<AppRunIdProvider> { AppRunIdProvider }

    // Uses the Retrofit instance registered for the legacy API
    single<HateoasApiHandler> {
        // Resolved with named<LegacyApi>(), the same key as the legacy Retrofit definition.
        HateoasApiHandler(
            get<Retrofit>(qualifier = named<LegacyApi>())
        )
    }

    // Built from the Android context alone.
    single<SecurityHelper> {
        SecurityHelperImpl(androidContext())
    }
}

/**
 * Modules load in this order: core, build provider, Datadog, storage, API. Callers replace the two
 * defaults by passing their own module bodies, which are applied to fresh empty modules here.
 */
fun Injector.registerCoreDataModule(
    createDataDogInitializerDependency: InjectorModule.() -> Unit = InjectorModule::createDefaultDataDogInitializerDependency,
    createAndroidBuildProviderDependency: InjectorModule.() -> Unit = InjectorModule::createDefaultAndroidBuildProviderDependency,
) {
    modules(createCoreDataDependencies())
    modules(module { createAndroidBuildProviderDependency() })
    modules(module { createDataDogInitializerDependency() })
    modules(createStorageDependencies())
    modules(createApiDataDependencies())
}

/**
 * Delegates entirely to MoshiFactory; nothing from the container is used.
 */
private fun provideMoshi(): Moshi = MoshiFactory().create()

/**
 * Builds an image loader with its own OkHttpClient, not derived from the base client, so image
 * requests skip the correlation, trace and retry interceptors, the base HTTP cache and the shared
 * dispatcher. Images are cached on disk under cacheDir/image-cache instead.
 */
private fun provideCoilImageLoading(
    context: Context,
    pctyImageLoadingInterceptor: AuthInterceptor,
    pctyImageLoadingCookieJar: PctyImageLoadingCookieJar,
    timeProvider: TimeProvider,
    pctyClientAndUserAgentInterceptor: PctyClientAndUserAgentInterceptor,
): coil3.ImageLoader =
    coil3.ImageLoader.Builder(context)
        .bitmapFactoryExifOrientationStrategy(ExifOrientationStrategy.RESPECT_PERFORMANCE)
        .logger(null)
        .diskCache(
            DiskCache
                .Builder()
                .directory(File(context.cacheDir, "image-cache"))
                .maxSizeBytes(50.megabytes.inWholeBytes)
                .build(),
        )
        .crossfade(false)
        .allowRgb565(true)
        .components {
            // Registers the OkHttp fetcher for coil3.Uri data. Auth and the user-agent are network
            // interceptors here, so they apply to every network request, redirects included, and
            // cookies come from the session-backed jar. CacheControlCacheStrategy reads the
            // current time from TimeProvider, so cache freshness follows that clock.
            add(
                factory = OkHttpNetworkFetcherFactory(
                    callFactory = {
                        OkHttpClient.Builder()
                            .addNetworkInterceptor(pctyClientAndUserAgentInterceptor)
                            .addNetworkInterceptor(pctyImageLoadingInterceptor)
                            .addNetworkInterceptor(
                                GetImageByImageFileKeyCacheControlInterceptor(),
                            )
                            .cookieJar(pctyImageLoadingCookieJar)
                            .addDebugLoggingInterceptor()
                            .build()
                    },
                    cacheStrategy = { CacheControlCacheStrategy { timeProvider.getInstant() } },
                ),
                type = Uri::class,
            )
        }
        .build()

/**
 * Shared by DataDogInitializerImpl and other CoroutineScope consumers.
 */
private fun provideDefaultCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

// region: DatabaseProviders
private fun provideDatabase(context: Context): BrivivioDatabase =
    Room.databaseBuilder(context, BrivivioDatabase::class.java, "brivivio_android_database")
        .fallbackToDestructiveMigration()
        .build()

private fun provideLocalDataStorageDao(database: BrivivioDatabase): LocalDataStorageDao =
    database.getLocalDataStorageDao()

private fun provideOfflineStorageDao(database: BrivivioDatabase): OfflineStorageDao =
    database.getOfflineStorageDao()

private fun provideCacheStorageDao(database: BrivivioDatabase): CacheStorageDao =
    database.getCacheStorageDao()

private fun provideImageGuidUrlStorageDao(database: BrivivioDatabase): ImageGuidUrlStorageDao =
    database.getImageGuidUrlStorageDao()
// endregion

fun provideBaseOkHttpClient(
    context: Context,
    logRepository: LogRepository,
    retryPolicyProvider: RetryPolicyBehaviourProvider,
    correlationIdInterceptor: CorrelationIdInterceptor,
    pctyClientAndUserAgentInterceptor: PctyClientAndUserAgentInterceptor,
): OkHttpClient = OkHttpClient.Builder()
    .addInterceptor(correlationIdInterceptor)
    .addInterceptor(StartTraceInterceptor())
    .addInterceptor(RetryInterceptor(retryPolicyProvider))
    .addInterceptor(CompleteTraceInterceptor(retryPolicyProvider))
    .addNetworkInterceptor(pctyClientAndUserAgentInterceptor)
    .addNetworkInterceptor(KrakenDErrorInterceptor(retryPolicyProvider))
    .addNetworkInterceptor(HttpLoggingInterceptor(logRepository))
    .addDebugLoggingInterceptor()
    .dispatcher(
        Dispatcher().apply {
            // OkHttp's default per-host cap is 5; raising it to 64 lets one host use all the
            // slots. Clients derived with newBuilder share this Dispatcher, so the limit of 64
            // covers the base, authenticated and both Retrofit clients combined.
            maxRequestsPerHost = 64
            maxRequests = 64
        },
    )
    .cache(Cache(directory = File(context.cacheDir, "http-cache"), maxSize = 50.megabytes.inWholeBytes))
    .retryOnConnectionFailure(false)
    .readTimeout(60, TimeUnit.SECONDS)
    .connectTimeout(60, TimeUnit.SECONDS)
    .writeTimeout(60, TimeUnit.SECONDS)
    .build()

/**
 * Derives a client from okHttpClient, appends the given application interceptors, and wraps it in
 * a Retrofit that uses two converter factories.
 */
fun provideRetrofit(
    converterFactory: Converter.Factory,
    okHttpClient: OkHttpClient,
    interceptors: List<Interceptor>,
): Retrofit {
    // newBuilder keeps the source client's interceptors, so the ones added here come after
    // CompleteTraceInterceptor in the chain and therefore run inside the retry and trace
    // interceptors.
    val client =
        okHttpClient
            .newBuilder()
            .apply {
                // Added in list order, so AuthInterceptor runs before EmergencyStatusInterceptor
                // on the way out and after it on the way back.
                interceptors.forEach { interceptor ->
                    addInterceptor(interceptor)
                }
            }
            .addNetworkInterceptor(GetImageByImageFileKeyCacheControlInterceptor())
            .build()

    // Retrofit asks converter factories in the order they were added, so
    // KrakenDResponseConverterFactory gets the first chance at every type and the given factory
    // handles whatever it declines. Retrofit requires the base URL to end in "/", and relative
    // endpoint paths resolve against it.
    return Retrofit.Builder()
        .baseUrl("https://base.url/")
        .addConverterFactory(KrakenDResponseConverterFactory())
        .client(client)
        .addConverterFactory(converterFactory)
        .build()
}

// Drops body logging to headers only for multipart and binary uploads.
@Suppress("LoggingNotDebugAware")
private fun debugLoggingIntercept(
    logging: okhttp3.logging.HttpLoggingInterceptor,
    newLevel: okhttp3.logging.HttpLoggingInterceptor.Level,
    chain: Interceptor.Chain,
): Response {
    // The level is set on the logging instance passed in, so it persists after this request. A
    // request without a body or content type leaves whatever level the previous request set.
    val request = chain.request()
    val requestBody = request.body
    val contentType = requestBody?.contentType()?.toString()
    if (contentType != null) {
        // For example, "multipart/form-data; boundary=x" or "application/octet-stream" select
        // HEADERS, while "application/json" selects newLevel. The matching ignores case.
        if (contentType.contains("multipart/", ignoreCase = true) ||
            contentType.contains("octet-stream", ignoreCase = true)
        ) {
            logging.level = okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS
        } else {
            logging.level = newLevel
        }
    }
    return chain.proceed(request)
}

fun OkHttpClient.Builder.addDebugLoggingInterceptor(): OkHttpClient.Builder = this

/**
 * Marked createdAtStart, so the container builds it eagerly at start and resolves all its
 * dependencies then, not on first use; it reads selectedApiEnvironment directly, not through the
 * ApiEnvironment binding.
 */
private fun InjectorModule.createDefaultDataDogInitializerDependency() {
    single<DataDogInitializerImpl>(createdAtStart = true) {
        DataDogInitializerImpl(
            this.androidContext(),
            get<AndroidUuidProvider>(),
            get<ApiEnvironmentRepository>().selectedApiEnvironment,
            get<UserSessionRepository>(),
            get<CoroutineScope>(),
            get<AppRunIdProvider>(),
            get<WebViewVersionProvider>(),
            get<DeviceRootChecker>(),
            get<GetCurrentCompanyCodeFlowUseCase>(),
        )
    } bind DataDogInitializer::class
}

/**
 * The default binding registers AndroidBuildProviderImpl under its own class and under
 * AndroidBuildProvider.
 */
private fun InjectorModule.createDefaultAndroidBuildProviderDependency() {
    single {
        AndroidBuildProviderImpl()
    } bind AndroidBuildProvider::class
}
