/*
 * Contract that records that the user has seen the in-app update.
 */
package com.brivivio.zalratra.forceupgradeapi

interface MarkInAppUpdateSeenUseCase {
    suspend operator fun invoke()
}
