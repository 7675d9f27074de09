/*
 * The link kinds the LinkType field can hold, matched to JSON by their @Json names.
 */
package com.brivivio.zalratra.companylinksimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With no generated adapter, Moshi's built-in enum adapter reads these names and rejects any other
 * string.
 */
@JsonClass(generateAdapter = false)
enum class LinkTypeDto {
    @Json(name = "Video") Video,
    @Json(name = "Link") Link,
    @Json(name = "Attachment") Attachment,
}
