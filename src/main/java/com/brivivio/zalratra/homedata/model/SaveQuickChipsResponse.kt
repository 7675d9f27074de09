/*
 * Wraps the quick-chips save result; the flag is read as data.success.
 */
package com.brivivio.zalratra.homedata.model

data class SaveQuickChipsResponse(
    val data: SaveQuickChipsDataResponse,
)
