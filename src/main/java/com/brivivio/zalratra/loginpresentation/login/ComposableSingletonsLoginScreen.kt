/*
 * Stores two composable lambdas as fixed values on one object: one draws the top-bar logo label
 * with the argument true, the other shows the change-environment screen inside a column.
 */
package com.brivivio.zalratra.loginpresentation.login

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.loginpresentation.screens.changeenvironment.ChangeEnvironmentScreen

object ComposableSingletonsLoginScreen {

    internal val logoLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarBrivivioLogoLabel(true)
    }

    internal val changeEnvironmentContent: @Composable ColumnScope.() -> Unit = {
        ChangeEnvironmentScreen()
    }
}
