/*
 * Builds a one-line shift subtitle from a job title and cost center names, and the list variant
 * first drops cost centers not flagged visible in lists.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.utils

import com.brivivio.zalratra.schedulingimpl.domain.model.CostCenter
import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition

internal fun formatShiftSubtitle(
    costCenters: List<CostCenter>,
    jobPosition: JobPosition?,
    addBulletPrefix: Boolean = false
): String {
    val sb = StringBuilder().apply {
        jobPosition?.title?.let { append(it) }
    }

    // The bullet goes only between two present parts, so the title Nurse with centers A and B
    // yields "Nurse • A/B".
    if (sb.isNotEmpty() && costCenters.isNotEmpty()) {
        sb.append(" • ")
    }

    if (costCenters.isNotEmpty()) {
        val costCentersText = costCenters.joinToString(separator = "/") { it.name }
        sb.append(costCentersText)
    }

    // An empty subtitle gets no prefix.
    if (addBulletPrefix && sb.isNotEmpty()) {
        sb.insert(0, " • ")
    }

    return sb.toString()
}

internal fun formatShiftSubtitleInList(
    costCenters: List<CostCenter>,
    jobPosition: JobPosition?,
): String = formatShiftSubtitle(
    costCenters = costCenters.filter { it.isVisibleInList },
    jobPosition = jobPosition,
)
