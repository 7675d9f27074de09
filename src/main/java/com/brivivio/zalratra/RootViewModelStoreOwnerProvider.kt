package com.brivivio.zalratra

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import java.util.UUID

/**
 * RootViewModelStoreOwnerProvider provides the `ViewModelStoreOwner` held in RootViewModelStoreOwnersHolder under
 * [ownerKey] to [content], so ViewModels are preserved through configuration changes.
 *
 * The owner is removed from RootViewModelStoreOwnersHolder and its store cleared when this leaves composition,
 * unless the activity is changing configurations.
 */
@Composable
fun RootViewModelStoreOwnerProvider(
    ownerKey: String = rememberSaveable { UUID.randomUUID().toString() },
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Remembered without a key so it is forgotten only when this call leaves composition.
    // onAbandoned also runs cleanup when the composition never completes.
    val forgetful = remember {
        object : RememberObserver {
            override fun onRemembered() {}
            override fun onAbandoned() = clear()
            override fun onForgotten() = clear()

            private fun clear() {
                val activity = context as? Activity
                if (activity != null) {
                    // During a configuration change the activity is recreated and rememberSaveable
                    // restores the same ownerKey, so the owner and its ViewModels must stay.
                    if (!activity.isChangingConfigurations) {
                        RootViewModelStoreOwnersHolder.remove(ownerKey)
                    }
                } else {
                    // With no Activity there is no configuration state to check, so the owner is
                    // always removed.
                    RootViewModelStoreOwnersHolder.remove(ownerKey)
                }
            }
        }
    }
    // Keyed on ownerKey so a different key fetches or creates a different owner.
    val owner = remember(ownerKey) { RootViewModelStoreOwnersHolder.getOwner(ownerKey) }

    CompositionLocalProvider(
        LocalViewModelStoreOwner provides owner,
        content = content
    )
}
