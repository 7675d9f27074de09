/*
 * Throwable subtype whose required message overrides the inherited message property.
 */
package com.brivivio.zalratra.securityareaimpl.data.exception

class SuaDataUninitializedException(
    override val message: String
) : Throwable(message)
