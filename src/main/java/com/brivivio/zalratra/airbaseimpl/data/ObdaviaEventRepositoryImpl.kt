/*
 * Turns a navigation request into a JSON-encoded navigateTo event and publishes it as a flow.
 * sendNavigateToEvent reads the user session and combines its Obdavia data with the route, the
 * selected API environment, the safe-area and tab bar sizes, a language code and a mapped user
 * type. It encodes the result with kotlinx serialization when the type supports it and with Moshi
 * otherwise. The string is then wrapped in an ObdaviaEvent and pushed into an unbounded channel
 * that backs the public events flow.
 */
package com.brivivio.zalratra.airbaseimpl.data

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaEventNavigation
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaEventUser
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaNavigateToEvent
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaNavigateToEventContext
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaUserType
import com.brivivio.zalratra.airbaseimpl.data.model.Constants
import com.brivivio.zalratra.airbaseimpl.domain.ObdaviaEventRepository
import com.brivivio.zalratra.airbaseimpl.domain.model.ObdaviaEvent
import com.brivivio.zalratra.base.environment.getSystemLanguage
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.brivivio.zalratra.session.domain.model.UserType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.toggle.domain.model.FeatureToggleType
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase

import java.lang.reflect.ParameterizedType
import java.util.Locale

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.serialization.encodeToString

import kotlin.reflect.typeOf

/**
 * Builds navigateTo events from the current user session and queues them, already encoded as JSON
 * strings, for the Obdavia side to consume.
 */
internal class ObdaviaEventRepositoryImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val apiEnvironmentRepository: ApiEnvironmentRepository,
    private val isToggleFeatureEnabledUseCase: IsToggleFeatureEnabledUseCase,
) : ObdaviaEventRepository {

    /**
     * Int.MAX_VALUE is the unlimited channel capacity, so sending never waits for a reader. Events
     * stay in memory until something collects the flow.
     */
    private val _events = Channel<ObdaviaEvent>(
        capacity = Int.MAX_VALUE,
    )

    /**
     * receiveAsFlow hands each queued event to only one collector. Events sent before anyone
     * collects are kept until they are received.
     */
    override val events = _events.receiveAsFlow()

    override suspend fun sendNavigateToEvent(
        screenId: String,
        route: ObdaviaRoute,
        topSafeAreaHeight: Float,
        bottomSafeAreaHeight: Float,
        tabBarHeight: Float,
    ) {
        // Without a session or Obdavia data the event is logged and dropped, and the caller gets
        // no exception.
        val session = getUserSessionUseCase()
        if (session == null) {
            Logger.error(
                "ObdaviaEventRepositoryImpl#sendNavigateToEvent: User session missing",
                LogCategory.Obdavia,
            )
            return
        }

        val obdaviaData = session.obdaviaData
        if (obdaviaData == null) {
            Logger.error(
                "ObdaviaEventRepositoryImpl#sendNavigateToEvent: ObdaviaData missing",
                LogCategory.Obdavia,
            )
            return
        }

        // The user id joins two session fields with a colon, so employeeId 42 and companyCode AB
        // give "42:AB". The environment name is lowercased, so "Production" becomes "production".
        val event = ObdaviaNavigateToEvent(
            screenId = screenId,
            navigateToEventContext = ObdaviaNavigateToEventContext(
                user = ObdaviaEventUser(
                    id = "${session.employeeId}:${session.companyCode}",
                ),
                environment = apiEnvironmentRepository.selectedApiEnvironment.environmentName.lowercase(),
                companies = obdaviaData.companies,
                navigation = ObdaviaEventNavigation(
                    deeplinkUrl = route.deeplinkUrl,
                    deeplinkParams = route.deeplinkParams,
                ),
                modules = obdaviaData.modules,
                constants = Constants(
                    topSafeAreaHeight = topSafeAreaHeight,
                    bottomSafeAreaHeight = bottomSafeAreaHeight,
                    tabBarHeight = tabBarHeight,
                ),
                selectedLanguageCode = getLanguageCode(),
                userType = getObdaviaUserType(session.userType),
            ),
        )

        // This check runs on every call. Both branches return the same event as a JSON string, and
        // only the encoder differs.
        val eventDataPayload = if (
            isKotlinXSerializableRecursive(
                typeOf<ObdaviaNavigateToEvent>(),
            )
        ) {
            // run makes the Json instance the receiver, so the reified encodeToString extension
            // picks the serializer for ObdaviaNavigateToEvent from the type of event.
            KotlinxSerializerFactory.json.run {
                encodeToString(event)
            }
        } else {
            // The anonymous subclass keeps ObdaviaNavigateToEvent as the type argument of its
            // generic superclass, which is read back at runtime. The cast assumes TypeToken is
            // parameterized.
            val typeToken = object : TypeToken<ObdaviaNavigateToEvent>() {}
            val genericSuperclass = typeToken.javaClass.genericSuperclass
            val typeArguments = (genericSuperclass as ParameterizedType).actualTypeArguments
            val type = typeArguments.first()
            // The Moshi adapter is built from the java.lang.reflect.Type recovered from the token
            // rather than from a class literal.
            val adapter = moshiAdapter<ObdaviaNavigateToEvent>(type)
            adapter.toJson(event)
        }

        // The fixed name "navigateTo" labels the payload for whoever reads the flow. Because the
        // channel is unbounded, this send does not suspend.
        send(
            ObdaviaEvent(
                name = "navigateTo",
                data = eventDataPayload,
            ),
        )
    }

    private suspend fun send(uiEvent: ObdaviaEvent) {
        _events.send(uiEvent)
    }

    /**
     * The when is exhaustive with no else branch, so a new UserType value will not compile until
     * it is mapped here. Standard is the only value whose name changes, becoming Employee.
     */
    private fun getObdaviaUserType(userType: UserType): ObdaviaUserType {
        return when (userType) {
            UserType.Standard -> ObdaviaUserType.Employee
            UserType.CompanySetAdmin -> ObdaviaUserType.CompanySetAdmin
            UserType.CompanyAdmin -> ObdaviaUserType.CompanyAdmin
            UserType.ObdaviaOnly -> ObdaviaUserType.ObdaviaOnly
            UserType.Onboarding -> ObdaviaUserType.Onboarding
            UserType.Unknown -> ObdaviaUserType.Unknown
        }
    }

    /**
     * The system language is sent only while the ObdaviaLocalization toggle is on; otherwise the
     * value is "en".
     */
    private fun getLanguageCode(): String {
        // The toggle is read on every event, so switching it takes effect from the next navigateTo
        // event without restarting anything.
        return if (isToggleFeatureEnabledUseCase(FeatureToggleType.ObdaviaLocalization)) {
            getSystemLanguage()
        } else {
            Locale.ENGLISH.language
        }
    }
}
