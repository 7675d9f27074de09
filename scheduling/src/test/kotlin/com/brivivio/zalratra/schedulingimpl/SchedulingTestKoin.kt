package com.brivivio.zalratra.schedulingimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.calendarimpl.di.registerCalendarModule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.schedulingimpl.di.registerSchedulingModule
import com.brivivio.zalratra.testsupport.TestKoin
import okhttp3.mockwebserver.MockWebServer

/**
 * The shared harness with the scheduling and calendar parts as di/AllKoinModules registers them
 * (user session scope) over the presentation module, for a signed-in employee with a person id.
 * The menu and AI-assistant parts, above these, are stand-ins: the menu grants the claims in
 * [grantedClaims] and the assistant is hidden.
 */
object SchedulingTestKoin {

    const val EMPLOYEE_ID = TestKoin.EMPLOYEE_ID
    const val COMPANY_CODE = TestKoin.COMPANY_CODE
    const val PERSON_ID = "P1"

    fun start(
        server: MockWebServer,
        grantedClaims: Set<Claim> = emptySet(),
    ): Injector = TestKoin.start(server, TestKoin.signedInSession().copy(personId = PERSON_ID)) {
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
        registerSchedulingModule(InstanceScope.UserSession)
        registerCalendarModule(InstanceScope.UserSession)
    }
}
