package com.brivivio.zalratra.coredata.di

import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.AuthInterceptor
import com.brivivio.zalratra.coredata.api.EmergencyStatusInterceptor
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.repository.CommunityRepository
import com.brivivio.zalratra.coredata.repository.CommunityRepositoryImpl
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.repository.LocationRepositoryImpl
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepositoryImpl

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.koin.core.qualifier.named

import retrofit2.Retrofit

private fun createApiDataDependencies(): InjectorModule {
    val module = module {
        // Each Retrofit instance uses the converter factory registered for its API type
        single<Retrofit>(named<LegacyApi>()) {
            // The interceptors are built inside each definition, so the two clients never share
            // AuthInterceptor or EmergencyStatusInterceptor instances.
            provideRetrofit(
                get(named<LegacyApi>()),
                get(),
                listOf(
                    AuthInterceptor(get(), get()),
                    EmergencyStatusInterceptor(get())
                )
            )
        }
        // Both Retrofit bindings share one type, so the named qualifiers keep them apart; without
        // them the two definitions would collide under the same key.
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
        single<CommunityRepository> { CommunityRepositoryImpl(get(), get()) }
        single<CoroutineScope> { provideDefaultCoroutineScope() }

        // EmptyCoroutineContext adds no dispatcher or job, so work using it keeps the caller's
        // context.
        single<CoroutineContext> { EmptyCoroutineContext }

        single<LocationRepository> { LocationRepositoryImpl(androidContext(), get()) }
        // The image loader gets its own AuthInterceptor tagged Auth.Coil, separate from the ones
        // in the API clients.
        single<coil3.ImageLoader> {
            provideCoilImageLoading(
                androidContext(),
                AuthInterceptor(get(), get(), Auth.Coil),
                get(),
                get(),
                get()
            )
        }
        // inject() passes a Lazy, so those three dependencies are resolved on first use rather
        // than when this singleton is created.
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
    return module
}

private fun createStorageDependencies(): InjectorModule {
    val module = module {
        storageDependencies()
    }
    return module
}
