/*
 * Gathers the submission contracts into one interface: the readiness check, the submit call and
 * the wait for a submission's result.
 */
package com.brivivio.zalratra.payrollimpl.domain.repository

import com.brivivio.zalratra.payrollimpl.domain.usecase.StartPayrollSubmissionUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.SubmitPayrollUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.WaitForSubmittedPayrollUseCase

interface PayrollSubmitRepository :
    StartPayrollSubmissionUseCase,
    SubmitPayrollUseCase,
    WaitForSubmittedPayrollUseCase
