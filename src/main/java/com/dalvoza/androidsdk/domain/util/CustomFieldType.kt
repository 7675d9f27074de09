package com.dalvoza.androidsdk.domain.util

/**
 * Enum class representing different types of custom field.
 */
enum class CustomFieldType {
    TEXT,
    LIST;

    companion object {
        /**
         * Built once, since values() returns a new array on every call.
         */
        val values: Array<CustomFieldType> = CustomFieldType.values()
    }
}
