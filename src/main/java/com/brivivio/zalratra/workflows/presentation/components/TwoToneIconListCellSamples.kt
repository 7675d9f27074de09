/*
 * Sample content for TwoToneIconListCell: two composable lambdas that share the same long name, a
 * green tint on a lighter green background and the condition icon, and differ only in whether a
 * description is passed.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800

internal object TwoToneIconListCellSamples {
    /**
     * Passes a description, so the cell receives both text fields.
     */
    val withDescription: @Composable () -> Unit
        /**
         * The getter returns a fresh lambda on every read, and painterResource inside it works
         * only within a composition.
         */
        @Composable
        get() = {
            TwoToneIconListCell(
                name = "Lorem ipsum dolor sit amet, consectetuer adipiscing elit",
                iconTint = legacyGreen800,
                iconBackgroundColor = legacyGreen100,
                painter = painterResource(id = R.drawable.ic_condition),
                description = "Curabitur ligula sapien, pulvinar a vestibulum quis, facilisis vel sapien. Nullam rhoncus aliquam metus. Cras elementum."
            )
        }

    /**
     * Omits description, leaving it at TwoToneIconListCell's default.
     */
    val withoutDescription: @Composable () -> Unit
        @Composable
        get() = {
            TwoToneIconListCell(
                name = "Lorem ipsum dolor sit amet, consectetuer adipiscing elit",
                iconTint = legacyGreen800,
                iconBackgroundColor = legacyGreen100,
                painter = painterResource(id = R.drawable.ic_condition)
            )
        }
}
