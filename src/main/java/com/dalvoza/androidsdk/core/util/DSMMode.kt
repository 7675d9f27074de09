package com.dalvoza.androidsdk.core.util

/**
 * Indicates various mode of the app
 *
 * Used for indicating where and how logs are to be handled
 */
enum class DSMMode {
    /**
     * DEBUG allows all levels, LEARNING allows warnings and errors, and PRODUCTION allows errors
     * only.
     */
    DEBUG,
    LEARNING,
    PRODUCTION
}
