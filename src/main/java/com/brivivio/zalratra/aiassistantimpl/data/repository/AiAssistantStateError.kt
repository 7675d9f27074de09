/*
 * Throwable subclass that carries only a message, with no cause argument.
 */
package com.brivivio.zalratra.aiassistantimpl.data.repository

class AiAssistantStateError(
    message: String,
) : Throwable(message)
