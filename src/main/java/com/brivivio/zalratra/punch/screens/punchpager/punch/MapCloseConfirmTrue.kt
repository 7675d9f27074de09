package com.brivivio.zalratra.punch.screens.punchpager.punch

/**
 * Confirms closing the map with the map hidden.
 */
private class MapCloseConfirmTrue(
    private val onMapCloseConfirmClick: (isHidden: Boolean) -> Unit
) : () -> Unit {
    /**
     * Passes true, so the handler persists the map as hidden.
     */
    override fun invoke() = onMapCloseConfirmClick(true)
}
