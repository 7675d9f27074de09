/*
 * Registers the welcome use cases with the injector, then the welcome data module, both under the
 * same instance scope. Each use-case factory gets a bound reference to one repository method:
 * marking the welcome screen shown, or the flow of its shown state. The private helper at the
 * bottom resolves the repository from the injector's user session scope or its global scope.
 */
package com.brivivio.zalratra.welcomedomain.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.welcomedata.di.registerWelcomeDataModule
import com.brivivio.zalratra.welcomedata.repository.WelcomeRepository
import com.brivivio.zalratra.welcomedomain.usecases.HasShownWelcomeScreenUseCase
import com.brivivio.zalratra.welcomedomain.usecases.MarkWelcomeScreenShownUseCase

fun Injector.registerWelcomeDomainModule(
    instanceScope: InstanceScope
) {
    modules(
        module {
            InjectorModuleDefinition(
                module.factory<MarkWelcomeScreenShownUseCase> {
                    MarkWelcomeScreenShownUseCase(
                        this@registerWelcomeDomainModule.welcomeRepository()::markWelcomeScreenShown
                    )
                }
            )
            InjectorModuleDefinition(
                module.factory<HasShownWelcomeScreenUseCase> {
                    HasShownWelcomeScreenUseCase(
                        this@registerWelcomeDomainModule.welcomeRepository()::hasShownWelcomeScreenFlow
                    )
                }
            )
        },
        instanceScope
    )

    // This runs after the domain modules are added, with the same instanceScope passed through.
    registerWelcomeDataModule(instanceScope)
}

// Resolves the repository from the user session scope or the global scope, depending on the requested class.
private fun Injector.welcomeRepository(): WelcomeRepository {
    val repositoryClass = WelcomeRepository::class
    return (if (repositoryClass is UserSessionScope) userSessionScope else globalScope)
        .get(repositoryClass, null, null)
}
