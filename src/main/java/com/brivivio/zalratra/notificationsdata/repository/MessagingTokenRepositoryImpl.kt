/*
 * Registers the device's push messaging token with the communication API, tagged with company
 * code, employee id, app version and an Android UUID. Two paths feed the private register
 * function. The init block re-registers whenever a session with a JWT shows a new company,
 * employee or app version. registerToken sends a caller-supplied token against the current
 * session. Neither path registers without a session or a token, and register only logs failures.
 */
package com.brivivio.zalratra.notificationsdata.repository

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.notificationsdata.MessagingTokenProvider
import com.brivivio.zalratra.notificationsdata.api.CommunicationApi
import com.brivivio.zalratra.notificationsdata.model.PushRegistrationRequestDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MessagingTokenRepositoryImpl(injector: Injector) : MessagingTokenRepository {

    private val coroutineScope: CoroutineScope = injector.resolve()

    private val communicationApi: CommunicationApi =
        injector.resolve<ApiProvider>().retrofit
            .create(CommunicationApi::class.java)

    private val userSessionRepository: UserSessionRepository = injector.resolve()

    private val androidUuidProvider: AndroidUuidProvider = injector.resolve()

    private val messagingTokenProvider: MessagingTokenProvider = injector.resolve()

    /**
     * Collection starts as soon as the repository is constructed and runs in the injected
     * coroutineScope, independent of any caller.
     */
    init {
        userSessionRepository.getUserSessionFlow()
            .filterNotNull()
            .filter { it.jwtToken.isNotEmpty() }
            .distinctUntilChangedBy { it.companyCode to it.employeeId to it.appVersion }
            .onEach {
                // A null token skips this emission, leaving registration to the next key change or
                // a registerToken call.
                messagingTokenProvider.provideMessagingToken()?.let { token ->
                    register(
                        token = token,
                        companyId = it.companyCode,
                        employeeId = it.employeeId,
                        appVersion = it.appVersion
                    )
                }
            }
            .launchIn(coroutineScope)
    }

    override suspend fun registerToken(token: String) {
        // Reads the session once; without a session the token is not sent and the caller is not
        // told.
        userSessionRepository.getUserSession()?.let {
            register(
                token = token,
                companyId = it.companyCode,
                employeeId = it.employeeId,
                appVersion = it.appVersion,
            )
        }
    }

    private suspend fun register(
        token: String,
        companyId: String,
        employeeId: String,
        appVersion: String
    ) {
        // The log names the employee id but never includes the token value.
        Logger.debug(
            "[MessagingTokenRepositoryImpl]" +
                    "::[Registration]" +
                    "::[employeeId: $employeeId]" +
                    "::[token: <redacted>]",
            category = LogCategory.General
        )

        // register returns Unit, so callers cannot tell success from failure; failures reported by
        // apiCall are logged under the Network category.
        apiCall {
            communicationApi.register(
                PushRegistrationRequestDto(
                    token = token,
                    companyId = companyId,
                    employeeId = employeeId,
                    udid = androidUuidProvider.provideAndroidUuid(),
                    appVersion = appVersion
                )
            )
        }.onFailure {
            Logger.error(
                "[MessagingTokenRepositoryImpl]" +
                        "::[register::onFailure]" +
                        "::[${it.message}]",
                category = LogCategory.Network
            )
        }
    }

    // Resolves a dependency from the user session scope or the global scope
    private inline fun <reified T : Any> Injector.resolve(): T =
        (if (T::class is UserSessionScope) userSessionScope else globalScope)
            .get(T::class, null, null)
}
