/*
 * Forwards a possibly null PunchTimeCardCorrectionSettingsDto into the repository's
 * _timeCardCorrectionSettings flow, passing null through unchanged.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.data.dto.PunchTimeCardCorrectionSettingsDto

private class TimeCardCorrectionSettingsCollector(private val repository: PunchRepositoryImpl) {

    suspend operator fun invoke(dto: PunchTimeCardCorrectionSettingsDto?) {
        repository._timeCardCorrectionSettings.emit(dto)
    }
}
