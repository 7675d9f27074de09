/*
 * Names three year periods in order: year to date, one year ago and two years ago.
 */
package com.brivivio.zalratra.retirementimpl.domain.model

enum class YearFilter { YearToDate, OneYearAgo, TwoYearsAgo }
