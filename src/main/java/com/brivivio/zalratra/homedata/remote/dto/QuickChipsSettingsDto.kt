package com.brivivio.zalratra.homedata.remote.dto

import com.brivivio.zalratra.homedata.model.SaveQuickChipsDataResponse
import com.brivivio.zalratra.homedata.model.SaveQuickChipsResponse

// Extension function to map the DTO to the custom response
fun SaveQuickChipsResponseDto.mapToResponse(): SaveQuickChipsResponse {
    // A null data object or a null success flag both count as failure, so false is the default.
    return SaveQuickChipsResponse(
        data = SaveQuickChipsDataResponse(
            success = this.data?.success ?: false
        )
    )

}
