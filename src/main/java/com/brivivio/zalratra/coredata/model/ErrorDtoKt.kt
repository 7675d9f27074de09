/*
 * Merges the alternative key spellings into single code, fields and message values, then drops
 * errors that lack a code or a message.
 */
@file:JvmName("ErrorDtoKt")

package com.brivivio.zalratra.coredata.model

val ErrorDto.code: String?
    get() = this.codeApiFirstStrategy
        ?: this.codeApiFirstStrategyPascal
        ?: this.codeLegacy

val ErrorDto.fields: String?
    get() = this.fieldsApiFirstStrategy
        ?: this.fieldsApiFirstStrategyPascal
        ?: this.fieldsLegacy

val ErrorDto.message: String?
    get() = this.messageCamelCase ?: this.messagePascal

fun ErrorDto.hasInvalidData(): Boolean {
    // Empty strings count as missing, the same as null.
    return code.isNullOrEmpty() || message.isNullOrEmpty()
}

fun List<ErrorDto>.filterValidErrors(): List<ErrorDto> = this.filterNot(ErrorDto::hasInvalidData)
