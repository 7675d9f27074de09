/*
 * Supplies the back icon for a top bar as a composable function object. The caller fixes the click
 * callback when constructing it, and the top bar invokes it with its PctyTopBarAction as receiver
 * to draw the icon.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.otp

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

class BackButtonContent(
    private val onBackButtonClick: () -> Unit
) : @Composable (PctyTopBarAction) -> Unit {

    @Composable
    override fun invoke(topBar: PctyTopBarAction) = with(topBar) {
        PctyTopBarActionIcon(
            icon = painterResource(id = R.drawable.ic_back),
            contentDescription = stringResource(
                id = R.string.image_description_back
            ),
            onClick = onBackButtonClick,
            color = MaterialTheme.colors.onSurface
        )
    }
}
