/*
 * Carries navigation arguments for the recipient profile search screen as exactly one of two
 * cases: a recognition id or a list of people-finder recipients. The outer class and each sealed
 * Args case implement Parcelable by hand. The outer class delegates to the case's own
 * writeToParcel, and the matching CREATOR rebuilds it. Each CREATOR must read fields in the same
 * order its writeToParcel wrote them.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch

import android.os.Parcel
import android.os.Parcelable

import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderSearchItem

data class RecipientProfileSearchNavArgs(
    val args: Args,
) : Parcelable {
    sealed class Args : Parcelable {
        data class Recognition(
            val recognitionId: String,
        ) : Args() {
            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(recognitionId)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Recognition> = object : Parcelable.Creator<Recognition> {
                    override fun createFromParcel(parcel: Parcel): Recognition {
                        // Reads back the single string written above; the !! throws instead of
                        // producing a null id.
                        return Recognition(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<Recognition?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class Recipients(
            val recipients: List<PeopleFinderSearchItem>,
        ) : Args() {
            override fun describeContents() = 0

            // Written as a count followed by each recipient in serialized form.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(recipients.size)
                for (recipient in recipients) {
                    dest.writeSerializable(recipient)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Recipients> = object : Parcelable.Creator<Recipients> {
                    override fun createFromParcel(parcel: Parcel): Recipients {
                        // The count written first sets the list capacity and bounds the read loop,
                        // so an empty list writes 0 and reads back empty.
                        val size = parcel.readInt()
                        val recipients = ArrayList<PeopleFinderSearchItem>(size)
                        for (i in 0 until size) {
                            // Each item came from writeSerializable, so the cast restores the
                            // PeopleFinderSearchItem type.
                            recipients.add(parcel.readSerializable() as PeopleFinderSearchItem)
                        }
                        return Recipients(recipients)
                    }

                    override fun newArray(size: Int): Array<Recipients?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Convenience constructors wrap their input in the matching Args case.
     */
    constructor(recognitionId: String) : this(Args.Recognition(recognitionId))

    constructor(recipients: List<PeopleFinderSearchItem>) : this(Args.Recipients(recipients))

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable stores the concrete Args subclass name before its fields, letting
        // readParcelable pick the Recognition or Recipients CREATOR.
        dest.writeParcelable(args, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipientProfileSearchNavArgs> = object : Parcelable.Creator<RecipientProfileSearchNavArgs> {
            override fun createFromParcel(parcel: Parcel): RecipientProfileSearchNavArgs {
                // This class's loader is passed so the nested Args subclasses can be resolved; !!
                // fails if a null Args was read.
                return RecipientProfileSearchNavArgs(parcel.readParcelable<Args>(RecipientProfileSearchNavArgs::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<RecipientProfileSearchNavArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
