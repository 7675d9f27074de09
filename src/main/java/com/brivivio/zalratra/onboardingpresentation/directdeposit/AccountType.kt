/*
 * Lists the bank account kinds an Account may carry, each paired with the string resource holding
 * its title.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.annotation.StringRes
import com.brivivio.zalratra.onboardingpresentation.R

enum class AccountType(@StringRes val titleResId: Int) {
    Checking(R.string.onboarding_direct_deposit_account_checking),
    Savings(R.string.onboarding_direct_deposit_account_savings),
    Pay(R.string.onboarding_direct_deposit_account_pay)
}
