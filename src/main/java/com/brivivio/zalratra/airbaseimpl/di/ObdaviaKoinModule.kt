/*
 * Registers the Obdavia feature's dependencies with the app's injector. Repositories, use cases
 * and providers are shared singletons, native-call handlers and helpers are factories, and three
 * view models are also registered. Interface bindings let callers ask for the domain type and
 * receive the data-layer implementation. Constructor-reference registrations resolve each
 * parameter by type from any module loaded into the same injector, so every constructor dependency
 * must be registered somewhere before that type is first requested. The function at the end lists
 * ObdaviaRoute as the navigation-argument class for this feature.
 */
package com.brivivio.zalratra.airbaseimpl.di

import android.content.Context
import com.brivivio.zalratra.obdavia.ObdaviaClearDataUseCase
import com.brivivio.zalratra.obdavia.ObdaviaPreloadUseCase
import com.brivivio.zalratra.obdavia.ObdaviaScreenProvider
import com.brivivio.zalratra.obdavia.IsObdaviaOnlyUserUseCase
import com.brivivio.zalratra.airbaseimpl.ObdaviaApplication
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaEntryModeRepositoryImpl
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaEventRepositoryImpl
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaPerformanceTrackerImpl
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaSecretKeyProvider
import com.brivivio.zalratra.airbaseimpl.data.ObdaviaSessionManagerImpl
import com.brivivio.zalratra.airbaseimpl.data.UserActionRepositoryImpl
import com.brivivio.zalratra.airbaseimpl.data.handlers.ObdaviaNativeCallHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.AppIsReadyHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.CallApiHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.EnterSteppedUpAreaHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.LaunchFeatureHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.LogActionHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.MeasurementPointsTracker
import com.brivivio.zalratra.airbaseimpl.data.handlers.NavigateBackHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.OpenFileHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.PasteIntoClipboardActionHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.PickFileHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.PickFromGalleryHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.StorageHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.TakePhotoHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.TrackEventHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.VibrateHandler
import com.brivivio.zalratra.airbaseimpl.data.handlers.image.ImageProcessor
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaEntryModeRepository
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaEventRepository
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaPerformanceTracker
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaSessionManager
import com.brivivio.zalratra.airbaseimpl.domain.ReactNativeManager
import com.brivivio.zalratra.airbaseimpl.domain.UserActionRepository
import com.brivivio.zalratra.airbaseimpl.domain.usecase.ObdaviaClearDataUseCaseImpl
import com.brivivio.zalratra.airbaseimpl.domain.usecase.ObdaviaPreloadUseCaseImpl
import com.brivivio.zalratra.airbaseimpl.domain.usecase.GetObdaviaHomeDataUseCase
import com.brivivio.zalratra.airbaseimpl.domain.usecase.IsObdaviaOnlyUserUseCaseImpl
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaHomeViewModel
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaProfileViewModel
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaScreenProviderImpl
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaViewModel
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaConstantsProvider
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaSecureStorageFileProvider
import com.brivivio.zalratra.base.PctyDispatchers
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.corepresentation.vibrator.VibratorProvider
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit
import kotlin.reflect.KClass

/**
 * All definitions go into one module. Resolution happens only when a type is requested, so the
 * order of definitions here does not matter, and a missing dependency fails only when something
 * first asks for it.
 */
fun Injector.registerObdaviaKoinModule() {
    modules(
        module {
            // The cast throws ClassCastException on first resolution if the application context is
            // not an ObdaviaApplication, so this module must only be loaded by that application.
            single<ObdaviaApplication> { androidContext() as ObdaviaApplication }
            // Each singleton is created on first request and then reused, so any state it holds,
            // such as session or entry-mode data, lasts as long as the container. bind adds the
            // interface as a second lookup key for that same instance.
            singleOf(::UserActionRepositoryImpl) bind UserActionRepository::class
            singleOf(::ObdaviaClearDataUseCaseImpl) bind ObdaviaClearDataUseCase::class
            singleOf(::ObdaviaSessionManagerImpl) bind ObdaviaSessionManager::class
            singleOf(::ObdaviaEntryModeRepositoryImpl) bind ObdaviaEntryModeRepository::class
            singleOf(::ObdaviaPerformanceTrackerImpl) bind ObdaviaPerformanceTracker::class
            singleOf(::ObdaviaPreloadUseCaseImpl) bind ObdaviaPreloadUseCase::class
            // These two have no bind, so callers must request the concrete classes themselves.
            singleOf(::ObdaviaConstantsProvider)
            singleOf(::ObdaviaSecureStorageFileProvider)
            singleOf(::ObdaviaEventRepositoryImpl) bind ObdaviaEventRepository::class
            // This is built by hand because its second argument must be the dispatcher qualified
            // by PctyDispatchers.IO, which a constructor reference would not select. The first
            // argument is resolved by type alone.
            single { ReactNativeManager(get(), get(named(PctyDispatchers.IO))) }
            // A factory builds a new instance on every resolution, so any state held by these
            // handlers is never shared between callers.
            factoryOf(::AppIsReadyHandler)
            factoryOf(::ObdaviaNativeCallHandler)
            factoryOf(::ObdaviaSecretKeyProvider)
            factoryOf(::ObdaviaScreenProviderImpl) bind ObdaviaScreenProvider::class
            // This is a single, unlike the other handlers, so one instance is reused. Its Retrofit
            // is the one registered under a TypeQualifier of LegacyApi, not the unqualified one,
            // so that qualified Retrofit must exist in the graph or resolution throws.
            single {
                CallApiHandler(
                    get<Retrofit>(TypeQualifier(LegacyApi::class)),
                    get<Context>(),
                )
            }
            factoryOf(::EnterSteppedUpAreaHandler)
            factoryOf(::GetObdaviaHomeDataUseCase)
            // This is hand-built for the same reason as ReactNativeManager: the IO-qualified
            // dispatcher has to be picked explicitly. It is a factory, so each caller gets its own
            // processor.
            factory { ImageProcessor(get<Context>(), get(named(PctyDispatchers.IO))) }
            // Because this is a factory with bind, every request for IsObdaviaOnlyUserUseCase
            // builds a new implementation.
            factoryOf(::IsObdaviaOnlyUserUseCaseImpl) bind IsObdaviaOnlyUserUseCase::class
            factoryOf(::LaunchFeatureHandler)
            factoryOf(::LogActionHandler)
            factoryOf(::MeasurementPointsTracker)
            factoryOf(::NavigateBackHandler)
            factoryOf(::OpenFileHandler)
            factoryOf(::PasteIntoClipboardActionHandler)
            factoryOf(::PickFileHandler)
            factoryOf(::PickFromGalleryHandler)
            factoryOf(::StorageHandler)
            factoryOf(::TakePhotoHandler)
            factoryOf(::TrackEventHandler)
            factoryOf(::VibrateHandler)
            // VibratorProvider comes from the shared presentation package but is registered here,
            // so it can be resolved whenever this module is loaded.
            factoryOf(::VibratorProvider)
            // View models are held by their owning screen, so an instance is shared only while
            // that owner is alive.
            viewModelOf(::ObdaviaHomeViewModel)
            viewModelOf(::ObdaviaProfileViewModel)
            viewModelOf(::ObdaviaViewModel)
        },
    )
}

/**
 * Only ObdaviaRoute is returned.
 */
fun obdaviaInjectedParamClasses(): List<KClass<*>> = listOf(
    ObdaviaRoute::class,
)
