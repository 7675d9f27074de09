package com.brivivio.zalratra.recognitionandrewards.presentation.root

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.recognitionandrewards.R

// Title label shown in the top bar of the recognition and rewards pager screen
internal val recognitionAndRewardsTopBarLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        text = stringResource(R.string.rnr_view_title),
        contentColor = MaterialTheme.colors.surface,
    )
}
