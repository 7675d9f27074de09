/*
 * Reads and writes the QA repository's test-users-available flag, passing each value straight
 * through.
 */
package com.brivivio.zalratra.qadomain.usecases

import com.brivivio.zalratra.qadomain.QaRepository

class TestUsersAvailableUseCase(private val qaRepository: QaRepository) {

    suspend fun isAvailable(): Boolean {
        return qaRepository.isTestUsersAvailable()
    }

    suspend fun setAvailable(available: Boolean) {
        qaRepository.setTestUsersAvailable(available)
    }
}
