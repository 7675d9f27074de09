/*
 * Renders FormFieldTooltipContent with a sample title and a two-part body, and closing does
 * nothing because onClose is empty.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.runtime.Composable

@Composable
fun FormFieldTooltipScreenPreview() {
    FormFieldTooltipContent(
        title = "Do you have a disability?",
        body = "This will be used only for Equal Employment Opportunity reporting, " +
                "Department of Labor reporting, and statistical purposes.",
        onClose = { }
    )
}
