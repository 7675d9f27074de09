/*
 * Forwards time-card correction settings to repository._timeCardCorrectionSettings; the DTO passes
 * through unmapped, one per call.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto

internal class TimeCardCorrectionSettingsEmitter(
  private val repository: PunchRepositoryImpl,
) {
  suspend fun emit(dto: PunchTimeCardCorrectionSettingsDto) =
    repository._timeCardCorrectionSettings.emit(dto)
}
