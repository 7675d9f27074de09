package com.brivivio.zalratra.timecardmanagementimpl.presentation.root

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.timecardmanagement.R

// Title label shown in the time card top bar
internal val timeCardTopBarTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        text = stringResource(R.string.tcm_title),
        color = MaterialTheme.colors.surface,
    )
}
