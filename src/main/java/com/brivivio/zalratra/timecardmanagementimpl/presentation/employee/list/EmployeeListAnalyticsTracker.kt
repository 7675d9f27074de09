/*
 * Sends analytics events for the supervisor employee list through an injected
 * TrackAnalyticsActionUseCase. Each method builds one Timecard event, tags it with the Supervisor
 * role key read once at construction, and passes it to track. The filter method also forwards both
 * filter lists. The methods share no mutable state, so callers may invoke them in any order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard
import com.brivivio.zalratra.timecardmanagementimpl.presentation.Role

/**
 * Delegates the interface to the injected use case, so track can be called directly inside each
 * method.
 */
class EmployeeListAnalyticsTracker(private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase) :
	TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {

	/**
	 * On this screen the role is always Supervisor.
	 */
	private val role = Role.Supervisor.analyticsKey

	fun trackScreenPresentation() = track(
		event = Timecard.EmployeeList.ScreenPresentation(
			role = role
		)
	)

	fun trackSearchBarTapped() = track(
		event = Timecard.EmployeeList.SearchBarTapped(
			role = role
		)
	)

	fun trackFilterTapped() = track(
		event = Timecard.EmployeeList.FilterTapped(
			role = role
		)
	)

	fun trackInfoTapped() = track(
		event = Timecard.EmployeeList.InfoTapped(
			role = role
		)
	)

	/**
	 * Both lists are passed through unchanged, so callers must supply the filter state before and
	 * after the change.
	 */
	fun trackFilterApplied(previousFilters: List<String>, appliedFilters: List<String>) = track(
		event = Timecard.EmployeeList.FilterApplied(
			previousFilters = previousFilters,
			appliedFilters = appliedFilters,
			role = role
		)
	)

	/**
	 * Uses the EmployeeListTemporaryLockBanner event group rather than EmployeeList, with the same
	 * role.
	 */
	fun trackTemporaryLockBannerPresentation() = track(
		event = Timecard.EmployeeListTemporaryLockBanner.ScreenPresentation(
			role = role
		)
	)
}
