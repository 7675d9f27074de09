/*
 * Holds the shipping screen's arguments; Parcelize generates the Parcelable code.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping

import android.os.Parcelable
import com.brivivio.zalratra.onboardingdata.models.data.Address
import kotlinx.parcelize.Parcelize

/**
 * taskId and address may be null, but isEditable has no default and must be given.
 */
@Parcelize
data class ShippingScreenNavArgs(
    val taskId: String?,
    val isEditable: Boolean,
    val address: Address?,
) : Parcelable
