package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.UserAuthenticationStatus
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.ScopeHandler
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.CoreStorageKeyFor
import com.brivivio.zalratra.coredata.model.CoreStorageKeys
import com.brivivio.zalratra.coredata.model.UserContextStorageKeys
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.remote.LoginNextGenApi
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

class UserSessionRepositoryImpl(
    private val coroutineScope: CoroutineScope,
    private val coreStorage: Storage<CoreStorageKeys>,
    private val menuRepository: MenuRepository,
    private val timeProvider: TimeProvider,
    private val okhttpClient: Lazy<OkHttpClient>,
    private val loginApi: Lazy<LoginNextGenApi>,
    private val loggedInEventBus: LoggedInEventBus,
    private val storeTogglesUseCase: StoreTogglesUseCase,
    private val storeCompaniesUseCase: StoreCompaniesUseCase,
    private val storeAccountsUseCase: StoreAccountsUseCase,
    private val getCurrentCompanyCodeUseCase: GetCurrentCompanyCodeUseCase,
    private val forceUpgradeApi: Lazy<ForceUpgradeApi>,
    private val scopeHandler: ScopeHandler,
    private val userContextStorage: Storage<UserContextStorageKeys>,
) : UserSessionRepository {

    private val _userAuthenticationStatus = MutableStateFlow<UserAuthenticationStatus>(UserAuthenticationStatus.Initializing)
    /**
     * A StateFlow drops a value equal to the current one, so collectors first see Initializing and
     * then only real changes.
     */
    override val userAuthenticationStatus: Flow<UserAuthenticationStatus> = _userAuthenticationStatus.asStateFlow()

    private val refreshTokenMutex = Mutex()

    private val userSessionAnalyticsEventsFlow = MutableSharedFlow<UserSessionAnalyticsEvent>()
    /**
     * Each access builds a new flow, and consecutive equal events reach a collector only once.
     * With no replay, events emitted while nothing collects are lost.
     */
    override val analyticsEventFlow: Flow<UserSessionAnalyticsEvent>
        get() = userSessionAnalyticsEventsFlow.distinctUntilChanged()

    private var isInForceUpgradeState = false

    private var lastRefreshInfo: LastRefreshInfo? = null

    /**
     * Property initialisers run before this block, so the status flow and fields above already
     * exist when these calls run.
     */
    init {
        getInitialUserAuthenticationStatus()
        collectUserLoggedInEvent()
    }

    /**
     * Logs the user out, either on their own request (manual action) or after a refresh token error.
     * Does nothing when no logged-in session is stored.
     */
    override suspend fun logoutUser(
        isManualAction: Boolean,
        message: LoginMessage?,
    ) {
        var session = getUserSession()
        // A missing or already logged-out session makes repeat calls no-ops, with no second log
        // entry and no second LoggedOut emission.
        if (session == null || !session.isUserLoggedIn) return

        if (!isManualAction) {
            Logger.warning(
                message = "[Token] - [logoutUser]::[isManualAction: false]::[message: $message] user was logged out because of refresh token error",
                category = LogCategory.RefreshToken,
                attributes = listOf(getUserSessionIdLoggerAttribute()),
            )
        } else {
            Logger.info(
                message = "[Token] - [logoutUser]::[isManualAction: true]::[message: $message]",
                category = LogCategory.General,
                attributes = listOf(getUserSessionIdLoggerAttribute()),
            )
        }

        // Only the login flag changes; the rest of the stored session is kept for the next login.
        session = session.copy(isUserLoggedIn = false)
        storeCompaniesUseCase.onLogout()
        scopeHandler.clearActiveSessionInstances()

        // Persisted before the status change, so anyone reacting to LoggedOut and reading the
        // session sees isUserLoggedIn false.
        setUserSession(session)
        _userAuthenticationStatus.value = UserAuthenticationStatus.LoggedOut(loginMessage = message)
    }

    override suspend fun approveTermsAndCondition() {
        // A null termsOfUses stays null, and with no stored session nothing is written.
        val session = getUserSession()?.let { current ->
            current.copy(termsOfUses = current.termsOfUses?.copy(isApproved = true))
        }
        if (session != null) {
            setUserSession(session)
        }
    }

    override suspend fun getUserSession(): UserSessionEntity? {
        val key = CoreStorageKeyFor.UserSession
        val stored = coreStorage.storageHub.value(key.scope, key.name, key.storageType)
        // Blank stored values count as no session
        return stored?.takeIf { it.isNotBlank() }?.let { json ->
            withContext(coreStorage.defaultDispatcher) {
                // Malformed JSON, or keys the serializer does not know, throw out of this call
                // rather than returning null.
                Json.decodeFromString(UserSessionEntity.serializer(), json)
            }
        }
    }

}
