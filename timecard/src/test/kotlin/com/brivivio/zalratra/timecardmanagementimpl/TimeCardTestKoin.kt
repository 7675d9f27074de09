package com.brivivio.zalratra.timecardmanagementimpl

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.ComposeTestRule
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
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
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import com.brivivio.zalratra.timecardmanagementimpl.di.registerTimeCardManagementModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The time card part as di/AllKoinModules registers it (user session scope), over the modules
 * below it, with the API origin pointed at the test's server and a signed-in supervisor. The
 * bindings that the login, account-switch, force-upgrade, menu and AI-assistant parts give are
 * plain stand-ins here; the menu grants the claims in [grantedClaims] and the assistant is hidden.
 */
object TimeCardTestKoin {

    const val EMPLOYEE_ID = "1001"
    const val COMPANY_CODE = "C1"

    fun start(
        server: MockWebServer,
        grantedClaims: Set<Claim> = setOf(Claim.TimeCardManagement, Claim.TimeCardManagementMyTimeCard),
    ): Injector {
        AndroidKeyStoreStandIn.install()
        System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        val injector = injector {
            androidContext(RuntimeEnvironment.getApplication())
            registerBaseModule()
            registerCoreDataModule(createDataDogInitializerDependency = {})
            registerAnalyticsKoinModule()
            registerCoreDomainModule()
            registerUserSessionKoinModule()
            registerCorePresentationModule()
            modules(otherPartsBindings(grantedClaims))
            registerTimeCardManagementModule(InstanceScope.UserSession)
        }
        startKoin(injector.koinApp)
        runBlocking { injector.koinApp.koin.get<UserSessionRepository>().setUserSession(session) }
        return injector
    }

    /**
     * Shows [content] in a new activity under this test's Koin: Compose keeps the first Koin it
     * meets as its default for the whole run, so each test hands its own one down.
     */
    fun show(content: @Composable () -> Unit) {
        val koin = GlobalContext.get()
        shown += Robolectric.buildActivity(ComponentActivity::class.java).setup().apply {
            get().setContent { KoinContext(koin) { content() } }
        }
    }

    private val shown = mutableListOf<ActivityController<ComponentActivity>>()

    /**
     * Waits, in real time, until [server] has received [count] requests: the calls run on
     * background threads, and their continuations on the main looper, which each pass idles.
     */
    fun ComposeTestRule.waitForRequests(server: MockWebServer, count: Int) {
        val deadline = System.currentTimeMillis() + 5_000
        while (server.requestCount < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            waitForIdle()
        }
    }

    fun stop() {
        // The shown screens leave with their test: their activities are destroyed, which ends their
        // view models' work, and the main looper's queue is run out first, so Compose's UI
        // dispatcher does not wait in later tests for a run Robolectric dropped.
        try {
            shown.forEach { it.get().setContent {} }
            shadowOf(Looper.getMainLooper()).idle()
            shown.forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            shown.clear()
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
        isSupervisor = true,
        termsOfUses = null,
        imageKey = null,
        isUserLoggedIn = true,
        refreshLiteSettings = null,
    )

    private fun otherPartsBindings(grantedClaims: Set<Claim>) = module {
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
        single<ForceUpgradeApi> {
            object : ForceUpgradeApi {
                override suspend fun setForceUpgradeNeeded() = Unit
            }
        }
    }
}
