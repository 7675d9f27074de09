/*
 * Reports correction-details screen events to analytics. Each method builds a Timecard event
 * carrying a role key derived from isEmployeeView and passes it to track. Calling track on the
 * class itself works because the class implements TrackAnalyticsActionUseCase by delegating to the
 * injected instance. Button taps are sorted by correction status, and a top-level extension turns
 * the correction type into a readable label. No state is kept between calls, so the methods may be
 * called in any order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics.Timecard
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.roleAnalyticsKeyFromView
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.CorrectionDetailItem

internal class CorrectionDetailsAnalyticsTracker(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {

    fun trackScreenPresentation(isEmployeeView: Boolean) {
        track(
            Timecard.CorrectionDetails.ScreenPresentation(
                isEmployeeView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackNoteBoxTapped(isEmployeeView: Boolean) {
        track(
            Timecard.CorrectionDetails.NoteBoxTapped(
                isEmployeeView.roleAnalyticsKeyFromView()
            )
        )
    }

    /**
     * Sends an approve or deny event that combines the correction type label, the punch type's
     * rawValue, the list of changed field labels and the role key.
     */
    fun trackButtonTapped(
        correctionStatus: CorrectionStatus,
        punchType: PunchType,
        corrections: List<CorrectionDetailItem>,
        correctionType: CorrectionType,
        isEmployeeView: Boolean
    ) {
        val punchTypeAnalyticsLabel = punchType.rawValue
        // Only items with isChanged set are reported, so a correction with no edited fields yields
        // an empty changedFields list. Labels keep the order of corrections, and duplicates are
        // not removed.
        val correctionTypesList = corrections
            .filter { it.isChanged }
            .map { it.trackType.analyticsLabel }
        val roleKey = isEmployeeView.roleAnalyticsKeyFromView()

        when (correctionStatus) {
            CorrectionStatus.Approved -> {
                track(Timecard.CorrectionDetails.ApproveButtonTapped(
                    correctionType = correctionType.toAnalyticsValue(),
                    timeType = punchTypeAnalyticsLabel,
                    changedFields = correctionTypesList,
                    role = roleKey
                ))
            }
            CorrectionStatus.Denied -> {
                track(Timecard.CorrectionDetails.DenyButtonTapped(
                    correctionType = correctionType.toAnalyticsValue(),
                    timeType = punchTypeAnalyticsLabel,
                    changedFields = correctionTypesList,
                role = roleKey
                ))
            }
            // A cancelled correction sends no event, so nothing is tracked for it.
            CorrectionStatus.Cancelled -> Unit
        }
    }

    fun trackErrorBannerPresentation(isEmployeeView: Boolean) {
        track(
            Timecard.CorrectionDetailsApprovalErrorBanner.ScreenPresentation(
                isEmployeeView.roleAnalyticsKeyFromView()
            )
        )
    }

    fun trackBackErrorIconTapped(isEmployeeView: Boolean) {
        track(
            Timecard.CorrectionDetails.BackArrowIconTapped(
                isEmployeeView.roleAnalyticsKeyFromView()
            )
        )
    }


}

/**
 * FillTime and AddTime both map to "Add Time", so analytics cannot tell them apart. Because the
 * when is exhaustive, adding a CorrectionType value stops compilation until it gets a label here.
 */
fun CorrectionType.toAnalyticsValue(): String = when (this) {
    CorrectionType.FillTime,
    CorrectionType.AddTime -> "Add Time"
    CorrectionType.EditTime -> "Edit Time"
    CorrectionType.RemoveTime -> "Delete Time"
}
