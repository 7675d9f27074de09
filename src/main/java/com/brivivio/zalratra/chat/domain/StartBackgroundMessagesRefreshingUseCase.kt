package com.brivivio.zalratra.chat.domain

/**
 * Starts refreshing the unread chat count while the app is in the foreground. With
 * withInitialDelay the first refresh waits instead of running at once.
 */
interface StartBackgroundMessagesRefreshingUseCase {
    operator fun invoke(withInitialDelay: Boolean = false)
}
