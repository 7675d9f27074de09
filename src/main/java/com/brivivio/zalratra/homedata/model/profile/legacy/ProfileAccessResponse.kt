/*
 * Models four access flags that default to false, and maps the legacy access DTO onto them one
 * flag per field.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

import com.brivivio.zalratra.homedata.remote.dto.profile.ProfileAccessLegacyResponseDto

data class ProfileAccessResponse(
    val allowView: Boolean = false,
    val allowEdit: Boolean = false,
    val allowAdd: Boolean = false,
    val allowDelete: Boolean = false,
)

/**
 * Copies each flag directly with no change.
 */
fun ProfileAccessLegacyResponseDto.mapToResponse(): ProfileAccessResponse {
    return ProfileAccessResponse(
        allowView = allowView,
        allowEdit = allowEdit,
        allowAdd = allowAdd,
        allowDelete = allowDelete,
    )
}
