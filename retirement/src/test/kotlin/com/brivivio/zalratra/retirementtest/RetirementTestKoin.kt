package com.brivivio.zalratra.retirementtest

import android.os.Looper
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredata.model.RetirementAccountStatusEntity
import com.brivivio.zalratra.coredata.model.RetirementDataEntity
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import com.brivivio.zalratra.toggleimpl.di.registerToggleModule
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
 * The modules below the retirement part, with the API origin pointed at the test's server and a
 * signed-in employee enrolled in a retirement account; [registerPart] adds the part's own Koin
 * module as di/AllKoinModules does. The bindings that the login, account-switch, force-upgrade and
 * AI-assistant parts give are plain stand-ins here.
 */
object RetirementTestKoin {

    const val EMPLOYEE_ID = "1001"
    const val COMPANY_CODE = "C1"
    const val ACCOUNT_ID = "A1"

    fun start(server: MockWebServer, registerPart: Injector.() -> Unit): Injector {
        AndroidKeyStoreStandIn.install()
        System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        val injector = injector {
            androidContext(RuntimeEnvironment.getApplication())
            registerBaseModule()
            registerCoreDataModule(createDataDogInitializerDependency = {})
            registerAnalyticsKoinModule()
            registerCoreDomainModule()
            registerToggleModule()
            registerUserSessionKoinModule()
            registerCorePresentationModule()
            modules(otherPartsBindings())
            registerPart()
        }
        startKoin(injector.koinApp)
        runBlocking { injector.koinApp.koin.get<UserSessionRepository>().setUserSession(session) }
        return injector
    }

    fun stop() {
        try {
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            stopKoin()
            System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
        }
    }

    /**
     * Runs the main looper, in real time, until [done] holds: the calls run on background threads
     * and their continuations on the main looper.
     */
    fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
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
        retirementData = RetirementDataEntity(
            providerName = "Vestwell",
            accountId = ACCOUNT_ID,
            status = RetirementAccountStatusEntity.Eligible,
            isEnrolled = true,
        ),
    )

    private fun otherPartsBindings() = module {
        single<GetAiAssistantStateUseCase> {
            object : GetAiAssistantStateUseCase {
                override fun invoke(): Flow<AiAssistantState> = flowOf(AiAssistantState.Hidden)
            }
        }
        single<LoggedInEventBus> {
            object : LoggedInEventBus {
                override val loggedInEvent: Flow<Unit> = emptyFlow()
                override suspend fun publish() = Unit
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
