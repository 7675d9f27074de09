/*
 * Wraps celebration items as one home screen section placed by order.
 */
package com.brivivio.zalratra.homepresentation.model

data class CelebrationsUiState(
    val order: Int,
    val count: Int,
    val items: List<CelebrationItemUiState>
) : HomeScreenItem {

    override fun itemOrder() = order

    /**
     * Checks count rather than items, so the list's size is not consulted.
     */
    fun hasAnyCelebrations() = count > 0
}
