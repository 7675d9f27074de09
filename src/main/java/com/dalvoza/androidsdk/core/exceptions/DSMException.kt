package com.dalvoza.androidsdk.core.exceptions

/**
 * Base exception of the SDK's core modules. errorCode is the error code as a string, and errorMsg
 * is the same text as message.
 */
open class DSMException(
    val errorCode: String? = null,
    message: String? = null,
) : Exception(message) {

    val errorMsg: String?
        get() = message
}
