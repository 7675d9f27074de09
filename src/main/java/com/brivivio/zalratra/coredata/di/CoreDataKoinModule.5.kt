package com.brivivio.zalratra.coredata.di

import android.content.Context
import androidx.room.Room
import coil3.ImageLoader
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
import com.brivivio.zalratra.base.extensions.getInstant
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.logging.LogRepository
import com.brivivio.zalratra.coredata.AndroidBuildProvider
import com.brivivio.zalratra.coredata.AndroidBuildProviderImpl
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.AppRunIdProvider
import com.brivivio.zalratra.coredata.api.AuthInterceptor
import com.brivivio.zalratra.coredata.api.CorrelationIdInterceptor
import com.brivivio.zalratra.coredata.api.DataDogInitializer
import com.brivivio.zalratra.coredata.api.DataDogInitializerImpl
import com.brivivio.zalratra.coredata.api.GetImageByImageFileKeyCacheControlInterceptor
import com.brivivio.zalratra.coredata.api.HttpLoggingInterceptor
import com.brivivio.zalratra.coredata.api.KrakenDErrorInterceptor
import com.brivivio.zalratra.coredata.api.PctyClientAndUserAgentInterceptor
import com.brivivio.zalratra.coredata.api.retry.RetryInterceptor
import com.brivivio.zalratra.coredata.api.retry.RetryPolicyBehaviourProvider
import com.brivivio.zalratra.coredata.api.tracing.CompleteTraceInterceptor
import com.brivivio.zalratra.coredata.api.tracing.StartTraceInterceptor
import com.brivivio.zalratra.coredata.local.database.CacheStorageDao
import com.brivivio.zalratra.coredata.local.database.ImageGuidUrlStorageDao
import com.brivivio.zalratra.coredata.local.database.LocalDataStorageDao
import com.brivivio.zalratra.coredata.local.database.OfflineStorageDao
import com.brivivio.zalratra.coredata.local.database.BrivivioDatabase
import com.brivivio.zalratra.coredata.remote.KrakenDResponseConverterFactory
import com.brivivio.zalratra.coredata.remote.PctyImageLoadingCookieJar
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.utils.DeviceRootChecker
import com.brivivio.zalratra.coredata.utils.WebViewVersionProvider
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * allowRgb565 lets Coil decode images with no alpha channel at 2 bytes per pixel instead of 4.
 * Crossfade is disabled, so images appear without a fade.
 */
private fun provideCoilImageLoading(
    context: Context,
    pctyImageLoadingInterceptor: AuthInterceptor,
    pctyImageLoadingCookieJar: PctyImageLoadingCookieJar,
    timeProvider: TimeProvider,
    pctyClientAndUserAgentInterceptor: PctyClientAndUserAgentInterceptor,
): ImageLoader =
    ImageLoader.Builder(context)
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
            // Images use their own OkHttpClient with no OkHttp cache; caching is left to Coil's 50
            // MB disk cache. Network interceptors run only for real network calls, not for
            // responses served from cache, in order: client and user agent, auth, then cache
            // control.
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
 * SupervisorJob keeps one failing child coroutine from cancelling the scope and its siblings.
 */
private fun provideDefaultCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

// region: DatabaseProviders
private fun provideDatabase(context: Context): BrivivioDatabase =
    Room.databaseBuilder(context, BrivivioDatabase::class.java, "brivivio_android_database")
        .fallbackToDestructiveMigration()
        .build()

private fun provideLocalDataStorageDao(database: BrivivioDatabase): LocalDataStorageDao =
    database.localDataStorageDao

private fun provideOfflineStorageDao(database: BrivivioDatabase): OfflineStorageDao =
    database.offlineStorageDao

private fun provideCacheStorageDao(database: BrivivioDatabase): CacheStorageDao =
    database.cacheStorageDao

private fun provideImageGuidUrlStorageDao(database: BrivivioDatabase): ImageGuidUrlStorageDao =
    database.imageGuidUrlStorageDao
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
            // OkHttp's defaults allow 5 requests per host and 64 in total. Setting both to 64 lets
            // every concurrent call go to one host.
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

fun provideRetrofit(
    converterFactory: Converter.Factory,
    okHttpClient: OkHttpClient,
    interceptors: List<Interceptor>,
): Retrofit {
    // newBuilder keeps the base client's dispatcher, cache and connection pool. The extra
    // interceptors are appended after the base ones, so they run inside the correlation, trace and
    // retry interceptors. An empty list adds nothing.
    val client =
        okHttpClient
            .newBuilder()
            .apply {
                interceptors.forEach { interceptor ->
                    addInterceptor(interceptor)
                }
            }
            .addNetworkInterceptor(GetImageByImageFileKeyCacheControlInterceptor())
            .build()

    // Retrofit uses the first converter factory that accepts a type, so KrakenD responses are
    // handled before the injected converterFactory sees them. The base URL must end with "/" or
    // Retrofit rejects it.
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
    val request = chain.request()
    val requestBody = request.body
    val contentType = requestBody?.contentType()?.toString()
    // With no body or no content type the level is left as is, so the last level set on this
    // shared logging instance carries over to the next such request.
    if (contentType != null) {
        if (contentType.contains("multipart/", ignoreCase = true) ||
            contentType.contains("octet-stream", ignoreCase = true)
        ) {
            // Multipart and octet-stream bodies are binary and can be large, so only headers are
            // logged for them.
            logging.level = okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS
        } else {
            logging.level = newLevel
        }
    }
    return chain.proceed(request)
}

/**
 * Returns the builder unchanged, so every call site, including both clients here, gets no debug
 * logging interceptor from it.
 */
fun OkHttpClient.Builder.addDebugLoggingInterceptor(): OkHttpClient.Builder = this

private fun InjectorModule.createDefaultDataDogInitializerDependency() {
    // The selected API environment is read once, when this instance is built, so later changes to
    // the selection do not reach it.
    single<DataDogInitializerImpl>(createdAtStart = true) {
        DataDogInitializerImpl(
            this.androidContext(),
            get<AndroidUuidProvider>(),
            get<ApiEnvironmentRepository>().getSelectedApiEnvironment(),
            get<UserSessionRepository>(),
            get<CoroutineScope>(),
            get<AppRunIdProvider>(),
            get<WebViewVersionProvider>(),
            get<DeviceRootChecker>(),
            get<GetCurrentCompanyCodeFlowUseCase>(),
        )
    }.bind<DataDogInitializer>()
}

private fun InjectorModule.createDefaultAndroidBuildProviderDependency() {
    single {
        AndroidBuildProviderImpl()
    }.bind<AndroidBuildProvider>()
}
