package com.brivivio.zalratra.coredomain

import android.util.Log
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.shortcutsimpl.di.registerShortcutsModule
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import com.brivivio.zalratra.toggleimpl.di.registerToggleModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * The modules of this part as di/AllKoinModules registers them, over the core data module, with
 * the API origin pointed at [server] when one is given. The bindings that the login,
 * account-switch and force-upgrade parts give are plain stand-ins here.
 */
fun coreDomainInjector(server: MockWebServer? = null): Injector {
    AndroidKeyStoreStandIn.install()
    server?.let { System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, it.url("/").toString()) }
    return injector {
        androidContext(RuntimeEnvironment.getApplication())
        registerBaseModule()
        registerCoreDataModule(createDataDogInitializerDependency = {})
        registerAnalyticsKoinModule()
        registerBadgesKoinModule(InstanceScope.UserSession)
        registerCoreDomainModule()
        registerShortcutsModule()
        registerToggleModule()
        modules(
            module {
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
                        override suspend fun getCompanyCode(): String = "C1"
                    }
                }
                single<GetCurrentCompanyCodeFlowUseCase> {
                    object : GetCurrentCompanyCodeFlowUseCase {
                        override fun getCompanyCodeFlow(): Flow<String> = flowOf("C1")
                    }
                }
                single<ForceUpgradeApi> {
                    object : ForceUpgradeApi {
                        override suspend fun setForceUpgradeNeeded() = Unit
                    }
                }
            },
        )
    }.also { opened += it }
}

private val opened = mutableListOf<Injector>()

/**
 * Ends what [coreDomainInjector] started for a test: its Koin apps close and the API origin setting
 * is cleared, so neither reaches the next test.
 */
fun closeCoreDomainInjectors() {
    opened.forEach { it.koinApp.close() }
    opened.clear()
    System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
}

/**
 * What the Pendo SDK was handed, as it logs each call in debug mode; waits up to 5 s for [count]
 * matching lines, since tracking runs on a background scope, and fails if they do not come.
 */
fun pendoCalls(prefix: String, count: Int = 1): List<String> {
    val deadline = System.currentTimeMillis() + 5_000
    while (true) {
        val calls = ShadowLog.getLogsForTag("Pendo")
            .filter { it.type == Log.DEBUG && it.msg.startsWith(prefix) }
            .map { it.msg }
        if (calls.size >= count) return calls
        check(System.currentTimeMillis() < deadline) { "$count Pendo calls \"$prefix\" expected, got $calls" }
        Thread.sleep(20)
    }
}
