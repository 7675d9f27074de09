/*
 * Carries a report's outcome as a Parcelable: the reported text, which may be null, and whether
 * reporting succeeded. writeToParcel and createFromParcel must keep the same field order.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.report

import android.os.Parcel
import android.os.Parcelable

data class ReportRecognitionReturnHolder(
    val textToReport: String?,
    val isSuccessfullyReported: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(textToReport)
        // The flag is written as 1 or 0, and createFromParcel reads any nonzero int back as true.
        dest.writeInt(if (isSuccessfullyReported) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ReportRecognitionReturnHolder> {
        override fun createFromParcel(parcel: Parcel): ReportRecognitionReturnHolder {
            return ReportRecognitionReturnHolder(
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReportRecognitionReturnHolder?> {
            return arrayOfNulls(size)
        }
    }
}
