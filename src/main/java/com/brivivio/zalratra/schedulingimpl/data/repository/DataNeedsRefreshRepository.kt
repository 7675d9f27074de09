/*
 * Holds one mutable flag that invalidateCacheOnSuccess sets true whenever a Result succeeds.
 */
package com.brivivio.zalratra.schedulingimpl.data.repository

class DataNeedsRefreshRepository {
    var dashboardDataNeedsRefresh: Boolean = false
}
