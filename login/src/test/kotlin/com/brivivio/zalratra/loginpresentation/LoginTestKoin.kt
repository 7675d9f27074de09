package com.brivivio.zalratra.loginpresentation

import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.authenticationimpl.di.registerAuthenticationKoinModule
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.bind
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
import com.brivivio.zalratra.obdavia.ObdaviaClearDataUseCase
import com.brivivio.zalratra.qa.domain.TestUsersAvailableUseCase
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistenceDelete
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import com.brivivio.zalratra.timecardmanagementapi.data.storage.TimeCardManagementPersistenceDelete
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.context.startKoin
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The modules below the login part (base, core data, core domain, analytics, session) as the app
 * registers them, plus the part's sign-in module and its modules under test, with the API origin
 * pointed at [server].
 * With [signedIn] the employee is signed in, as the app has it after login; without it the app is
 * at its logged-out start. The few bindings that the account-switch part gives are plain
 * stand-ins here.
 */
object LoginTestKoin {

    const val EMPLOYEE_ID = "1001"
    const val COMPANY_CODE = "C1"

    fun start(
        server: MockWebServer,
        signedIn: Boolean = true,
        session: UserSessionEntity = this.session,
        registerPart: Injector.() -> Unit,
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
            modules(otherPartsBindings)
            registerAuthenticationKoinModule()
            registerPart()
        }
        startKoin(injector.koinApp)
        if (signedIn) {
            runBlocking { injector.koinApp.koin.get<UserSessionRepository>().setUserSession(session) }
        }
        return injector
    }

    /**
     * Shows [content] in a new activity under this test's Koin: Compose keeps the first Koin it
     * meets as its default for the whole run, so each test hands its own one down.
     */
    fun show(content: @Composable () -> Unit) {
        val koin = GlobalContext.get()
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            setContent { KoinContext(koin) { content() } }
        }
    }

    private var shown: ComponentActivity? = null

    fun stop() {
        // The shown screen leaves with its test. Robolectric drops what is still queued on the
        // main looper when a test ends, and Compose's UI dispatcher would then wait for that
        // dropped run in every later test, so the queue is run out first.
        shown?.setContent {}
        shown = null
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
    }

    val session = UserSessionEntity(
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

    private val otherPartsBindings = module {
        single<StoreTogglesUseCase> {
            object : StoreTogglesUseCase {
                override suspend fun storeToggles(toggles: List<FeatureToggleResponseDto>) = Unit
            }
        }
        single<com.brivivio.zalratra.accountswitch.usecases.StoreCompaniesUseCase> {
            object : com.brivivio.zalratra.accountswitch.usecases.StoreCompaniesUseCase {
                override suspend fun storeCompanies(companySet: CompanySetDto) = Unit
                override suspend fun onLogout() = Unit
            }
        } bind StoreCompaniesUseCase::class
        single<com.brivivio.zalratra.accountswitch.usecases.StoreAccountsUseCase> {
            object : com.brivivio.zalratra.accountswitch.usecases.StoreAccountsUseCase {
                override suspend fun storeAccounts(accounts: List<SwitchableAccountDto>) = Unit
            }
        } bind StoreAccountsUseCase::class
        single<OnboardingTaskFieldsPersistenceDelete> {
            object : OnboardingTaskFieldsPersistenceDelete {
                override suspend fun clearAll() = Unit
            }
        }
        single<TimeCardManagementPersistenceDelete> {
            object : TimeCardManagementPersistenceDelete {
                override suspend fun clearAll() = Unit
            }
        }
        single<TestUsersAvailableUseCase> {
            object : TestUsersAvailableUseCase {
                override suspend fun setAvailable(available: Boolean) = Unit
                override suspend fun isAvailable(): Boolean = false
            }
        }
        single<ObdaviaClearDataUseCase> {
            object : ObdaviaClearDataUseCase {
                override suspend fun invoke(isObdaviaUser: Boolean) = Unit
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
    }
}
