package com.brivivio.zalratra.coredata.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.androidApplication
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.AppRunIdProvider
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.local.database.CacheStorageDao
import com.brivivio.zalratra.coredata.local.database.ImageGuidUrlStorageDao
import com.brivivio.zalratra.coredata.local.database.LocalDataStorageDao
import com.brivivio.zalratra.coredata.local.database.OfflineStorageDao
import com.brivivio.zalratra.coredata.local.database.BrivivioDatabase
import com.brivivio.zalratra.coredata.remote.HateoasApiHandler
import com.brivivio.zalratra.coredata.remote.PctyImageLoadingCookieJar
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepositoryImpl
import com.brivivio.zalratra.coredata.serialization.MoshiFactory
import com.brivivio.zalratra.coredata.storage.SettingsStorageFileNamePrefix
import com.brivivio.zalratra.coredata.storage.Storage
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
import com.brivivio.zalratra.coredata.utils.DeviceRootChecker
import com.brivivio.zalratra.coredata.utils.DeviceRootCheckerImpl
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/**
 * Storage, database and environment definitions. Every entry is a single, created lazily on first
 * request and reused afterwards.
 */
private fun createStorageDependencies(): InjectorModule = module {

    // The hub takes each storage by its concrete Impl type, so those types must stay registered
    // under the Impl class rather than an interface, or these lookups fail.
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

    single<StorageProvider> {
        StorageProviderImpl(
            dispatchers = get<Dispatchers>(),
            storageHub = get<StorageHub>()
        )
    }

    // The provider's create() runs only once, so every consumer of Storage shares the same
    // instance.
    single<Storage> {
        get<StorageProvider>().create()
    }

    single<SettingsStorageImpl> {
        SettingsStorageImpl(
            applicationContext = androidContext(),
            preferencesDataStoreFactory = get(),
            fileNamePrefix = get<SettingsStorageFileNamePrefix>()
        )
    }

    single<PersistentStorageImpl> {
        PersistentStorageImpl(
            preferencesDataStoreFactory = get(),
            secureStorage = get(),
        )
    }

    single<LocalDataStorageImpl> {
        LocalDataStorageImpl(
            localDataStorageDao = get()
        )
    }

    single<SecureStorageImpl> {
        SecureStorageImpl(
            encryptedSharedPreferencesProvider = get(),
            applicationContext = androidContext(),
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
            offlineDao = get()
        )
    }

    single<EncryptedSharedPreferencesProvider> {
        EncryptedSharedPreferencesProvider(applicationContext = androidContext())
    }

    single<PreferencesDataStoreFactory> {
        PreferencesDataStoreFactory(androidApplication())
    }

    // One database instance backs all the DAO definitions below, which each pull it through get().
    single<BrivivioDatabase> {
        provideDatabase(androidContext())
    }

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

    single<DeviceRootChecker> {
        DeviceRootCheckerImpl(applicationContext = androidContext(), dispatchers = get<Dispatchers>())
    }

    single<ApiEnvironmentRepository> {
        ApiEnvironmentRepositoryImpl(
            context = androidApplication()
        )
    }

    // Resolved once, on first request, and then kept for the life of the container. A later change
    // of the selected environment in the repository does not reach this already-created instance.
    single<ApiEnvironment> {
        get<ApiEnvironmentRepository>().getSelectedApiEnvironment()
    }

    single<PctyImageLoadingCookieJar> {
        PctyImageLoadingCookieJar(
            userSessionRepository = get()
        )
    }

    // AppRunIdProvider is an object, so this exposes that same object rather than building a new
    // one.
    single<AppRunIdProvider> { AppRunIdProvider }

    // Uses the Retrofit instance registered for the legacy API
    single<HateoasApiHandler> {
        HateoasApiHandler(
            get<Retrofit>(qualifier = named<LegacyApi>())
        )
    }

    single<SecurityHelper> {
        SecurityHelperImpl(androidContext())
    }
}

/**
 * Registers the core data definitions with the injector. The two hook parameters default to the
 * standard build-provider and DataDog initializer definitions. A caller can pass other lambdas to
 * register different ones, each wrapped in its own module.
 */
fun Injector.registerCoreDataModule(
    createDataDogInitializerDependency: InjectorModule.() -> Unit = InjectorModule::createDefaultDataDogInitializerDependency,
    createAndroidBuildProviderDependency: InjectorModule.() -> Unit = InjectorModule::createDefaultAndroidBuildProviderDependency,
) {
    // Order of registration: core data first, then the two replaceable hooks, then storage and API
    // definitions.
    modules(createCoreDataDependencies())
    modules(module { createAndroidBuildProviderDependency() })
    modules(module { createDataDogInitializerDependency() })
    modules(createStorageDependencies())
    modules(createApiDataDependencies())
}

private fun provideMoshi(): Moshi = MoshiFactory().create()
