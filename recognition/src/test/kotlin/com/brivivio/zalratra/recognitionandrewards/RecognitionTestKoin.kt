package com.brivivio.zalratra.recognitionandrewards

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.accountswitch.usecases.GetCurrentCompanyNameUseCase
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.emojipicker.di.registerEmojiPickerKoinModule
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.TestKoin.COMPANY_CODE
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer

/**
 * The shared test start with core presentation, as the app registers it, and the part's modules
 * that [start]'s registerPart registers: by default the recognition module with the emoji picker's,
 * whose picker the recognition screens open. The few bindings that the account-switch (company
 * code and name), menu and AI assistant parts give are plain stand-ins here.
 */
object RecognitionTestKoin {

    /** Starts [server], answering through [dispatcher], and the test's Koin pointed at it. */
    fun start(
        server: MockWebServer,
        dispatcher: Dispatcher,
        registerPart: Injector.() -> Unit = {
            registerEmojiPickerKoinModule()
            registerRecognitionAndRewardsModule(InstanceScope.ActiveSession)
        },
    ): Injector {
        server.dispatcher = dispatcher
        server.start()
        return TestKoin.start(server) {
            registerCorePresentationModule()
            modules(otherPartsBindings)
            modules(TestKoin.hiddenAiAssistant)
            registerPart()
        }
    }

    /** Ends what [start] started: the test's screens and Koin, then [server]. */
    fun stop(server: MockWebServer) {
        TestKoin.stop()
        server.shutdown()
    }

    private val otherPartsBindings = module {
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
    }
}
