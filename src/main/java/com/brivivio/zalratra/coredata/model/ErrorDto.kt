/*
 * Holds one API error entry decoded from JSON, with a separate nullable property for each accepted
 * key spelling, so any absent key stays null.
 */
package com.brivivio.zalratra.coredata.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys are case-sensitive, so "code" and "Code" land in different properties.
 */
@Serializable
data class ErrorDto(
    // API-First strategy
    @SerialName("code")
    val codeApiFirstStrategy: String? = null,
    @SerialName("fields")
    val fieldsApiFirstStrategy: String? = null,
    @SerialName("Code")
    val codeApiFirstStrategyPascal: String? = null,
    @SerialName("Fields")
    val fieldsApiFirstStrategyPascal: String? = null,
    @SerialName("Message")
    val messagePascal: String? = null,

    @SerialName("errorCode")
    val codeLegacy: String? = null,
    @SerialName("field")
    val fieldsLegacy: String? = null,
    @SerialName("message")
    val messageCamelCase: String? = null
)
