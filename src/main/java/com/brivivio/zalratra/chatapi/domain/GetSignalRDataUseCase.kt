package com.brivivio.zalratra.chatapi.domain

/**
 * Fetches the SignalR data required to connect: the SignalR base URL, the gateway token
 * and the encrypted gateway key.
 */
interface GetSignalRDataUseCase {
    /**
     * The outcome is wrapped in Result, so callers check for failure instead of catching.
     */
    suspend operator fun invoke(): Result<SignalRData>
}
