package com.dalvoza.androidsdk.core.ui.livedata

/**
 * This data class will represent a class that will be able
 * to send data back to the calling source.
 *
 * Parameters:
 * @param status ResourceStatus - will represent the current status of the action
 * @param data T - will represent the object that will return with the action.
 * @param exception W - will represent the exception that will return in case of an error.
 */
data class DSMLiveDataWrapper<out T, out W>(
    val status: ResourceStatus,
    val data: T?,
    val exception: W?
)
