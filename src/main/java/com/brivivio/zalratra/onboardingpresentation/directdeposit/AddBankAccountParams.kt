/*
 * Bundles task identifiers, analytics name, draft-saving flag, screen mode and an optional Account
 * into one parcelable value.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddBankAccountParams(
    val taskId: String,
    val taskName: String,
    val analyticsName: String,
    val allowSavingDraftValues: Boolean,
    val screenType: AddBankAccountScreenType,
    val account: Account?
) : Parcelable
