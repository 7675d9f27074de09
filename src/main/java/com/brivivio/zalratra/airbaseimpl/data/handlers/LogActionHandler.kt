/*
 * Writes a log request to Logger under the Obdavia category. The message is prefixed with its
 * source file name and line, and the request's attributes are passed along.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.LocationDto
import com.brivivio.zalratra.airbaseimpl.data.model.LogRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.level
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

internal class LogActionHandler {

    private companion object {
        /**
         * Used when the request has no location, giving a "[obdavia:0] message" prefix.
         */
        val locationFallback = LocationDto(file = "obdavia", line = 0)
    }

    fun handle(logRequestDto: LogRequestDto): Result<String> {
        val location = logRequestDto.location ?: locationFallback

        Logger.log(
            message = "[${location.file.substringAfterLast("/")}:${location.line}] ${logRequestDto.message}",
            level = logRequestDto.severity.level,
            category = LogCategory.Obdavia,
            attributes = listOf(LogAttribute.Obdavia(logRequestDto.attributes)),
        )

        return Result.success("{}")
    }
}
