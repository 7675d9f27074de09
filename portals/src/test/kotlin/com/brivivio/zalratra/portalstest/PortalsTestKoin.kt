package com.brivivio.zalratra.portalstest

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.chatapi.domain.GetSignalRDataUseCase
import com.brivivio.zalratra.chatapi.domain.SignalRData
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.nativeIntegration.di.registerNativeIntegrationKoinModule
import com.brivivio.zalratra.testsupport.TestKoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * The shared test start with native integration, as the app registers it, and the part's modules
 * that [registerPart] registers. The few bindings that the menu, in-app review and chat parts give
 * are plain stand-ins here: every product is open, no review prompt, no unread chat.
 */
object PortalsTestKoin {

    fun start(
        server: MockWebServer,
        session: UserSessionEntity = TestKoin.signedInSession(),
        registerPart: Injector.() -> Unit,
    ): Injector = TestKoin.start(server, session) {
        registerNativeIntegrationKoinModule()
        modules(otherPartsBindings)
        registerPart()
    }

    /** The user session scope that the signed-in session opened, as screens look it up. */
    fun userSessionScope(): Scope {
        val koin = GlobalContext.get()
        return (1..10_000).asSequence()
            .map { koin.getScopeOrNull(Injector.getUserSessionScopeId(it)) }
            .filterNotNull()
            .last()
    }

    fun globalScope(): Scope = GlobalContext.get().getScope("global")

    private val otherPartsBindings = module {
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
    }
}
