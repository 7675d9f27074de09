/*
 * Lists the three calendar kinds a Calendar can carry, including Unknown.
 */
package com.brivivio.zalratra.calendarimpl.domain.model

enum class CalendarType { CompanySet, Company, Unknown }
