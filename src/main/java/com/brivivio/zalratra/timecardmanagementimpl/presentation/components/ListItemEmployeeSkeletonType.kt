/*
 * Selects which skeleton row layout to draw.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
enum class ListItemEmployeeSkeletonType {
    Summary,
    SearchResult
}
