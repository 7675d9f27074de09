package com.brivivio.zalratra.timecardmanagementimpl

import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCenterAssignmentsUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.timecardmanagementimpl.di.registerTimeCardManagementModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer

/**
 * The shared harness with the time card part as di/AllKoinModules registers it (user session
 * scope) over the presentation module, for a signed-in supervisor. The menu, AI-assistant and
 * cost-center parts, above this one, are stand-ins: the menu grants the claims in [grantedClaims],
 * the assistant is hidden and the employee has no cost-center assignments.
 */
object TimeCardTestKoin {

    fun start(
        server: MockWebServer,
        grantedClaims: Set<Claim> = setOf(Claim.TimeCardManagement, Claim.TimeCardManagementMyTimeCard),
    ): Injector = TestKoin.start(server, TestKoin.signedInSession(isSupervisor = true)) {
        registerCorePresentationModule()
        modules(
            module {
                single<GetAiAssistantStateUseCase> {
                    object : GetAiAssistantStateUseCase {
                        override fun invoke(): Flow<AiAssistantState> = flowOf(AiAssistantState.Hidden)
                    }
                }
                single<GetSelectedCostCenterAssignmentsUseCase> {
                    GetSelectedCostCenterAssignmentsUseCase { _, _, _, _ -> Result.success(SelectedCostCenterAssignments(emptyList(), "")) }
                }
                single<GetCostCentersCodeUseCase> { GetCostCentersCodeUseCase { _, _, _, _ -> Result.success("") } }
                single<IsMenuItemAvailableUseCase> {
                    object : IsMenuItemAvailableUseCase {
                        override suspend fun invoke(claim: Claim): Boolean = claim in grantedClaims
                    }
                }
            },
        )
        registerTimeCardManagementModule(InstanceScope.UserSession)
    }
}
