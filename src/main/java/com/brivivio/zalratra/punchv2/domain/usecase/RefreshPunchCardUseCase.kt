/*
 * A suspending no-argument action that returns Unit; callers await it inside a coroutine.
 */
package com.brivivio.zalratra.punchv2.domain.usecase

interface RefreshPunchCardUseCase : suspend () -> Unit
