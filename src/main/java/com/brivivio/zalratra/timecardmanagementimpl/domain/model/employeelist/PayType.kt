/*
 * Describes a pay type by id and description; its pay level and overtime flag may be null.
 * Parcelable.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import android.os.Parcelable
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayType(
    val payTypeId: String,
    val description: String,
    val payLevel: PayLevelType?,
    val appliesTowardsOvertime: Boolean?
) : Parcelable
