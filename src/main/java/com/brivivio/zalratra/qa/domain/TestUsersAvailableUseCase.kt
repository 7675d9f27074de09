/*
 * Declares suspending write and read access to a single true/false availability flag for test
 * users.
 */
package com.brivivio.zalratra.qa.domain

interface TestUsersAvailableUseCase {
    suspend fun setAvailable(available: Boolean)
    suspend fun isAvailable(): Boolean
}
