package com.dalvoza.androidsdk.core.network.model

/**
 * Error body of the eSignature REST API, e.g. {"errorCode":"USER_AUTHENTICATION_FAILED","message":"..."}.
 */
data class ErrorResponse(
    val errorCode: String? = null,
    val message: String? = null,
)
