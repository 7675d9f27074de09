/*
 * Registers the badge-count repository implementation with the injector under the caller's
 * instanceScope.
 */
package com.brivivio.zalratra.badgesimpl

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import org.koin.core.module.dsl.singleOf

fun Injector.registerBadgesKoinModule(instanceScope: InstanceScope) {
    modules(
        module {
            // singleOf creates one instance and resolves its constructor arguments from the
            // container, and bind also registers it as BadgeCountRepository.
            InjectorModuleDefinition(module.singleOf(::BadgeCountRepositoryImpl))
                .bind(BadgeCountRepository::class)
        },
        instanceScope
    )
}
