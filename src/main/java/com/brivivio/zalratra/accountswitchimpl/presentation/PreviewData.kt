/*
 * Holds fixed sample list items of three kinds from AccountSwitchViewModel for previews: one admin
 * account, two companies and two accounts.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal object PreviewData {
    /**
     * The admin entry is not selected.
     */
    val admin = AccountSwitchViewModel.ListItem.AdminAccount(
        username = "username",
        usernameId = "userId",
        companySetId = "companySetId",
        name = "Company set name",
        isSelected = false
    )

    /**
     * Only the second company is marked selected, and it has long name and id values.
     */
    val companies = listOf(
        AccountSwitchViewModel.ListItem.Company(
            name = "Company 1 name",
            id = "company1Id",
            isSelected = false
        ),
        AccountSwitchViewModel.ListItem.Company(
            name = "Company with a very long name",
            id = "companyIdThatCouldBeShorter",
            isSelected = true
        ),
    )

    /**
     * Both accounts share the same name and id and differ only in username, which is null for the
     * first, and in employee id.
     */
    val accounts = listOf(
        AccountSwitchViewModel.ListItem.Account(
            name = "Company 2 name",
            id = "company2Id",
            username = null,
            employeeId = "employee_id_1"
        ),
        AccountSwitchViewModel.ListItem.Account(
            name = "Company 2 name",
            id = "company2Id",
            username = "username",
            employeeId = "employee_id_2"
        ),
    )
}
