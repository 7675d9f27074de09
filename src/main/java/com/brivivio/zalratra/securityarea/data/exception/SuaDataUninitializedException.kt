package com.brivivio.zalratra.securityarea.data.exception

/**
 * Thrown when SUA data is used before it has been initialized.
 */
internal class SuaDataUninitializedException(override val message: String) : Throwable(message)
