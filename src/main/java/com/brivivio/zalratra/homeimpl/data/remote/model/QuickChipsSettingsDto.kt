/*
 * Maps the quick-chips save response to its domain type.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.brivivio.zalratra.homeapi.domain.SaveQuickChips
import com.brivivio.zalratra.homeapi.domain.SaveQuickChipsData

/**
 * Null data or a null success flag both map to false.
 */
fun SaveQuickChipsResponseDto.mapToResponse(): SaveQuickChips = SaveQuickChips(
    data = SaveQuickChipsData(
        success = data?.success ?: false
    )
)
