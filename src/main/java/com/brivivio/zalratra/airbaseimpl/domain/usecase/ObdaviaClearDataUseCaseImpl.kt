package com.brivivio.zalratra.airbaseimpl.domain.usecase

import com.brivivio.zalratra.obdavia.ObdaviaClearDataUseCase
import com.brivivio.zalratra.airbaseimpl.domain.ReactNativeManager
import com.brivivio.zalratra.airbaseimpl.reactBridge.ObdaviaSecureStorageFileProvider

internal class ObdaviaClearDataUseCaseImpl(
    private val obdaviaSecureStorageFileProvider: ObdaviaSecureStorageFileProvider,
    private val reactNativeManager: ReactNativeManager
) : ObdaviaClearDataUseCase {
    /**
     * Files are cleared on every call, and React Native is reloaded only when the user is an
     * Obdavia user.
     */
    override suspend fun invoke(isObdaviaUser: Boolean) {
        obdaviaSecureStorageFileProvider.clearFiles()
        if (isObdaviaUser) {
            reactNativeManager.reload("Reloading React Native due to user change")
        }
    }
}
