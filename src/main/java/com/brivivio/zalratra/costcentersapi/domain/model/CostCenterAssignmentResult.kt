/*
 * Carries the outcome for one level back through navigation as a Parcelable, and its assignment
 * may be null.
 */
package com.brivivio.zalratra.costcentersapi.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CostCenterAssignmentResult(
    val level: Int,
    val assignment: CostCenterAssignment?,
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, the int first and then the
     * serializable; swapping either side corrupts the result.
     */
    constructor(parcel: Parcel) : this(
        level = parcel.readInt(),
        assignment = parcel.readSerializable() as CostCenterAssignment?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeSerializable(assignment)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CostCenterAssignmentResult> {
        override fun createFromParcel(parcel: Parcel): CostCenterAssignmentResult {
            return CostCenterAssignmentResult(parcel)
        }

        override fun newArray(size: Int): Array<CostCenterAssignmentResult?> {
            return arrayOfNulls(size)
        }
    }
}
