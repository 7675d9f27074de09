package com.brivivio.zalratra.chat.domain

/**
 * The chat API's use case under the name the chat, portal and live-update code import.
 */
typealias GetSignalRDataUseCase = com.brivivio.zalratra.chatapi.domain.GetSignalRDataUseCase
