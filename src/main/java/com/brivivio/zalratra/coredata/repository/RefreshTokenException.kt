/*
 * Exception type for failed token refreshes, carrying only a message.
 */
package com.brivivio.zalratra.coredata.repository

class RefreshTokenException(override val message: String) : Exception(message)
