package com.brivivio.zalratra.airbaseimpl.data.handlers

import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.VibrateRequestDto
import com.brivivio.zalratra.corepresentation.vibrator.VibratorProvider

class VibrateHandler(
    private val vibratorProvider: VibratorProvider,
) {
    fun handle(request: VibrateRequestDto): Result<String> {
        // A null provider result is returned as a failure rather than thrown.
        val vibrator = vibratorProvider.provide()
            ?: return Result.failure(ObdaviaException(ErrorType.InternalError, "Failed to provide vibrator"))

        // Vibration returns no data: success becomes "{}", and any error is wrapped as
        // InternalError with its message.
        return vibrate(
            vibrator = vibrator,
            definition = request.style.getDefinition()
        ).fold(
            onSuccess = { Result.success("{}") },
            onFailure = { Result.failure(ObdaviaException(ErrorType.InternalError, "Failed to vibrate, error = ${it.message}")) },
        )
    }
}
