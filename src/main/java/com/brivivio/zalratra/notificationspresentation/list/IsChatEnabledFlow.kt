/*
 * Supplies a chat-enabled flag that emits a single null, then completes.
 */
package com.brivivio.zalratra.notificationspresentation.list

import kotlinx.coroutines.flow.flow

internal val isChatEnabledFlow = flow<Boolean?> {
    emit(null)
}
