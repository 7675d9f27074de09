/*
 * Combines calendar-data fetching and available-shift fetching into one repository contract, so
 * one class can implement both use cases.
 */
package com.brivivio.zalratra.schedulingimpl.domain.repository

import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchAvailableShiftsUseCase

interface AvailableShiftsRepository : FetchCalendarDataUseCase, FetchAvailableShiftsUseCase
