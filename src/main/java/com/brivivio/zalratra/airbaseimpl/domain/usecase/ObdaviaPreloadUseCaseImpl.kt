/*
 * Preloads React Native once, the first time a logged-in Obdavia user's session appears. The
 * launch sits inside a lazy job, so only the first onResume call starts it, and later calls just
 * read the same job. The job runs in the injected scope and checks sessions, logging each one,
 * until one matches. Then it calls reactNativeManager.preload(false).
 */
package com.brivivio.zalratra.airbaseimpl.domain.usecase

import com.brivivio.zalratra.obdavia.ObdaviaPreloadUseCase
import com.brivivio.zalratra.airbaseimpl.domain.ReactNativeManager
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ObdaviaPreloadUseCaseImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val reactNativeManager: ReactNativeManager,
    private val scope: CoroutineScope
) : ObdaviaPreloadUseCase {

    // Started once; waits for the first session of a logged-in Obdavia user, then preloads React Native
    private val preloadJob: Job by lazy {
        scope.launch {
            // first() stops collecting after the first match. If no session ever matches, the job
            // stays suspended until the scope is cancelled.
            getUserSessionUseCase.getUserSessionFlow()
                .filter { userSession ->
                    val isLoggedIn = userSession.isObdaviaUserLoggedIn()
                    if (isLoggedIn) {
                        Logger.info(
                            "ObdaviaPreloadUseCaseImpl#preloadJob: Obdavia user logged in, reloading",
                            category = LogCategory.Obdavia
                        )
                        true
                    } else {
                        Logger.info(
                            "ObdaviaPreloadUseCaseImpl#preloadJob: Not preloading",
                            category = LogCategory.Obdavia
                        )
                        false
                    }
                }
                .first()
            reactNativeManager.preload(false)
        }
    }

    /**
     * Reading the lazy property is what launches preloadJob, and the value itself is unused.
     */
    override fun onResume() {
        preloadJob
    }

    /**
     * A null session, a logged-out user or missing obdaviaData all count as not logged in.
     */
    private fun UserSession?.isObdaviaUserLoggedIn() =
        this != null && isUserLoggedIn && obdaviaData != null
}
