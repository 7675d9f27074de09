/*
 * Suspending, argument-free contract for syncing pending punches; it must be called from a
 * coroutine.
 */
package com.brivivio.zalratra.punch.domain.usecase

interface SyncPendingPunchesUseCase : suspend () -> Unit
