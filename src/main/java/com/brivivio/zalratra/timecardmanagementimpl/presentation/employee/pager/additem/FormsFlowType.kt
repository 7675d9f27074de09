/*
 * Describes each way of entering the add/edit item form as a parcelable value that carries only
 * the data that form needs and yields a ScreenType to render. Edit variants compute their
 * ScreenType on every read through one when expression in Edit. Add.Time variants build theirs
 * once, when the instance is created. Values marked @IgnoredOnParcel are not written to the
 * parcel; they are rebuilt from the constructor fields when the object is read back. Instant and
 * LocalDate fields go through custom parcelers via @WriteWith, since kotlinx.datetime types are
 * not parcelable on their own.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.InstantParceler
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayAdjustmentAvailability
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import java.math.BigDecimal
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * entryId is nullable because every Add variant returns null, while every Edit variant supplies an
 * id.
 */
internal sealed interface FormsFlowType : Parcelable {
    val entryId: String?

    sealed interface Edit : FormsFlowType {
        // Piece and Flat hold the same fields except for the last one: units or amount. That field
        // decides whether screenType opens the PieceRate or the FlatRate edit screen.
        sealed interface Adjustment : Edit {
            @Parcelize
            data class Piece(
                override val entryId: String,
                val costCenterIds: List<String>?,
                val typeId: String?,
                val relativeDate: @WriteWith<InstantParceler> Instant,
                val note: String,
                val units: BigDecimal,
            ) : Adjustment

            @Parcelize
            data class Flat(
                override val entryId: String,
                val costCenterIds: List<String>?,
                val typeId: String?,
                val relativeDate: @WriteWith<InstantParceler> Instant,
                val note: String,
                val amount: BigDecimal,
            ) : Adjustment
        }

        sealed interface Time : Edit {
            @Parcelize
            data class TimeEntry(
                val value: com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry,
                val canEdit: Boolean,
                val canCreateCorrection: Boolean,
            ) : Time {
                /**
                 * Not written to the parcel. The initializer runs again on every construction, so
                 * after unparceling the id is taken from value.id again.
                 */
                @IgnoredOnParcel
                override val entryId: String = value.id
            }

            @Parcelize
            data class TimeEntryDuration(
                val value: com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntryDuration,
                val timeCardSubmissionView: TimeCardSubmissionView,
            ) : Time {
                /**
                 * Comes from the wrapped duration entry, like TimeEntry.entryId, so it cannot
                 * differ from value.id.
                 */
                @IgnoredOnParcel
                override val entryId: String = this.value.id
            }

            @Parcelize
            data class PayTypeEntry(
                override val entryId: String,
                val date: @WriteWith<LocalDateParceler> LocalDate?,
            ) : Time
        }

        // A getter rather than a stored value, so the ScreenType is rebuilt on each read. The when
        // has no else branch, so adding a new Edit subtype will not compile until a branch is
        // added here.
        val screenType: ScreenType
            get() = when (this) {
                is Adjustment.Flat -> {
                    ScreenType.FlatRate.Edit(
                        id = entryId,
                        costCenterIds = costCenterIds,
                        typeId = typeId,
                        relativeDate = relativeDate,
                        note = note,
                        amount = amount,
                    )
                }

                is Adjustment.Piece -> {
                    ScreenType.PieceRate.Edit(
                        id = entryId,
                        costCenterIds = costCenterIds,
                        typeId = typeId,
                        relativeDate = relativeDate,
                        note = note,
                        units = units,
                    )
                }

                is Time.PayTypeEntry -> {
                    ScreenType.PayTypeEntry.Edit(
                        entryId = entryId,
                        date = date,
                    )
                }

                is Time.TimeEntry -> {
                    // Arguments are passed by position, so they must follow the constructor's
                    // parameter order; swapping canEdit and canCreateCorrection would still
                    // compile, because both are Boolean.
                    ScreenType.TimeEntry.Edit(
                        this.canEdit,
                        this.canCreateCorrection,
                        value,
                    )
                }

                is Time.TimeEntryDuration -> {
                    ScreenType.TimeEntry.EditDurationTimeEntry(
                        value = this.value,
                        timeCardSubmissionView = timeCardSubmissionView,
                    )
                }
            }
    }

    sealed interface Add : FormsFlowType {
        /**
         * Nullable at this level; MissedPunch narrows it to a non-null LocalDate.
         */
        val date: LocalDate?
        override val entryId: String?
            get() = null

        /**
         * Only implements Add, not Add.Time, so it has no screenType here and is told apart by its
         * type alone.
         */
        @Parcelize
        data class Adjustment(
            override val date: @WriteWith<LocalDateParceler> LocalDate? = null,
            val availability: PayAdjustmentAvailability,
        ) : Add

        sealed interface Time : Add {
            @Parcelize
            data class TimeEntry(
                val canCreate: Boolean,
                val forceCorrection: Boolean = false,
                override val date: @WriteWith<LocalDateParceler> LocalDate? = null,
            ) : Time {
                /**
                 * Built once per instance from the constructor fields. A copy() with a different
                 * date gets a new ScreenType, because copy constructs a new instance.
                 */
                @IgnoredOnParcel
                override val screenType: ScreenType = ScreenType.TimeEntry.Add(
                    canCreate = canCreate,
                    forceCorrection = forceCorrection,
                    date = date,
                )
            }

            @Parcelize
            data class Correction(
                override val date: @WriteWith<LocalDateParceler> LocalDate? = null,
            ) : Time {
                /**
                 * Correction always opens the add form with canCreate false and forceCorrection
                 * true. It sets punchType to null explicitly.
                 */
                @IgnoredOnParcel
                override val screenType: ScreenType =
                    ScreenType.TimeEntry.Add(
                        canCreate = false,
                        forceCorrection = true,
                        date = date,
                        punchType = null,
                    )
            }

            @Parcelize
            data class MissedPunch(
                override val date: @WriteWith<LocalDateParceler> LocalDate,
                val punchType: PunchType,
                val canCreate: Boolean,
                val missedPunchId: String,
            ) : Time {
                /**
                 * Passed by position, so the order must match ScreenType.TimeEntry.Add's
                 * parameters. The literal false fills the second slot, and missedPunchId goes in
                 * before date and punchType.
                 */
                @IgnoredOnParcel
                override val screenType: ScreenType = ScreenType.TimeEntry.Add(
                    canCreate,
                    false,
                    missedPunchId,
                    date,
                    punchType,
                )
            }

            @Parcelize
            data class PayTypeEntry(
                override val date: @WriteWith<LocalDateParceler> LocalDate?,
            ) : Time {
                /**
                 * Unlike the edit variant, this one carries no entryId, only the optional date.
                 */
                @IgnoredOnParcel
                override val screenType: ScreenType = ScreenType.PayTypeEntry.Add(
                    date = date,
                )
            }

            @Parcelize
            data class MultipleTimeEntries(
                override val date: @WriteWith<LocalDateParceler> LocalDate? = null,
                val timeCardSubmissionView: TimeCardSubmissionView,
            ) : Time {
                @IgnoredOnParcel
                override val screenType: ScreenType = ScreenType.TimeEntry.AddMultipleEntries(
                    timeCardSubmissionView = timeCardSubmissionView,
                    date = date,
                )
            }

            val screenType: ScreenType
        }
    }
}
