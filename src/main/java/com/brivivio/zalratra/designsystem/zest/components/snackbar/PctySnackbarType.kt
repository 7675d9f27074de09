/*
 * Describes the kinds of snackbar as serializable values, each pairing an optional icon with an
 * optional string resource id for its accessibility description.
 */
package com.brivivio.zalratra.designsystem.zest.components.snackbar

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import kotlinx.serialization.Serializable

@Serializable
sealed interface PctySnackbarType {
    /**
     * Null means the snackbar has no icon, which is always the case for Loading.
     */
    val icon: ZestIcon?
    val contentDescription: Int?

    @Serializable
    data class Loading(
        override val contentDescription: Int = R.string.design_system_snackbar_loading_content_description
    ) : PctySnackbarType {
        override val icon: ZestIcon? = null
    }

    /**
     * Warning, Failure and Success fix their icon in the body, so callers can change only the
     * description.
     */
    @Serializable
    data class Warning(
        override val contentDescription: Int = R.string.design_system_snackbar_warning_content_description
    ) : PctySnackbarType {
        override val icon: ZestIcon = ZestIcon.AttentionFill
    }

    @Serializable
    data class Failure(
        override val contentDescription: Int = R.string.design_system_snackbar_failure_content_description
    ) : PctySnackbarType {
        override val icon: ZestIcon = ZestIcon.ExclamationDiamondFill
    }

    @Serializable
    data class Success(
        override val contentDescription: Int = R.string.design_system_snackbar_success_content_description
    ) : PctySnackbarType {
        override val icon: ZestIcon = ZestIcon.CheckmarkCircleFill
    }

    /**
     * The only kind without defaults: callers must pass both values, and either may be null.
     */
    @Serializable
    data class Neutral(
        override val icon: ZestIcon?,
        override val contentDescription: Int?
    ) : PctySnackbarType
}
