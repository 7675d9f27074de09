/*
 * Supplies the e-sign agreement screen's top bar label: a text label with the
 * profile_esign_agreement string, colored with the theme's surface color.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.esignagreement

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.profile.R

/**
 * The lambda needs a PctyTopBarLabelContent receiver to run.
 */
internal val esignAgreementTopBarLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        label = stringResource(id = R.string.profile_esign_agreement),
        color = MaterialTheme.colors.surface,
    )
}
