package com.brivivio.zalratra.coredata

import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment

/**
 * The core data module as the app registers it, with its API origin pointed at [server]; DataDog
 * is set up only when [withDataDog] asks for it. The few bindings that other parts give are plain
 * stand-ins here: [otherPartsBindings], and the toggles' store, which core domain gives.
 */
fun coreDataInjector(
    server: MockWebServer,
    withDataDog: Boolean = false,
    extra: Injector.() -> Unit = {},
): Injector {
    AndroidKeyStoreStandIn.install()
    System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
    return injector {
        androidContext(RuntimeEnvironment.getApplication())
        registerBaseModule()
        if (withDataDog) registerCoreDataModule() else registerCoreDataModule(createDataDogInitializerDependency = {})
        modules(otherPartsBindings)
        modules(
            module {
                single<StoreTogglesUseCase> {
                    object : StoreTogglesUseCase {
                        override suspend fun storeToggles(toggles: List<FeatureToggleResponseDto>) = Unit
                    }
                }
            },
        )
        extra()
    }.also { opened += it }
}

private val opened = mutableListOf<Injector>()

/**
 * Ends what [coreDataInjector] started for a test: its Koin apps close and the API origin setting
 * is cleared, so neither reaches the next test.
 */
fun closeCoreDataInjectors() {
    opened.forEach { it.koinApp.close() }
    opened.clear()
    System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
}

const val EMPLOYEE_ID = "1001"
const val COMPANY_CODE = "C1"

/**
 * What the login (LoggedInEventBus), account-switch (companies, accounts, the current company)
 * and force-upgrade parts bind, which the modules from core data up reach but no module below
 * those parts gives. This test-jar holds them for the parts' harnesses too.
 */
val otherPartsBindings: InjectorModule
    get() = module {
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

/** The stored session of an employee (a supervisor if [isSupervisor]) who has signed in. */
fun signedInSession(isSupervisor: Boolean = false) = UserSessionEntity(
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
    isSupervisor = isSupervisor,
    termsOfUses = null,
    imageKey = null,
    isUserLoggedIn = true,
    refreshLiteSettings = null,
)

/**
 * Stores [signedInSession] with its gateway token expiring at [tokenExpiration].
 */
fun Injector.signIn(tokenExpiration: String = "2099-01-01T00:00:00Z"): UserSessionEntity {
    val session = signedInSession().copy(tokenExpiration = tokenExpiration)
    runBlocking { globalScope.get<UserSessionRepository>().setUserSession(session) }
    return session
}
