package com.brivivio.zalratra.portalstest

import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import com.brivivio.zalratra.toggleimpl.di.registerToggleModule
import com.brivivio.zalratra.nativeIntegration.di.registerNativeIntegrationKoinModule
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.chatapi.domain.GetSignalRDataUseCase
import com.brivivio.zalratra.chatapi.domain.SignalRData
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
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
import org.koin.core.scope.Scope
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The modules below this part (base, core data, core domain, analytics, session, toggles, native
 * integration) as the app
 * registers them, plus the part's own module under test, with the API origin pointed at [server]
 * and a signed-in employee, as the app has them after login. The few bindings that the login,
 * account-switch, force-upgrade, menu, in-app review and chat parts give are plain stand-ins here.
 */
object PortalsTestKoin {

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
            registerNativeIntegrationKoinModule()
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
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply {
            setContent { KoinContext(koin) { content() } }
        }
    }

    private var shown: ComponentActivity? = null

    /** The user session scope that the signed-in session opened, as screens look it up. */
    fun userSessionScope(): Scope {
        val koin = GlobalContext.get()
        return (1..10_000).asSequence()
            .map { koin.getScopeOrNull(Injector.getUserSessionScopeId(it)) }
            .takeWhile { true }
            .filterNotNull()
            .last()
    }

    fun globalScope(): Scope = GlobalContext.get().getScope("global")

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
        // Menu, in-app review and chat: every product is open, no review prompt, no unread chat.
        single<IsMenuItemAvailableUseCase> {
            object : IsMenuItemAvailableUseCase {
                override suspend fun invoke(claim: Claim): Boolean = true
            }
        }
        single<RequestInAppReviewUseCase> {
            object : RequestInAppReviewUseCase {
                override suspend fun invoke(origin: InAppReviewOrigin) = Unit
            }
        }
        single<GetUnreadMessageCountUseCase> {
            object : GetUnreadMessageCountUseCase {
                override fun invoke(): Flow<Int> = flowOf(0)
            }
        }
        single<GetSignalRDataUseCase> {
            object : GetSignalRDataUseCase {
                override suspend fun invoke(): Result<SignalRData> = Result.failure(IllegalStateException("no chat"))
            }
        }
        single<ForceUpgradeApi> {
            object : ForceUpgradeApi {
                override suspend fun setForceUpgradeNeeded() = Unit
            }
        }
    }
}
