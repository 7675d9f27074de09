package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.core.exceptions.DSMRestException
import com.dalvoza.androidsdk.exceptions.DSException

/**
 * Other throwables map to null; a DSException is returned as-is.
 */
internal fun Throwable.toDSException(): DSException? {
    return when {
        this is DSMRestException -> DSException(errorCode, errorMsg)
        this is DSException -> this
        else -> null
    }
}
