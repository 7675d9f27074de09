/*
 * Serializes the employee time card pager's navigation arguments to and from a Parcel by hand.
 * writeToParcel writes a presence flag, then the optional SelectionInfo (its PayPeriodId, then
 * cardIndex), then the list size and each EmployeeAndCompanyId, then isMyTimeCardView as 1 or 0.
 * Creator.createFromParcel reads the same sequence back, so any change on one side must be matched
 * on the other in the same order.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId

data class EmployeeTimeCardPagerNavArgs(
    val selectionInfo: SelectionInfo?,
    val employeeAndCompanyIds: List<EmployeeAndCompanyId>,
    val isMyTimeCardView: Boolean
) : Parcelable {

    /**
     * Pay period and card index to select in the pager.
     */
    data class SelectionInfo(
        val payPeriodId: PayPeriodId,
        val cardIndex: Int
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // PayPeriodId goes first because the Creator reads it before cardIndex.
            payPeriodId.writeToParcel(dest, flags)
            dest.writeInt(cardIndex)
        }

        class Creator : Parcelable.Creator<SelectionInfo> {
            override fun createFromParcel(parcel: Parcel): SelectionInfo {
                return SelectionInfo(
                    payPeriodId = parcelableCreator<PayPeriodId>().createFromParcel(parcel),
                    cardIndex = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SelectionInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectionInfo> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading flag marks whether selectionInfo is present
        if (selectionInfo != null) {
            dest.writeInt(1)
            selectionInfo.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        // The size tells the reader how many entries follow, e.g. 3 then three ids; an empty list
        // writes only 0.
        dest.writeInt(employeeAndCompanyIds.size)
        employeeAndCompanyIds.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(if (isMyTimeCardView) 1 else 0)
    }

    class Creator : Parcelable.Creator<EmployeeTimeCardPagerNavArgs> {
        override fun createFromParcel(parcel: Parcel): EmployeeTimeCardPagerNavArgs {
            // Any nonzero flag means SelectionInfo follows; on 0 the next int is already the list
            // size.
            val info = if (parcel.readInt() != 0) {
                SelectionInfo.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            var list: List<EmployeeAndCompanyId> = emptyList()
            val listSize = parcel.readInt()
            repeat(listSize) {
                list += parcelableCreator<EmployeeAndCompanyId>().createFromParcel(parcel)
            }

            // The list loop has already run, so the last int left to read is the isMyTimeCardView
            // flag.
            return EmployeeTimeCardPagerNavArgs(
                selectionInfo = info,
                employeeAndCompanyIds = list,
                isMyTimeCardView = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EmployeeTimeCardPagerNavArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmployeeTimeCardPagerNavArgs> = Creator()
    }
}
