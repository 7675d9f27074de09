/*
 * Turns server error DTOs into domain error models, either one at a time or as a whole list,
 * passing through the values read by the imported code, message and fields accessors.
 */
package com.brivivio.zalratra.coredomain.model

import com.brivivio.zalratra.coredata.model.ErrorDto
import com.brivivio.zalratra.coredata.model.code
import com.brivivio.zalratra.coredata.model.fields
import com.brivivio.zalratra.coredata.model.message

/**
 * Data class that contains error information from the server.
 */
data class ServerErrorModel(
    val code: String?,
    val message: String?,
    val fields: String?,
)

fun ErrorDto.toServerErrorModel(): ServerErrorModel {
    return ServerErrorModel(
        code = code,
        message = message,
        fields = fields,
    )
}

/**
 * Keeps the list's order and size, and an empty list gives an empty list.
 */
fun List<ErrorDto>.toServerErrorModels(): List<ServerErrorModel> {
    return this.map { it.toServerErrorModel() }
}
