/*
 * Registers two lazily created singletons with the injector: a Retrofit-generated BadgesApi client
 * and a BadgeCountRepositoryImpl exposed under the BadgeCountRepository type. The client is built
 * from a qualified Retrofit instance. The repository receives that client and a MenuRepository,
 * both resolved from the same container when the repository is first requested.
 */
package com.brivivio.zalratra.badgesimpl.di

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.badgesimpl.BadgeCountRepositoryImpl
import com.brivivio.zalratra.badgesimpl.remote.BadgesApi
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.repository.MenuRepository
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

fun Injector.registerBadgesKoinModule(instanceScope: InstanceScope) {
    modules(
        module {
            InjectorModuleDefinition(
                module.single<BadgesApi> {
                    // The Retrofit instance is picked by the API family the service belongs to
                    val qualifier = when {
                        // Api is checked first, so an interface extending both Api and LegacyApi
                        // gets the Api-qualified Retrofit; matching neither throws
                        // IllegalArgumentException when the singleton is first resolved.
                        Api::class.isSuperclassOf(BadgesApi::class) -> TypeQualifier(Api::class)
                        LegacyApi::class.isSuperclassOf(BadgesApi::class) -> TypeQualifier(LegacyApi::class)
                        else -> throw IllegalArgumentException(
                            "Unsupported API type: " + BadgesApi::class.simpleName +
                                ". Only Api and LegacyApi are supported."
                        )
                    }
                    // create builds the interface implementation from BadgesApi's Retrofit
                    // annotations.
                    get<Retrofit>(qualifier).let { it.create(BadgesApi::class.java) }
                }
            )

            InjectorModuleDefinition(
                module.single {
                    BadgeCountRepositoryImpl(
                        get<BadgesApi>(),
                        get<MenuRepository>()
                    )
                }
            ).bind(BadgeCountRepository::class)
        },
        instanceScope
    )
}
