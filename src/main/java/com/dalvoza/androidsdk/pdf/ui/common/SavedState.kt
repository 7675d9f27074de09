/*
 * Parcels one int position after the superclass state. The parcel constructor reads them back in
 * that same order, so it and writeToParcel must change together.
 */
package com.dalvoza.androidsdk.pdf.ui.common

import android.os.Parcel
import android.os.Parcelable
import android.view.AbsSavedState

/**
 * What [TwoWayLayoutManager] keeps across a configuration change: the adapter position of the
 * first visible item.
 */
class SavedState : AbsSavedState {

    /**
     * This stays 0 when the state is built from a superstate and setPosition is never called.
     */
    private var position: Int = 0

    constructor(superState: Parcelable) : super(superState)

    /**
     * Only CREATOR calls this; the class loader lets the superclass restore its nested state.
     */
    private constructor(source: Parcel) : super(source, SavedState::class.java.classLoader) {
        position = source.readInt()
    }

    fun getPosition(): Int = position

    fun setPosition(position: Int) {
        this.position = position
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(position)
    }

    companion object {
        @JvmField
        val EMPTY_STATE: AbsSavedState = AbsSavedState.EMPTY_STATE

        @JvmField
        val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}
