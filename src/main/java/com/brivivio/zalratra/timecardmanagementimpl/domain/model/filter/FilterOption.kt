/*
 * Models a closed set of filter choices as a sealed hierarchy that can be written to an Android
 * Parcel, for example to pass through a Bundle. Status and Employee group singleton objects that
 * hand-write their own parceling, while PayrollPolicy carries an id and name and gets generated
 * parceling. Each singleton writes one int and its Creator reads one int back, so the two must
 * stay in step.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, a `when` over a FilterOption can be exhaustive across the Status objects, the
 * Employee objects and PayrollPolicy without an else branch.
 */
sealed interface FilterOption : Parcelable {

    /**
     * Groups four stateless choices, so one Status value carries no data beyond which object it
     * is.
     */
    sealed interface Status : FilterOption {

        data object Errors : Status, Parcelable {

            /**
             * Returns 0 because nothing written here is a file descriptor.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes a single int. Its count and type must match what Creator.createFromParcel
             * reads, or later values in the same parcel are read from the wrong position.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            /**
             * Rebuilds Errors from a parcel, and Android reaches it through the CREATOR field
             * below.
             */
            class Creator : Parcelable.Creator<Errors> {

                override fun createFromParcel(parcel: Parcel): Errors {
                    // Reads and discards the int from writeToParcel only to move the parcel
                    // position past it.
                    parcel.readInt()
                    // Returns the existing singleton rather than a new instance, so identity
                    // checks hold after a round trip.
                    return Errors
                }

                /**
                 * Fills the array with nulls, which is why its element type is nullable.
                 */
                override fun newArray(size: Int): Array<Errors?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Errors> = Creator()

        }

        /**
         * Parcels the same way as Errors: one int written, one int read back, and the singleton
         * returned.
         */
        data object Corrections : Status, Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<Corrections> {

                override fun createFromParcel(parcel: Parcel): Corrections {
                    parcel.readInt()
                    return Corrections
                }

                override fun newArray(size: Int): Array<Corrections?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Corrections> = Creator()
        }

        /**
         * Uses the same one-int parcel scheme as Errors.
         */
        data object RequiresApproval : Status, Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<RequiresApproval> {

                override fun createFromParcel(parcel: Parcel): RequiresApproval {
                    parcel.readInt()
                    return RequiresApproval
                }

                override fun newArray(size: Int): Array<RequiresApproval?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<RequiresApproval> = Creator()
        }

        /**
         * Uses the same one-int parcel scheme as Errors.
         */
        data object Approved : Status, Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<Approved> {

                override fun createFromParcel(parcel: Parcel): Approved {
                    parcel.readInt()
                    return Approved
                }

                override fun newArray(size: Int): Array<Approved?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Approved> = Creator()
        }
    }

    /**
     * Groups two stateless choices that parcel the same way as the Status objects.
     */
    sealed interface Employee : FilterOption {

        data object DirectReports : Employee, Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<DirectReports> {

                override fun createFromParcel(parcel: Parcel): DirectReports {
                    parcel.readInt()
                    return DirectReports
                }

                override fun newArray(size: Int): Array<DirectReports?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<DirectReports> = Creator()
        }

        data object AllEmployees : Employee, Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Creator : Parcelable.Creator<AllEmployees> {

                override fun createFromParcel(parcel: Parcel): AllEmployees {
                    parcel.readInt()
                    return AllEmployees
                }

                override fun newArray(size: Int): Array<AllEmployees?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<AllEmployees> = Creator()
        }
    }


    @Parcelize
    data class PayrollPolicy(
        val id: String,
        val name: String,
    ) : FilterOption, Parcelable

}
