@file:JvmName("PayrollCashRequirementsDtoKt")

package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.payrollimpl.domain.model.BankSummary
import com.brivivio.zalratra.payrollimpl.domain.model.CashRequirements
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollPaymentType
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollService
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollServiceAmount
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollServiceType
import com.brivivio.zalratra.payrollimpl.utils.usd

/**
 * A null banking summary becomes an empty list; missing taxes, or a missing employee or employer
 * share, leave the matching tax field null.
 */
internal fun PayrollCashRequirementsDto.toDomain(): CashRequirements =
    CashRequirements(
        services = liabilities.toDomain(),
        bankSummaries = bankingSummary?.map { it.toDomain() } ?: emptyList(),
        taxesEmployee = liabilities.taxes?.employee?.usd,
        taxesEmployer = liabilities.taxes?.employer?.usd,
    )

internal fun PayrollBankingItemDto.toDomain() = BankSummary(
    name = name,
    accountNumberLastFour = accountNumberLastFour,
    totalChecks = totalChecks.usd,
    totalEft = totalEft.usd,
)

/**
 * Services come out in the fixed order agency, direct deposit, payroll, tax, trust, and absent
 * ones are skipped; for example, if only payroll and tax are present the list has two entries.
 */
internal fun PayrollLiabilitiesDto.toDomain(): List<PayrollService> =
    listOfNotNull(
        agency?.toDomain(PayrollServiceType.Agency),
        directDeposit?.toDomain(PayrollServiceType.DirectDeposit),
        payroll?.toDomain(PayrollServiceType.Payroll),
        tax?.toDomain(PayrollServiceType.Tax),
        trust?.toDomain(PayrollServiceType.Trust),
    )

internal fun PayrollLiabilityDto.toDomain(serviceType: PayrollServiceType) =
    PayrollService(
        serviceType = serviceType,
        amounts = serviceAmounts.map { it.toDomain() },
    )

/**
 * The when has no else branch, so a new PayrollPaymentTypeDto value will not compile until it is
 * mapped here.
 */
internal fun PayrollServiceAmountDto.toDomain() = PayrollServiceAmount(
    type = when (paymentType) {
        PayrollPaymentTypeDto.EmployerCheck -> PayrollPaymentType.EmployerCheck
        PayrollPaymentTypeDto.Eft -> PayrollPaymentType.Eft
    },
    amount = amount.usd,
    checkCount = checkCount,
)
