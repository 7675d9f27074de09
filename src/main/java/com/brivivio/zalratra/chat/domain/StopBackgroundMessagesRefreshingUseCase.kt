package com.brivivio.zalratra.chat.domain

/**
 * Stops the refreshing that StartBackgroundMessagesRefreshingUseCase began, e.g. when the app goes
 * to the background.
 */
interface StopBackgroundMessagesRefreshingUseCase {
    operator fun invoke()
}
