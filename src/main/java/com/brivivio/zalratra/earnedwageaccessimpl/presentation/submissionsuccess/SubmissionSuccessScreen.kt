/*
 * Shows the earned wage access submission success screen as one heading-styled text in the primary
 * text color. The entry point only delegates to a private content function, which the preview also
 * renders, so the preview matches the screen.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.submissionsuccess

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccess.R

@Composable
internal fun SubmissionSuccessScreen() {
    SubmissionSuccessContent()
}

@Composable
private fun SubmissionSuccessContent() {
    Text(
        text = stringResource(R.string.employee_wage_access_submission_success_title),
        color = colors.text.primary,
        style = typography.heading.small,
    )
}

@Preview
@Composable
private fun SubmissionSuccessContentPreview() = SubmissionSuccessContent()
