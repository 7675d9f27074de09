/*
 * A suspending no-argument action that returns Unit; it must run inside a coroutine.
 */
package com.brivivio.zalratra.punchv2.domain.usecase

interface SyncPendingPunchesUseCase : suspend () -> Unit
