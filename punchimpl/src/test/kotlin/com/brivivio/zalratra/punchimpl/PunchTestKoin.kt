package com.brivivio.zalratra.punchimpl

import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.coredata.utils.NetworkMonitor
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchimpl.di.registerPunchModule
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The punch part as di/AllKoinModules registers it (user session scope), over the modules below
 * it, with the API origin pointed at the test's server and a signed-in employee. The bindings that
 * the login, account-switch, force-upgrade, in-app review, menu and AI-assistant parts give are plain stand-ins
 * here; the menu grants the claims in [grantedClaims] and the assistant is hidden.
 */
object PunchTestKoin {

    const val EMPLOYEE_ID = "1001"
    const val COMPANY_CODE = "C1"

    fun start(
        server: MockWebServer,
        grantedClaims: Set<Claim> = setOf(Claim.Punch),
    ): Injector {
        AndroidKeyStoreStandIn.install()
        // The punch requests are queued through WorkManager, which the app initializes on start.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication())
        System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        val injector = injector {
            androidContext(RuntimeEnvironment.getApplication())
            registerBaseModule()
            registerCoreDataModule(createDataDogInitializerDependency = {})
            registerAnalyticsKoinModule()
            registerCoreDomainModule()
            registerBadgesKoinModule(InstanceScope.UserSession)
            registerUserSessionKoinModule()
            registerCorePresentationModule()
            modules(otherPartsBindings(grantedClaims))
            registerPunchModule(InstanceScope.UserSession)
        }
        startKoin(injector.koinApp)
        runBlocking { injector.koinApp.koin.get<UserSessionRepository>().setUserSession(session) }
        return injector
    }

    fun stop() {
        // The main looper's queue is run out first, so work the view models left queued does not
        // spill into later tests.
        try {
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            stopKoin()
            System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
        }
    }

    private val session = UserSessionEntity(
        appVersion = "26.3.5",
        jwtToken = "jwt",
        refreshToken = "refresh-token",
        tokenExpiration = "2099-01-01T00:00:00Z",
        gatewayEncryptionKey = "key",
        gatewayToken = "gateway",
        loginId = "login",
        userName = "sam",
        employeeId = EMPLOYEE_ID,
        firstName = "Sam",
        lastName = "Example",
        email = "sam@example.com",
        companyCode = COMPANY_CODE,
        companyName = "Acme",
        workWeekStartDay = 0,
        identityKey = "identity",
        isSupervisor = false,
        termsOfUses = null,
        imageKey = null,
        isUserLoggedIn = true,
        refreshLiteSettings = null,
    )

    private fun otherPartsBindings(grantedClaims: Set<Claim>) = module {
        // Robolectric reports no network callbacks; the device is online.
        single<NetworkMonitor> {
            object : NetworkMonitor {
                override val isOnline: Flow<Boolean> = flowOf(true)
            }
        }
        single<GetAiAssistantStateUseCase> {
            object : GetAiAssistantStateUseCase {
                override fun invoke(): Flow<AiAssistantState> = flowOf(AiAssistantState.Hidden)
            }
        }
        single<IsMenuItemAvailableUseCase> {
            object : IsMenuItemAvailableUseCase {
                override suspend fun invoke(claim: Claim): Boolean = claim in grantedClaims
            }
        }
        single<IsMenuItemAvailableFlowUseCase> {
            object : IsMenuItemAvailableFlowUseCase {
                override fun invoke(claim: Claim): Flow<Boolean> = flowOf(claim in grantedClaims)
            }
        }
        single<LoggedInEventBus> {
            object : LoggedInEventBus {
                override val loggedInEvent: Flow<Unit> = emptyFlow()
                override suspend fun publish() = Unit
            }
        }
        single<StoreTogglesUseCase> {
            object : StoreTogglesUseCase {
                override suspend fun storeToggles(toggles: List<FeatureToggleResponseDto>) = Unit
            }
        }
        single<StoreCompaniesUseCase> {
            object : StoreCompaniesUseCase {
                override suspend fun storeCompanies(companySet: CompanySetDto) = Unit
                override suspend fun onLogout() = Unit
            }
        }
        single<StoreAccountsUseCase> {
            object : StoreAccountsUseCase {
                override suspend fun storeAccounts(accounts: List<SwitchableAccountDto>) = Unit
            }
        }
        single<GetCurrentCompanyCodeUseCase> {
            object : GetCurrentCompanyCodeUseCase {
                override suspend fun getCompanyCode(): String = COMPANY_CODE
            }
        }
        single<GetCurrentCompanyCodeFlowUseCase> {
            object : GetCurrentCompanyCodeFlowUseCase {
                override fun getCompanyCodeFlow(): Flow<String> = flowOf(COMPANY_CODE)
            }
        }
        single<RequestInAppReviewUseCase> {
            object : RequestInAppReviewUseCase {
                override suspend fun invoke(origin: InAppReviewOrigin) = Unit
            }
        }
        single<ForceUpgradeApi> {
            object : ForceUpgradeApi {
                override suspend fun setForceUpgradeNeeded() = Unit
            }
        }
    }
}
