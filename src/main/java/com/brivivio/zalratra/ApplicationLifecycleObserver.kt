/*
 * Ties app-wide foreground and background transitions to chat refreshing, upgrade and token
 * checks, analytics, and a shared app state. Going to the foreground launches one coroutine on the
 * IO dispatcher that runs the force-upgrade check, the in-app update fetch and the token refresh
 * in that order, and only then may restart message refreshing. Going to the background stops
 * refreshing at once and records an analytics event. Resume and pause set the app state in the
 * shared state manager to Foreground or Background, and resume also starts the preload step.
 */
package com.brivivio.zalratra

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.brivivio.zalratra.obdavia.ObdaviaPreloadUseCase
import com.brivivio.zalratra.analytics.AppInTheBackgroundAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chat.domain.StartBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.chat.domain.StopBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.corepresentation.statemanager.AppState
import com.brivivio.zalratra.corepresentation.statemanager.AppStateManager
import com.brivivio.zalratra.forceupgradepresentation.domain.CheckForceUpgradeAlertUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.FetchInAppUpdateAvailabilityUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApplicationLifecycleObserver(
    private val stopBackgroundMessagesRefreshingUseCase: StopBackgroundMessagesRefreshingUseCase,
    private val startBackgroundMessagesRefreshingUseCase: StartBackgroundMessagesRefreshingUseCase,
    private val checkForceUpgradeAlertUseCase: CheckForceUpgradeAlertUseCase,
    private val coroutineScope: CoroutineScope,
    private val dispatchers: Dispatchers,
    private val refreshTokenIfNeededUseCase: RefreshTokenIfNeededUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val fetchInAppUpdateAvailabilityUseCase: FetchInAppUpdateAvailabilityUseCase,
    private val obdaviaPreloadUseCase: ObdaviaPreloadUseCase,
    private val appStateManager: AppStateManager,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        Logger.info(
            "[ApplicationLifecycleObserver]::[onStart]::[application went to foreground]",
            LogCategory.General,
        )

        coroutineScope.launch(Dispatchers.IO) {
            checkForceUpgradeAlertUseCase(true)
            fetchInAppUpdateAvailabilityUseCase()
            refreshTokenIfNeededUseCase()

            // The three calls above run before this point, and the owner may reach onStop
            // meanwhile. Rechecking the state then keeps refreshing from restarting after onStop
            // has already stopped it.
            if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                startBackgroundMessagesRefreshingUseCase(true)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger.info(
            "[ApplicationLifecycleObserver]::[onStop]::[application went to background]",
            LogCategory.General,
        )

        // This runs on the calling thread rather than in a coroutine, so refreshing is stopped
        // before onStop returns.
        stopBackgroundMessagesRefreshingUseCase()

        trackAnalyticsActionUseCase(AppInTheBackgroundAnalyticsEvent.appInTheBackground)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The state is set before the preload starts, so the preload step sees Foreground.
        appStateManager.setState(AppState.Foreground)

        obdaviaPreloadUseCase.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        // This is the counterpart of onResume. The state becomes Background at pause, before
        // onStop runs.
        appStateManager.setState(AppState.Background)
    }
}
