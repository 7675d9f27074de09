/*
 * Defines the fixed set of profile screen errors, each pairing a title and a message string
 * resource ID.
 */
package com.brivivio.zalratra.homepresentation.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.homepresentation.R as HomeR

/**
 * Each subtype is a data object singleton, so a given error carries no per-instance data and two
 * references to it are equal.
 */
sealed class ProfileScreenErrorType(@StringRes val title: Int, @StringRes val message: Int) {
    data object NoInternetConnection: ProfileScreenErrorType(
        title = R.string.no_internet_connection,
        message = R.string.no_intent_connection_error_message
    )

    data object SubmitFeedbackGenericError: ProfileScreenErrorType(
        title = R.string.login_help_feedback_view_failed_error,
        message = R.string.feedback_screen_error_dialog_body
    )

    /**
     * Only this case takes its strings from the home module's resources through the HomeR alias;
     * the other two use the core presentation R.
     */
    data object TermsOfUseGenericError: ProfileScreenErrorType(
        title = HomeR.string.terms_dialog_general_error_title,
        message = HomeR.string.terms_general_error_message
    )
}
