package com.brivivio.zalratra.base.injector

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Implementation of the [Injector] interface.
 *
 * This class initializes and manages the Koin dependency injection container, including scopes,
 * modules, and session lifecycle.
 */
internal class InjectorImpl : Injector {
    /**
     * Declared first because the scope properties below are built from this application during
     * construction, and Kotlin initializes properties in declaration order.
     */
    override val koinApp: KoinApplication = KoinApplication.init()

    override val globalScope: Scope = with(Injector) { koinApp.createGlobalScope() }

    private val userSessionModules = mutableSetOf<Module>()

    override var userSessionScope: Scope = createUserSessionScope()
        private set

    private val activeSessionModules = mutableSetOf<Module>()

    private var activeSessionScope: Scope = createActiveSessionScope()

    init {
        // Register this instance so it can be resolved as Injector
        koinApp.modules(
            module {
                // Resolving Injector returns this same instance, not a new one.
                single<Injector> { this@InjectorImpl } bind Injector::class
            }
        )
    }

    /**
     * Registers a new module with a specified [instanceScope].
     *
     * Modules tied to [UserSession] or [ActiveSession] are tracked and cleared appropriately.
     *
     * @param module The [InjectorModule] being added.
     * @param instanceScope The scope in which instances from this module will exist.
     * @return The current [Injector] instance for chaining.
     */
    override fun modules(module: InjectorModule, instanceScope: InstanceScope): Injector {
        registerModule(module.module, instanceScope)
        return this
    }

    private fun registerModule(module: Module, instanceScope: InstanceScope) {
        // Only the two session scopes are tracked, so modules in any other scope are never
        // unloaded or reloaded by the clear calls.
        when (instanceScope) {
            is InstanceScope.UserSession -> userSessionModules.add(module)
            is InstanceScope.ActiveSession -> activeSessionModules.add(module)
            else -> {}
        }
        // The module is loaded right away whatever its scope; tracking only decides whether later
        // clears reload it.
        koinApp.modules(module)
    }

    /**
     * Clears all instances registered in user session scope modules.
     *
     * This will rebuild the user session scope with fresh instances.
     */
    override suspend fun clearUserSessionInstances() {
        withContext(Dispatchers.Default) {
            // A snapshot list is passed, and the tracked set is kept, so the same modules are
            // reloaded next and can be cleared again later.
            koinApp.koin.unloadModules(userSessionModules.toList())
            // Reloading the unloaded definitions makes later lookups build new instances instead
            // of reusing the discarded ones.
            userSessionModules.forEach { koinApp.modules(it) }
            // The old scope is closed before it is replaced, so callers holding the previous
            // reference see a closed scope.
            userSessionScope.close()
            userSessionScope = createUserSessionScope()
        }
    }

    /**
     * Clears all instances registered in active session scope modules.
     *
     * This will rebuild the active session scope with fresh instances.
     */
    override suspend fun clearActiveSessionInstances() {
        withContext(Dispatchers.Default) {
            // Same unload, reload and replace order as the user session clear, applied to the
            // active session modules and scope.
            koinApp.koin.unloadModules(activeSessionModules.toList())
            activeSessionModules.forEach { koinApp.modules(it) }
            activeSessionScope.close()
            activeSessionScope = createActiveSessionScope()
        }
    }

    private fun createUserSessionScope(): Scope = with(Injector) { koinApp.createUserSessionScope() }

    private fun createActiveSessionScope(): Scope = with(Injector) { koinApp.createActiveSessionScope() }
}
