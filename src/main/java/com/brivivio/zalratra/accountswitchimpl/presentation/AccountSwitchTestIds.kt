/*
 * Holds the identifiers that UI tests use to find account switch screen elements: fixed tags, text
 * and content-description string resources, and tags built from an index for list rows. Row tags
 * join a prefix with the row index, and the default checkbox exposes one of three private state
 * tags chosen from two flags.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import com.brivivio.zalratra.accountswitch.R
import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object AccountSwitchTestIds {
    val rootView = NativeTestId.Tag("account_switch.root")
    val title = NativeTestId.Text(R.string.account_switch_select_your_company)
    val close = NativeTestId.ContentDescription(
        com.brivivio.zalratra.corepresentation.R.string.image_description_back
    )
    val search = NativeTestId.Tag("account_switch.search")
    val emptyListContent = NativeTestId.Tag("account_switch.list.empty")
    val submit = NativeTestId.Tag("account_switch.submit")

    val defaultTag = NativeTestId.Text(R.string.account_switch_default_label)
    val defaultCallout = NativeTestId.Tag("account_switch.default.callout")
    val defaultCalloutClose = NativeTestId.Tag("account_switch.default.callout.close")
    val defaultCheckbox = NativeTestId.Text(R.string.account_switch_company_set_as_default)
    private val defaultCheckboxUnchecked = NativeTestId.Tag("account_switch.default_checkbox.unchecked")
    private val defaultCheckboxChecked = NativeTestId.Tag("account_switch.default_checkbox.checked")
    private val defaultCheckboxCheckedDisabled =
        NativeTestId.Tag("account_switch.default_checkbox.checked_disabled")

    /**
     * These are public constants, so code outside this object can match any row tag by prefix; for
     * example, itemCompany(2) gives account_switch.list.item.company_2.
     */
    const val itemCompanyTagPrefix = "account_switch.list.item.company"
    const val itemAccountTagPrefix = "account_switch.list.item.account"

    /**
     * Set rows use their own literal prefix, which has no constant.
     */
    fun itemCompanySet(index: Int) = NativeTestId.Tag("account_switch.list.item.set_$index")
    fun itemCompany(index: Int) = NativeTestId.Tag("${itemCompanyTagPrefix}_$index")
    fun itemAccount(index: Int) = NativeTestId.Tag("${itemAccountTagPrefix}_$index")

    /**
     * isSelectedDefault is checked first, so (true, false) still gives the checked-disabled tag;
     * only (false, false) gives the unchecked tag.
     */
    fun defaultCheckboxState(isSelectedDefault: Boolean, isChecked: Boolean) = when {
        isSelectedDefault -> defaultCheckboxCheckedDisabled
        isChecked -> defaultCheckboxChecked
        else -> defaultCheckboxUnchecked
    }
}
