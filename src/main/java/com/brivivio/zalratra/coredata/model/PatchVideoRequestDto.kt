/*
 * Builds the request body {"properties":{"view_permissions":"PUBLIC"}}, nesting one view
 * permission inside a properties object.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatchVideoRequestDto(
    @Json(name = "properties") val properties: PropertiesDto,
) {
    @JsonClass(generateAdapter = true)
    data class PropertiesDto(
        @Json(name = "view_permissions") val viewPermission: ViewPermissionDto,
    ) {
        @JsonClass(generateAdapter = false)
        enum class ViewPermissionDto {
            @Json(name = "PUBLIC") Public,
        }
    }
}
