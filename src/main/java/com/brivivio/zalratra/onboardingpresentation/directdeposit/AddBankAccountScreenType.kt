/*
 * Selects whether account details are being created, edited or previewed.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

enum class AddBankAccountScreenType {
    New,
    Edit,
    Preview
}
