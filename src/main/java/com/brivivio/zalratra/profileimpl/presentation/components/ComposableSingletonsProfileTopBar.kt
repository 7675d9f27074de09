/*
 * Holds shared composable lambdas that render ProfileTopBar with the title "TopBar" and a no-op
 * callback, in three forms: no actions, the AI assistant button, and the AI assistant plus debug
 * menu buttons. The two variants with buttons pass row-scoped action lambdas declared in this same
 * object. Because the reference sits inside the lambda body, it is read only when the bar
 * composes.
 */
package com.brivivio.zalratra.profileimpl.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.corepresentation.components.aiassistant.PctyAiAssistantIconButton

object `ComposableSingletons$ProfileTopBarKt` {

    internal val `lambda$_1840625029`: @Composable RowScope.() -> Unit = {
    }

    internal val `lambda$_2047970985`: @Composable () -> Unit = {
        ProfileTopBar("TopBar", { })
    }

    internal val `lambda$924498261`: @Composable RowScope.() -> Unit = {
        PctyAiAssistantIconButton(
            isEnabled = true,
            onClick = { },
            tint = Color.Companion.White,
        )
    }

    internal val `lambda$_1628486363`: @Composable () -> Unit = {
        ProfileTopBar("TopBar", { }, actions = `lambda$924498261`)
    }

    /**
     * Both buttons have no-op clicks and are emitted in call order, so the assistant button comes
     * before the debug menu button.
     */
    internal val `lambda$_841913872`: @Composable RowScope.() -> Unit = {
        PctyAiAssistantIconButton(
            isEnabled = true,
            onClick = { },
            tint = Color.Companion.White,
        )
        DebugMenuIconButton { }
    }

    internal val `lambda$1619941408`: @Composable () -> Unit = {
        ProfileTopBar("TopBar", { }, actions = `lambda$_841913872`)
    }

}
