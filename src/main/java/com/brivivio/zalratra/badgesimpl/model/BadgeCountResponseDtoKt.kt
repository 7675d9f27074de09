/*
 * Converts one response entry to a Badge, or to null when its name or value is missing or not a
 * whole number.
 */
package com.brivivio.zalratra.badgesimpl.model

import com.brivivio.zalratra.badges.Badge

internal fun BadgeCountResponseDto.DataDto.toDomain(): Badge? {
    val dataName = this.name
    val dataValue = this.value

    if (dataName == null || dataValue == null) return null

    // For example, "7" becomes 7, while "7.0" or a number beyond the Int range yields null.
    val valueInt = dataValue.toIntOrNull()
    return if (valueInt != null) Badge(dataName, valueInt) else null
}
