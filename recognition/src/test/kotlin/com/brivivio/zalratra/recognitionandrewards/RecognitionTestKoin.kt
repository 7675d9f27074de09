package com.brivivio.zalratra.recognitionandrewards

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.accountswitch.usecases.GetCurrentCompanyNameUseCase
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.factoryOf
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
import com.brivivio.zalratra.coredomain.usecases.FetchLegacyVideoUrlUseCase
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import com.brivivio.zalratra.toggleimpl.di.registerToggleModule
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.context.startKoin
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The modules below this part (base, core data, core domain, analytics, session, toggles, core presentation) as the app
 * registers them, plus the part's own module under test, with the API origin pointed at [server]
 * and a signed-in employee, as the app has them after login. The few bindings that the login,
 * account-switch (company code and name), menu, force-upgrade and AI assistant parts give are plain stand-ins here.
 */
object RecognitionTestKoin {

    const val EMPLOYEE_ID = "1001"
    const val COMPANY_CODE = "C1"

    fun start(server: MockWebServer, registerPart: Injector.() -> Unit): Injector {
        AndroidKeyStoreStandIn.install()
        System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        val injector = injector {
            androidContext(RuntimeEnvironment.getApplication())
            registerBaseModule()
            registerCoreDataModule(createDataDogInitializerDependency = {})
            registerAnalyticsKoinModule()
            registerCoreDomainModule()
            registerUserSessionKoinModule()
            registerToggleModule()
            registerCorePresentationModule()
            modules(otherPartsBindings)
            registerPart()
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
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup().apply {
            get().setContent { KoinContext(koin) { content() } }
        }
    }

    private var shown: ActivityController<ComponentActivity>? = null

    /**
     * Runs the main looper until [condition] holds: view models come back to the main thread
     * between network calls, and Robolectric runs that thread only when a test asks it to.
     */
    fun runMainLooperUntil(timeoutMillis: Long = 5_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition not met within $timeoutMillis ms" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun stop() {
        // The shown screen leaves with its test. Robolectric drops what is still queued on the
        // main looper when a test ends, and Compose's UI dispatcher would then wait for that
        // dropped run in every later test, so the queue is run out first.
        shown?.get()?.setContent {}
        shadowOf(Looper.getMainLooper()).idle()
        shown?.pause()?.stop()?.destroy()
        shown = null
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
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

    private val otherPartsBindings = module {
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
        single<CurrentCompanyCodeProvider> {
            object : CurrentCompanyCodeProvider {
                override suspend fun getCompanyCode(): String = COMPANY_CODE
                override suspend fun requireCompanyCode(): String = COMPANY_CODE
                override val companyCodeFlow: Flow<String?> = flowOf(COMPANY_CODE)
            }
        }
        single<GetCurrentCompanyNameUseCase> {
            object : GetCurrentCompanyNameUseCase {
                override suspend fun invoke(): String = "Acme"
            }
        }
        single<IsMenuItemAvailableUseCase> {
            object : IsMenuItemAvailableUseCase {
                override suspend fun invoke(claim: Claim): Boolean = true
            }
        }
        // The app registers this core-domain use case with the onboarding part's module.
        factoryOf(::FetchLegacyVideoUrlUseCase)
        single<GetAiAssistantStateUseCase> {
            object : GetAiAssistantStateUseCase {
                override fun invoke(): Flow<AiAssistantState> = flowOf(AiAssistantState.Hidden)
            }
        }
        single<ForceUpgradeApi> {
            object : ForceUpgradeApi {
                override suspend fun setForceUpgradeNeeded() = Unit
            }
        }
    }
}
