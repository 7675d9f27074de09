/*
 * Gathers the scheduling use-case interfaces into one repository contract, so a single
 * implementation can be injected wherever any one of them is needed. Its members are of two kinds:
 * suspend calls that return a Result, and StateFlow or Flow properties that hold or emit values.
 * The dashboard and company-features fetch calls return Result<Unit>, which carries no data, so
 * those values are read from the matching StateFlow properties, whose nullable types mean they can
 * be empty.
 */
package com.brivivio.zalratra.schedulingimpl.domain.repository

import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.DeleteAvailabilityUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchAvailabilitiesUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchCompanyFeaturesUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchCoworkersForShiftUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchDashboardUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchReceivedShiftRequestsUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchShiftDetailUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetCompanyFeaturesUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetDashboardDataUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetSaveAvailabilityResultUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetWorkWeekStartDayUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.SaveAvailabilityUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.availability.GetAvailabilityPermissionsUseCase

/**
 * Shares FetchCalendarDataUseCase with AvailableShiftsRepository and both availability-save
 * interfaces with SaveAvailabilityRepository, so a change to one of those interfaces reaches more
 * than one repository.
 */
interface SchedulingRepository :
    GetDashboardDataUseCase,
    FetchDashboardUseCase,
    FetchShiftDetailUseCase,
    FetchCalendarDataUseCase,
    GetCompanyFeaturesUseCase,
    GetWorkWeekStartDayUseCase,
    FetchCompanyFeaturesUseCase,
    FetchAvailabilitiesUseCase,
    FetchCoworkersForShiftUseCase,
    GetAvailabilityPermissionsUseCase,
    SaveAvailabilityUseCase,
    GetSaveAvailabilityResultUseCase,
    DeleteAvailabilityUseCase,
    FetchReceivedShiftRequestsUseCase
