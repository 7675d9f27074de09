/*
 * Exposes getTaxTotals as a function value through a bound method reference.
 */
package com.brivivio.zalratra.payrollimpl.data.repository

import com.brivivio.zalratra.payrollimpl.domain.model.TaxTotal
import kotlin.Result

private val PayrollRepositoryImpl.taxTotalsReference3: suspend (code: String, workerId: String?, isGho: Boolean) -> Result<List<TaxTotal>>
    get() = ::getTaxTotals
