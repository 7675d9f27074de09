/*
 * Calls the view model's onDispose when the composition's disposable effect ends.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.compose.runtime.DisposableEffectResult

internal class NotificationListDisposableEffect(
    private val viewModel: NotificationListViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.onDispose()
    }
}
