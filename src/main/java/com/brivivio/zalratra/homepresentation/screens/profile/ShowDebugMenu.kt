/*
 * Acts as a no-argument callback that sets the shared debug menu visibility state to true.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

import androidx.compose.runtime.MutableState

class ShowDebugMenu(
    private val debugMenuVisible: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        debugMenuVisible.value = true
    }
}
