/*
 * Holds one composable lambda that shows PctyTipMessage with the emergency-contacts tip text and
 * the design system's help icon, padded by the extra-large spacing token.
 */
package com.brivivio.zalratra.profileimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.R

object `ComposableSingletons$PctyTipMessageKt` {

    /**
     * Kept as a val in an object, so each caller shares the same lambda instance.
     */
    internal val `lambda$522159456`: @Composable () -> Unit = {
        PctyTipMessage(
            description = stringResource(R.string.profile_emergency_contacts_tip),
            iconResourceId = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_help),
            modifier = Modifier.padding(horizontal = spacing.space_xl),
            Modifier.padding(end = spacing.space_xl)
        )
    }

}
