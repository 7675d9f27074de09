/*
 * Holds the entry row's horizontal spacing, which the comment row's trailing spacer also
 * subtracts.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry

import com.brivivio.zalratra.designsystem.zest.theme.spacing

object SingleEntryRowContainerConfiguration {
    val HorizontalSpacing = spacing.space_lg
}
