/*
 * Holds the test tags that UI tests use to find the account switch card and its company name and
 * code.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object AccountSwitchCardTestIds {
    val rootView = NativeTestId.Tag("account_switch.card")
    val companyName = NativeTestId.Tag("account_switch.card.company_name")
    val companyCode = NativeTestId.Tag("account_switch.card.company_code")
}
