/*
 * Builds one injector with an app-wide single, a UserSession single and an ActiveSession single,
 * then checks which instances ScopeHandler renews. Clearing the active session should swap only
 * the ActiveSession object. Clearing the user session should swap both session objects, close the
 * old userSessionScope and give the injector a new one. The remaining tests cover a
 * UserSessionSingleton made through getSingleOf, and a view model whose SessionData comes from a
 * scope added on the user session.
 */
package com.brivivio.zalratra.base.injector

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionScopesTest {

    private class AppWide
    private class UserData
    private class CompanyData
    private class SessionData : UserSessionScope
    private class SessionViewModel(val data: SessionData) : ViewModel()
    private class SessionSingleton : UserSessionSingleton

    private val injector = injector {
        modules(module { single { AppWide() } })
        modules(module { single { UserData() } }, InstanceScope.UserSession)
        modules(module { single { CompanyData() } }, InstanceScope.ActiveSession)
    }

    /**
     * Resolves through the injector's Koin on every call, so a second call after a clear shows
     * whether the instance was renewed.
     */
    private inline fun <reified T : Any> instance(): T = injector.koinApp.koin.get()

    @Test
    fun `clearing the active session renews only its own instances`() {
        val appWide = instance<AppWide>()
        val user = instance<UserData>()
        val company = instance<CompanyData>()

        runBlocking { ScopeHandler(injector).clearActiveSessionInstances() }

        assertSame(appWide, instance<AppWide>())
        assertSame(user, instance<UserData>())
        assertNotSame(company, instance<CompanyData>())
    }

    @Test
    fun `signing out renews user and active session instances and keeps app-wide ones`() {
        val appWide = instance<AppWide>()
        val user = instance<UserData>()
        val company = instance<CompanyData>()
        // Kept so that after the clear the test can check this scope was closed and replaced, not
        // just emptied.
        val oldUserScope = injector.userSessionScope

        runBlocking { ScopeHandler(injector).clearUserSessionInstances() }

        assertSame(appWide, instance<AppWide>())
        assertNotSame(user, instance<UserData>())
        assertNotSame(company, instance<CompanyData>())
        assertTrue(oldUserScope.closed)
        assertNotSame(oldUserScope, injector.userSessionScope)
    }

    @Test
    fun `signing out renews a user session singleton the injector made on first use`() {
        // Made on first use through getSingleOf; the same call after the clear must yield a
        // different object.
        val singleton = injector.getSingleOf(::SessionSingleton)

        runBlocking { ScopeHandler(injector).clearUserSessionInstances() }

        assertNotSame(singleton, injector.getSingleOf(::SessionSingleton))
    }

    @Test
    fun `a view model's user session dependency comes from the user session scope`() {
        // Adds a scoped SessionData under the userSession qualifier before the view model is
        // built.
        injector.modules(
            module { scope<SessionData>(ScopeQualifier("userSession")) { scoped { SessionData() } } },
            InstanceScope.UserSession,
        )

        val viewModel = injector.unitTestViewModelOf(::SessionViewModel)

        // The view model's dependency must be the very object the user session scope hands out.
        assertSame(injector.userSessionScope.get<SessionData>(), viewModel.data)
    }
}
