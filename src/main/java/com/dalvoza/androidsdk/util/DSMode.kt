package com.dalvoza.androidsdk.util

/**
 * Enum class for DSMode.
 * @property [DEBUG]
 * @property [LEARNING]
 * @property [PRODUCTION]
 */
enum class DSMode {

    /**
     * Debug mode
     */
    DEBUG,

    /**
     * Learning mode
     */
    LEARNING,

    /**
     * Production mode
     */
    PRODUCTION
}
