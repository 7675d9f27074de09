/*
 * Carries the arguments of a single-day time card screen between Android components as a
 * hand-written Parcelable. writeToParcel writes the six fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so any added, removed or reordered
 * field must change both together.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodRange
import kotlinx.datetime.LocalDate

data class SingleDayNavArgs(
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val employeeName: String,
    val date: LocalDate,
    val payPeriodRange: PayPeriodRange,
    val payPeriodId: PayPeriodId,
    val isMyTimeCardView: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            employeeAndCompanyId.writeToParcel(parcel, flags)
            writeString(employeeName)
            // LocalDate has no Parcelable form of its own, so LocalDateParceler writes it here and
            // reads it back in createFromParcel.
            with(LocalDateParceler) { date.write(parcel, flags) }
            payPeriodRange.writeToParcel(parcel, flags)
            payPeriodId.writeToParcel(parcel, flags)
            // The flag is stored as 1 or 0, and reading treats any nonzero int as true.
            writeInt(if (isMyTimeCardView) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleDayNavArgs> {

        override fun createFromParcel(parcel: Parcel): SingleDayNavArgs {
            // A null employee name or date read back fails at once: readString()!! throws
            // NullPointerException, and requireNotNull throws IllegalArgumentException.
            return SingleDayNavArgs(
                employeeAndCompanyId = parcelableCreator<EmployeeAndCompanyId>().createFromParcel(parcel),
                employeeName = parcel.readString()!!,
                date = requireNotNull(LocalDateParceler.create(parcel)),
                payPeriodRange = parcelableCreator<PayPeriodRange>().createFromParcel(parcel),
                payPeriodId = parcelableCreator<PayPeriodId>().createFromParcel(parcel),
                isMyTimeCardView = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SingleDayNavArgs?> {
            // The array starts with nulls.
            return arrayOfNulls(size)
        }
    }
}
