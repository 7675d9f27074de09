package com.brivivio.zalratra.payrollimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.earnedwageaccessimpl.di.registerEarnedWageAccessKoinModule
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.payrollimpl.di.registerPayrollModule
import com.brivivio.zalratra.singleemployeerecordimpl.di.registerSingleEmployeeRecordModule
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.w2impl.di.registerW2KoinModule
import okhttp3.mockwebserver.MockWebServer

/**
 * The shared harness with the payroll, W-2, earned wage access and single employee record parts
 * as di/AllKoinModules registers them (user session scope) over the presentation module, for a
 * signed-in supervisor. The menu and AI-assistant parts, above these, are stand-ins: the menu
 * grants the claims in [grantedClaims] and the assistant is hidden.
 */
object PayrollTestKoin {

    fun start(
        server: MockWebServer,
        grantedClaims: Set<Claim> = emptySet(),
    ): Injector = TestKoin.start(server, TestKoin.signedInSession(isSupervisor = true)) {
        registerCorePresentationModule()
        modules(TestKoin.hiddenAiAssistant)
        modules(
            module {
                single<IsMenuItemAvailableUseCase> {
                    object : IsMenuItemAvailableUseCase {
                        override suspend fun invoke(claim: Claim): Boolean = claim in grantedClaims
                    }
                }
            },
        )
        registerPayrollModule(InstanceScope.UserSession)
        registerW2KoinModule(InstanceScope.UserSession)
        registerEarnedWageAccessKoinModule(InstanceScope.UserSession)
        registerSingleEmployeeRecordModule(InstanceScope.UserSession)
    }
}
