package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Loading placeholder for one totals row: the value and label bars of a ValueLabelItem.
 */
@Composable
internal fun SkeletonRow(modifier: Modifier = Modifier) {
    ValueLabelItemSkeletonLoading(modifier)
}
