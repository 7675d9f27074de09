/*
 * No-argument callback that always passes isHidden = false to the map-close handler.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

private class MapCloseConfirmFalse(
    private val onMapCloseConfirmClick: (isHidden: Boolean) -> Unit
) : () -> Unit {
    override fun invoke() = onMapCloseConfirmClick(false)
}
