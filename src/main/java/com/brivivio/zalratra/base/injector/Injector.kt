/*
 * Defines the dependency container contract and companion helpers that create and look up named
 * Koin scopes. The global and active-session scopes use fixed ids. Each createUserSessionScope
 * call increments a shared counter and builds a new id, so successive calls give "userSession-1",
 * "userSession-2" and so on. The composable lookups rebuild the id from the counter's current
 * value, so they find the most recently created user session scope. Before any user scope has been
 * created, they look up "userSession-0".
 */
package com.brivivio.zalratra.base.injector

import androidx.compose.runtime.Composable
import org.koin.compose.getKoin
import org.koin.core.KoinApplication
import org.koin.core.scope.Scope

interface Injector {
    val koinApp: KoinApplication
    val userSessionScope: Scope
    val globalScope: Scope
    suspend fun clearUserSessionInstances()
    suspend fun clearActiveSessionInstances()

    /**
     * Returns an Injector, so several registrations can be chained.
     */
    fun modules(
        module: InjectorModule,
        instanceScope: InstanceScope = InstanceScope.Global
    ): Injector

    companion object {
        private const val USER_SESSION_SCOPE_ID: String = "userSession"
        private const val GLOBAL_SCOPE_ID: String = "global"

        private val globalQualifier: ScopeQualifier = ScopeQualifier("global")
        private val activeSessionQualifier = ScopeQualifier("activeSession")
        private val userSessionQualifier: ScopeQualifier = ScopeQualifier("userSession")

        /**
         * Starts at 0 and is only ever incremented, so the first user scope id ends in 1.
         */
        private var userCounter = 0

        internal fun KoinApplication.createGlobalScope(): Scope {
            return koin.createScope(
                scopeId = GLOBAL_SCOPE_ID,
                qualifier = globalQualifier
            )
        }

        internal fun KoinApplication.createActiveSessionScope(): Scope {
            // The scope id is taken from the qualifier's own id, which is a fixed value.
            return koin.createScope(
                scopeId = activeSessionQualifier.id,
                qualifier = activeSessionQualifier
            )
        }

        internal fun KoinApplication.createUserSessionScope(): Scope {
            return koin.createScope(
                scopeId = getUserSessionScopeId(++userCounter),
                qualifier = userSessionQualifier
            )
        }

        /**
         * For example, a counter of 3 gives "userSession-3".
         */
        fun getUserSessionScopeId(counter: Int): String {
            return "$USER_SESSION_SCOPE_ID-${counter}"
        }

        @Composable
        fun getUserSessionScope(): Scope {
            // Uses the counter as it stands without incrementing it, so the lookup matches the
            // last created user scope.
            return getKoin()
                .getScope(scopeId = getUserSessionScopeId(userCounter))
        }

        @Composable
        fun getGlobalScope(): Scope {
            return getKoin()
                .getScope(scopeId = GLOBAL_SCOPE_ID)
        }

        /**
         * Property form of [getUserSessionScope], for composables that pick a scope inline.
         */
        val userSessionScope: Scope
            @JvmName("userSessionScope")
            @Composable
            get() = getUserSessionScope()

        /**
         * Property form of [getGlobalScope].
         */
        val globalScope: Scope
            @JvmName("globalScope")
            @Composable
            get() = getGlobalScope()
    }
}
