package com.brivivio.zalratra.forceupgradedata.repository

/**
 * Helper function for evaluating the visibility of the update badge.
 */
suspend fun isUpdateBadgeVisible(availableVersionCode: Int?, seenVersionCode: Int?): Boolean {
    // A null seen code counts as 0, so available 3, seen null gives true.
    return if (availableVersionCode == null) false else availableVersionCode > (seenVersionCode ?: 0)
}
