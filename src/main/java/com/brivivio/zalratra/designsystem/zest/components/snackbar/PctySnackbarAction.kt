package com.brivivio.zalratra.designsystem.zest.components.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.R
import kotlinx.serialization.Serializable

/**
 * Defines the action for a PctySnackbar. Provides different types of snackbar actions that can be
 * defined for the snackbar.
 */
public class PctySnackbarAction(public val type: Type, public val onClick: () -> Unit) {

    /**
     * Composable because the built-in types read their labels from string resources, which needs a
     * composition context.
     */
    public val text: String @Composable get() = type.text

    /**
     * The type is serializable so it can be stored or passed on its own. The onClick lambda stays
     * on the enclosing class, which is not serializable.
     */
    @Serializable
    public sealed interface Type {

        public val text: String @Composable get() = TODO()

        /**
         * Represents an Undo action.
         */
        @Serializable
        public data object Undo : Type {

            // Looked up on each read, so the label follows the current locale.
            override val text: String @Composable get() = stringResource(
                R.string.design_system_snackbar_action_button_undo
            )
        }

        /**
         * Represents a Cancel action.
         */
        @Serializable
        public data object Cancel : Type {

            override val text: String @Composable get() = stringResource(
                R.string.design_system_snackbar_action_button_cancel
            )
        }

        /**
         * Represents a Retry action.
         */
        @Serializable
        public data object Retry : Type {

            override val text: String @Composable get() = stringResource(
                R.string.design_system_snackbar_action_button_retry
            )
        }

        /**
         * A custom action button with any text.
         *
         * @param buttonText Text to be displayed inside the button.
         */
        @Serializable
        public data class Custom(private val buttonText: String) : Type {

            /**
             * Shown exactly as given, with no resource lookup or localization.
             */
            override val text: String @Composable get() = buttonText
        }
    }
}
