package com.dalvoza.androidsdk.exceptions

/**
 * Base exception of the SDK's public API. errorCode is the SDK's error code as a string, and
 * errorMsg is the same text as message.
 */
open class DSException(
    val errorCode: String? = null,
    message: String? = null,
) : Exception(message) {

    val errorMsg: String?
        get() = message
}
