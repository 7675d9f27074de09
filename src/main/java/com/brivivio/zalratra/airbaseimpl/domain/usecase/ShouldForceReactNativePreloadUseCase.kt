package com.brivivio.zalratra.airbaseimpl.domain.usecase

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.utils.RemoteConfig

/**
 * Use case for determining whether React Native preloading should be forced, based on remote config.
 */
internal class ShouldForceReactNativePreloadUseCase(
    private val remoteConfig: RemoteConfig
) {

    private companion object {
        private const val FORCE_REACT_NATIVE_PRELOAD_KEY = "force_react_native_preload"
    }

    /**
     * Returns true if React Native preloading should be forced, false otherwise or when the flag is missing.
     */
    suspend operator fun invoke(): Boolean =
        remoteConfig.getBoolean(FORCE_REACT_NATIVE_PRELOAD_KEY)
            ?: false
                .also {
                    // The `.also` attaches to `false`, the right side of `?:`, so the warning is
                    // logged only when the flag is missing, never when it is read.
                    Logger.warning(
                        "Remote config returned null for $FORCE_REACT_NATIVE_PRELOAD_KEY flag.",
                        LogCategory.Obdavia
                    )
                }
}
