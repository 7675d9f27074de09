package com.dalvoza.androidsdk.core.ui.livedata

/**
 * This enum will represent the state of the DSMLiveDataWrapper.
 */
enum class ResourceStatus {
    /**
     * Declaration order sets ordinals, so reordering changes ordinal-based comparisons.
     */
    SUCCESS,
    LOADING,
    ERROR
}
