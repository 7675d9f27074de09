/*
 * Turns a retirement contribution overview into a display deposit, formatting the total with the
 * caller's function and the check date in short style with year.
 */
@file:JvmName("DepositKt")

package com.brivivio.zalratra.retirementimpl.presentation.components

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementContributionOverview

fun RetirementContributionOverview.toDeposit(formatMoney: (Money) -> String) =
    Deposit(
        amount = formatMoney(total),
        id = recordId,
        title = checkDate.format(DateStyle.ShortWithYear)
    )
