/*
 * Draws a plus icon as the floating action button content, tinted with the shared FAB icon color.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.theme.fabIconColor
import com.brivivio.zalratra.punch.R as PunchR

internal object FabIconContent : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The drawable comes from the shared presentation R, while the description text comes from
        // this module's R, imported as PunchR.
        Icon(
            painter = painterResource(R.drawable.ic_plus),
            contentDescription = stringResource(PunchR.string.punch_record_detail_edit_button_hint),
            tint = fabIconColor,
        )
    }
}
