package com.brivivio.zalratra.workflows

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.companylinksimpl.di.registerCompanyLinksModule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.tasksimpl.di.registerTasksModule
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.workflows.di.registerWorkflowsModule
import okhttp3.mockwebserver.MockWebServer

/**
 * The shared test start with core presentation and the part's three modules as
 * di/AllKoinModules registers them (company links in the active session, to-dos in the user
 * session, workflows unscoped), for a signed-in supervisor. The bindings that the menu
 * and AI-assistant parts give are plain stand-ins here; the menu grants the claims in
 * [grantedClaims] and the assistant is hidden.
 */
object WorkflowsTestKoin {

    /**
     * The injector of the running test, whose user session scope holds the part's bindings.
     */
    lateinit var activeInjector: Injector

    fun start(
        server: MockWebServer,
        grantedClaims: Set<Claim> = emptySet(),
    ): Injector = TestKoin.start(server, TestKoin.signedInSession(isSupervisor = true)) {
        registerCorePresentationModule()
        modules(otherPartsBindings(grantedClaims))
        modules(TestKoin.hiddenAiAssistant)
        registerCompanyLinksModule(InstanceScope.ActiveSession)
        registerTasksModule(InstanceScope.UserSession)
        registerWorkflowsModule()
    }.also { activeInjector = it }

    private fun otherPartsBindings(grantedClaims: Set<Claim>) = module {
        single<IsMenuItemAvailableUseCase> {
            object : IsMenuItemAvailableUseCase {
                override suspend fun invoke(claim: Claim): Boolean = claim in grantedClaims
            }
        }
    }
}
