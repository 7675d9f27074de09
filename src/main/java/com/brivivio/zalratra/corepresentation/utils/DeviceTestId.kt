/*
 * Ways to find a UI element in device tests: by id, as the focused element, or by text or content
 * description, optionally matching a substring or ignoring case.
 */
package com.brivivio.zalratra.corepresentation.utils

sealed interface DeviceTestId {
    @JvmInline
    value class Id(val id: String) : DeviceTestId

    data object Focused : DeviceTestId

    data class Text(
        val text: String,
        val substring: Boolean = false,
        val ignoreCase: Boolean = false,
    ) : DeviceTestId

    data class ContentDescription(
        val text: String,
        val substring: Boolean = false,
        val ignoreCase: Boolean = false,
    ) : DeviceTestId
}
