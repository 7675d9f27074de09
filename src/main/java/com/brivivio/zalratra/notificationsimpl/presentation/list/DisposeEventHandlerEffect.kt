/*
 * Bridges Compose disposal to the view model: when the owning effect leaves composition, dispose
 * calls its onDispose.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list

import androidx.compose.runtime.DisposableEffectResult

class DisposeEventHandlerEffect(private val viewModel: NotificationListViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onDispose()
    }
}
