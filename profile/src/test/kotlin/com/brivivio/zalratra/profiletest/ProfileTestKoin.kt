package com.brivivio.zalratra.profiletest

import com.brivivio.zalratra.accountswitchimpl.di.registerAccountSwitchModule
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.obdavia.IsObdaviaOnlyUserUseCase
import com.brivivio.zalratra.obdavia.ObdaviaClearDataUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.testsupport.TestKoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer
import com.brivivio.zalratra.punch.domain.model.LocationForecastingSettingsState as LegacyForecastingState
import com.brivivio.zalratra.punch.domain.usecase.GetLocationForecastingSettingsStateUseCase as LegacyGetForecastingUseCase
import com.brivivio.zalratra.punch.domain.usecase.SetLocationForecastingEnabledUseCase as LegacySetForecastingUseCase
import com.brivivio.zalratra.punchv2.domain.model.LocationForecastingSettingsState as AsyncForecastingState
import com.brivivio.zalratra.punchv2.domain.usecase.GetLocationForecastingSettingsStateUseCase as AsyncGetForecastingUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.SetLocationForecastingEnabledUseCase as AsyncSetForecastingUseCase

/**
 * The shared start (testsupport's TestKoin) with the account-switch module as the app registers it,
 * and plain stand-ins for what other parts give this one's screens: chat's count, the AI assistant
 * and spend (parts above profile), and the in-app update and the punch parts' location forecasting
 * (parts below it that profile's tests don't build on yet). The test registers the part's other
 * modules in [registerPart].
 */
object ProfileTestKoin {

    fun start(server: MockWebServer, registerPart: Injector.() -> Unit): Injector =
        TestKoin.start(server) {
            modules(otherParts)
            registerAccountSwitchModule(InstanceScope.UserSession)
            registerPart()
        }

    private val otherParts = module {
        single<GetUnreadMessageCountUseCase> {
            object : GetUnreadMessageCountUseCase {
                override fun invoke(): Flow<Int> = flowOf(0)
            }
        }
        single<GetAiAssistantStateUseCase> {
            object : GetAiAssistantStateUseCase {
                override fun invoke(): Flow<AiAssistantState> = flowOf(AiAssistantState.Hidden)
            }
        }
        single<IsObdaviaOnlyUserUseCase> {
            object : IsObdaviaOnlyUserUseCase {
                override fun isObdaviaOnlyUser(): Flow<Boolean> = flowOf(false)
            }
        }
        single<IsInAppUpdateBadgeVisibleUseCase> {
            object : IsInAppUpdateBadgeVisibleUseCase {
                override fun invoke(): Flow<Boolean> = flowOf(false)
            }
        }
        single<IsInAppUpdateAvailableUseCase> {
            object : IsInAppUpdateAvailableUseCase {
                override fun invoke(): Flow<Boolean> = flowOf(false)
            }
        }
        single<MarkInAppUpdateSeenUseCase> {
            object : MarkInAppUpdateSeenUseCase {
                override suspend fun invoke() = Unit
            }
        }
        single<LaunchInAppUpdateUseCase> {
            object : LaunchInAppUpdateUseCase {
                override suspend fun invoke(
                    resultLauncher: androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest>,
                ) = Result.success(Unit)
            }
        }
        single<ObdaviaClearDataUseCase> {
            object : ObdaviaClearDataUseCase {
                override suspend fun invoke(isObdaviaUser: Boolean) = Unit
            }
        }
        single<IsAsyncPunchEnabledUseCase> {
            object : IsAsyncPunchEnabledUseCase {
                override suspend fun invoke() = false
            }
        }
        single<LegacyGetForecastingUseCase> {
            object : LegacyGetForecastingUseCase {
                override suspend fun invoke(): Flow<LegacyForecastingState> = flowOf(LegacyForecastingState.Hidden)
            }
        }
        single<LegacySetForecastingUseCase> {
            object : LegacySetForecastingUseCase {
                override suspend fun invoke(enabled: Boolean) = Unit
            }
        }
        single<AsyncGetForecastingUseCase> {
            object : AsyncGetForecastingUseCase {
                override suspend fun invoke(): Flow<AsyncForecastingState> = flowOf(AsyncForecastingState.Hidden)
            }
        }
        single<AsyncSetForecastingUseCase> {
            object : AsyncSetForecastingUseCase {
                override suspend fun invoke(enabled: Boolean) = Unit
            }
        }
    }
}
