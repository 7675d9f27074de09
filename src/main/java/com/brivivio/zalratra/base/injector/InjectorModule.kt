/*
 * Wraps one Koin Module in a small registration API for singletons, factories, ViewModels, workers
 * and scopes. Each helper forwards its reified type, qualifier and definition lambda to the
 * matching Koin DSL call on the shared `module` field. single and factory return the resulting
 * Koin definition inside an InjectorModuleDefinition.
 */
package com.brivivio.zalratra.base.injector

import androidx.lifecycle.ViewModel
import androidx.work.ListenableWorker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import org.koin.dsl.bind

class InjectorModule(
    createdAtStart: Boolean = false,
) {
    val module = Module(createdAtStart)

    inline fun <reified T> single(
        qualifier: Qualifier? = null,
        createdAtStart: Boolean = false,
        noinline definition: Definition<T>,
    ): InjectorModuleDefinition<T> {
        // With createdAtStart true, Koin builds this singleton eagerly when the module starts
        // instead of on first lookup.
        val koinDefinition = module.single(qualifier, createdAtStart, definition)
        return InjectorModuleDefinition(koinDefinition)
    }

    inline fun <reified T> factory(
        qualifier: Qualifier? = null,
        noinline definition: Definition<T>,
    ): InjectorModuleDefinition<T> {
        val koinDefinition = module.factory(qualifier, definition)
        return InjectorModuleDefinition(koinDefinition)
    }

    inline fun <reified T : ViewModel> viewModel(
        qualifier: Qualifier? = null,
        noinline definition: Definition<T>,
    ) {
        val koinDefinition = module.viewModel(
            qualifier,
            definition = definition,
        )
        InjectorModuleDefinition(koinDefinition)
    }

    // Registered as a factory bound to this scope's qualifier
    inline fun <reified T: ViewModel> ScopeDSL.viewModel(
        qualifier: Qualifier? = null,
        noinline definition: Definition<T>,
    ) {
        // Uses the scope's plain factory, so each lookup inside a scope instance builds a fresh
        // ViewModel.
        this.factory(
            qualifier,
            definition = definition,
        )
    }

    inline fun <reified T: ListenableWorker> worker(
        qualifier: Qualifier = named<T>(),
        noinline definition: Definition<T>,
    ) {
        // Binding ListenableWorker adds the supertype as a lookup key; the type-based default
        // qualifier keeps different workers apart under it.
        module.factory(qualifier, definition).bind(ListenableWorker::class)
    }

    inline fun <reified T : Any> scope(
        qualifier: Qualifier = named<T>(),
        noinline scopeDeclaration: ScopeDSL.() -> Unit,
    ) {
        // With no explicit qualifier, the scope is keyed by T's type.
        module.scope(qualifier, scopeSet = scopeDeclaration)
    }
}
