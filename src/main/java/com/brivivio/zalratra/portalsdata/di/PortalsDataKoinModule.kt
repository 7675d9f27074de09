/*
 * Registers the portal data layer with the injector: one shared PortalApiHandler built from three
 * dependencies, the middle one being the Retrofit instance qualified by LegacyApi, plus two use
 * cases.
 */
package com.brivivio.zalratra.portalsdata.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.portalsdata.GetDownsizedBitmapFromResponseBodyUseCase
import com.brivivio.zalratra.portalsdata.PortalApiHandler
import com.brivivio.zalratra.portalsdata.ProcessImageResponseUseCase
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

fun Injector.registerPortalsDataModule() {
    modules(
        module {
            // single keeps one PortalApiHandler for every consumer; the two unqualified get()
            // calls resolve by the constructor's parameter types.
            single {
                PortalApiHandler(
                    get(),
                    // Retrofit instance configured for the legacy API
                    get<Retrofit>(TypeQualifier(LegacyApi::class)),
                    get(),
                )
            }
            factoryOf(::ProcessImageResponseUseCase)
            factoryOf(::GetDownsizedBitmapFromResponseBodyUseCase)
        }
    )
}
