/*
 * A suspending no-argument call that returns a Boolean flag for async punch.
 */
package com.brivivio.zalratra.punchv2.domain.usecase

interface IsAsyncPunchEnabledUseCase : suspend () -> Boolean
