/*
 * Plays a short haptic waveform chosen by the request's style. handle gets a Vibrator from the
 * provider and looks up the VibrationDefinition for the style. It plays that definition once
 * through the vibrate extension below, then maps success to "{}" and any thrown error to an
 * InternalError ObdaviaException. A null vibrator fails before anything plays.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import android.os.VibrationEffect
import android.os.Vibrator
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.VibrateRequestDto
import com.brivivio.zalratra.airbaseimpl.data.model.VibrationStyle
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.vibrator.VibratorProvider

internal class VibrateHandler(
    private val vibratorProvider: VibratorProvider,
) {
    fun handle(request: VibrateRequestDto): Result<String> {
        val vibrator = vibratorProvider.provide()
            ?: return Result.failure(ObdaviaException(ErrorType.InternalError, "Failed to provide vibrator"))

        return vibrator.vibrate(
            definition = request.style.definition,
        ).fold(
            onSuccess = { Result.success("{}") },
            onFailure = { Result.failure(ObdaviaException(ErrorType.InternalError, "Failed to vibrate, error = ${it.message}")) },
        )
    }
}

/**
 * runCatching turns exceptions from building or playing the effect into a failed Result, which
 * handle folds into an ObdaviaException. createWaveform pairs timings with amplitudes element by
 * element.
 */
internal fun Vibrator.vibrate(definition: VibrationDefinition) = runCatching {
    vibrate(
        VibrationEffect.createWaveform(
            definition.timings.toLongArray(),
            definition.amplitudes.toIntArray(),
            DO_NOT_REPEAT,
        )
    )
}

/**
 * A repeat index of -1 makes Android play the waveform once; a non-negative index would loop from
 * that step.
 */
private const val DO_NOT_REPEAT = -1

/**
 * Each definition starts with a 0 ms step at amplitude 0, followed by one pulse. For example,
 * Medium gives a 60 ms pulse at amplitude 70, where 255 is Android's maximum.
 */
internal val VibrationStyle.definition: VibrationDefinition
    get() = when (this) {
        VibrationStyle.Light -> VibrationDefinition(listOf(0L, 50L), listOf(0, 30))
        VibrationStyle.Soft -> VibrationDefinition(listOf(0L, 43L), listOf(0, 30))
        VibrationStyle.Medium -> VibrationDefinition(listOf(0L, 60L), listOf(0, 70))
        VibrationStyle.Rigid -> VibrationDefinition(listOf(0L, 50L), listOf(0, 30))
        VibrationStyle.Heavy -> VibrationDefinition(listOf(0L, 43L), listOf(0, 30))
        // Unknown logs a warning, then falls back to Light's waveform: a 50 ms pulse at amplitude
        // 30.
        VibrationStyle.Unknown -> {
            Logger.warning("VibrateHandler unknown vibration style. Defaulting to Light style.", LogCategory.Obdavia)
            VibrationDefinition(listOf(0L, 50L), listOf(0, 30))
        }
    }
