package com.brivivio.zalratra.hometest

import com.brivivio.zalratra.accountswitchimpl.di.registerAccountSwitchModule
import com.brivivio.zalratra.aiassistantimpl.di.registerAiAssistantModule
import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chatimpl.di.registerChatModule
import com.brivivio.zalratra.coredata.model.nextgenapi.ClaimDto
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.costcentersimpl.di.registerCostCentersModule
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.homeimpl.di.registerHomeModule
import com.brivivio.zalratra.inappreviewimpl.di.registerInAppReviewKoinModule
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menuimpl.di.registerMenuModule
import com.brivivio.zalratra.notificationsimpl.di.registerNotificationsModule
import com.brivivio.zalratra.obdavia.IsObdaviaOnlyUserUseCase
import com.brivivio.zalratra.obdavia.ObdaviaClearDataUseCase
import com.brivivio.zalratra.punchimpl.di.registerPunchModule
import com.brivivio.zalratra.punchv2impl.di.registerPunchV2Module
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.shortcutsimpl.di.registerShortcutsModule
import com.brivivio.zalratra.tasksimpl.di.registerTasksModule
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.connectToInternet
import com.brivivio.zalratra.testsupport.initializeWorkManager
import com.brivivio.zalratra.w2impl.di.registerW2KoinModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer

/**
 * The shared start (testsupport's TestKoin) with the home module as the app registers it, beside
 * the modules of the parts home builds on that the app registers with it (punch and async punch
 * with cost centers, account switch, in-app update and review, notifications, AI assistant, chat,
 * tasks, menu, recognition, W-2, launcher shortcuts). The bindings that the spend part gives are
 * plain stand-ins here; [holdClaims] stores the menu's claims. One instance a test.
 */
class HomeTestKoin {

    private lateinit var injector: Injector

    fun start(
        server: MockWebServer,
        isSupervisor: Boolean = false,
        registerMore: Injector.() -> Unit = {},
    ): Injector = TestKoin.start(server, TestKoin.signedInSession(isSupervisor)) {
        connectToInternet()
        initializeWorkManager()
        modules(otherPartsBindings)
        registerCorePresentationModule()
        registerAccountSwitchModule(InstanceScope.UserSession)
        registerForceUpgradePresentationModule()
        registerInAppReviewKoinModule()
        registerNotificationsModule()
        registerAiAssistantModule(InstanceScope.UserSession)
        registerChatModule(InstanceScope.UserSession)
        registerTasksModule(InstanceScope.UserSession)
        registerMenuModule(InstanceScope.UserSession)
        registerBadgesKoinModule(InstanceScope.UserSession)
        registerCostCentersModule(InstanceScope.UserSession)
        registerPunchModule(InstanceScope.UserSession)
        registerPunchV2Module(InstanceScope.UserSession)
        registerRecognitionAndRewardsModule(InstanceScope.ActiveSession)
        registerW2KoinModule(InstanceScope.UserSession)
        registerShortcutsModule()
        registerHomeModule(InstanceScope.UserSession)
        registerMore()
    }.also { injector = it }

    /**
     * Stores the menu that the login's answer brings, with just [claims] for the signed-in user:
     * the menu part answers each claim from it.
     */
    fun holdClaims(vararg claims: Claim) = runBlocking {
        injector.globalScope.get<MenuRepository>().saveMenuData(
            MyBrivivioDto(
                claims = claims.map { ClaimDto(actionItems = 0, name = it.name, xMobileItemCode = it.claimCodes.substringBefore('|')) },
                highSecurityAreas = emptyList(),
                menuItems = emptyList(),
            ),
        )
    }

    private val otherPartsBindings = module {
        single<IsObdaviaOnlyUserUseCase> {
            object : IsObdaviaOnlyUserUseCase {
                override fun isObdaviaOnlyUser(): Flow<Boolean> = flowOf(false)
            }
        }
        single<ObdaviaClearDataUseCase> {
            object : ObdaviaClearDataUseCase {
                override suspend fun invoke(isObdaviaUser: Boolean) = Unit
            }
        }
    }
}
