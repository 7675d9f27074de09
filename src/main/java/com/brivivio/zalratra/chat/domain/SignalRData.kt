package com.brivivio.zalratra.chat.domain

/**
 * The chat API's SignalR connection data under the name the chat and portal code import.
 */
typealias SignalRData = com.brivivio.zalratra.chatapi.domain.SignalRData
