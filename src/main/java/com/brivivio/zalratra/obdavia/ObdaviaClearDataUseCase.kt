package com.brivivio.zalratra.obdavia

interface ObdaviaClearDataUseCase {
    /**
     * Suspending; the flag says whether the user is an Obdavia user.
     */
    suspend operator fun invoke(isObdaviaUser: Boolean)
}
