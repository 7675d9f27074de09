/*
 * Holds one fixed calendar date, so every caller gets the same value on every run.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import com.brivivio.zalratra.base.annotations.IgnoreByKover

import kotlinx.datetime.LocalDate

@IgnoreByKover
internal object PreviewData {
    val date = LocalDate(2002, 2, 20)
}
