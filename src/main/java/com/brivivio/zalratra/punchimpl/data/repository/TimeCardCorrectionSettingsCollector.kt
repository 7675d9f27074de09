package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.punchimpl.data.dto.PunchTimeCardCorrectionSettingsDto

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each time-card-correction-settings value into the repository's
 * time card correction settings flow.
 */
internal class TimeCardCorrectionSettingsCollector(private val repository: PunchRepositoryImpl) : FlowCollector<PunchTimeCardCorrectionSettingsDto?> {
    /**
     * The DTO goes through unmapped, so observers receive raw DTO fields, and null when no
     * settings are present.
     */
    override suspend fun emit(dto: PunchTimeCardCorrectionSettingsDto?) {
        repository._timeCardCorrectionSettings.emit(dto)
    }
}
