/*
 * Declares the Retrofit contract for payroll data. Each suspend method maps to one HTTP call on
 * the gateway and returns decoded DTOs. Every method carries the same @Endpoint auth and base-URL
 * selectors and a @Tag that defaults to LogCategory.Payroll, so calls differ only in path, query,
 * body and retry policy. Reads use RetryPolicy.Read, and the three state-changing calls (approving
 * batches, starting pre-submission audits and submitting) use RetryPolicy.Write. Methods returning
 * Response<T> give the caller the status and headers, while plain return types yield only the body
 * and raise non-2xx replies as exceptions.
 */
package com.brivivio.zalratra.payrollimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.coredata.model.FetchEmployeesInfoRequestDto
import com.brivivio.zalratra.payrollimpl.data.model.BatchKeyDto
import com.brivivio.zalratra.payrollimpl.data.model.CheckSummaryDto
import com.brivivio.zalratra.payrollimpl.data.model.DeductionTotalsDto
import com.brivivio.zalratra.payrollimpl.data.model.EmployeeInfoDto
import com.brivivio.zalratra.payrollimpl.data.model.GrossEarningTotalsDto
import com.brivivio.zalratra.payrollimpl.data.model.PayScheduleDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollBatchDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollBatchSummaryDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollCashRequirementsDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollCheckSummariesDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollOverviewDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollSubmissionConfirmationDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollSubmissionDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollSubmissionReadinessDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollSubmissionWithIdDto
import com.brivivio.zalratra.payrollimpl.data.model.PayrollSummaryDto
import com.brivivio.zalratra.payrollimpl.data.model.TaxTotalDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * Kotlin applies the default argument values at the call site and passes them into the Retrofit
 * proxy. A caller that omits filter, sort, fields or limit therefore sends exactly the default
 * strings and numbers written here.
 */
internal interface PayrollApi : LegacyApi {

    /**
     * Lists the company's active payrolls. The default filter keeps the statuses inProgress and
     * readyToSubmit, sorts them by checkDate and caps the result at 10 rows. Because the result is
     * a bare List, an error status is thrown rather than returned.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls")
    suspend fun fetchCompanyActivePayrolls(
        @Path("companyId") companyId: String,
        @Query("filter") filter: String = "status in ('inProgress','readyToSubmit')",
        @Query("sort") sort: String = "checkDate",
        @Query("limit") limit: Int = 10,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<PayrollOverviewDto>

    /**
     * Fetches one page of a payroll's batches by Limit and Offset; for example, Limit=25 with
     * Offset=50 asks for the third page of 25. IncludeTotalCount defaults to true, fields adds
     * checkCount to the default set, and the batches are sorted by status.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/batches")
    suspend fun fetchBatches(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Query("Limit") limit: Int,
        @Query("Offset") offset: Int,
        @Query("IncludeTotalCount") includeTotalCount: Boolean = true,
        @Query("fields") fields: String = "default,checkCount",
        @Query("sort") sort: String = "status",
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<List<PayrollBatchDto>>

    /**
     * Requests at most one approved batch while asking for the total count, so the useful output
     * is the count rather than the list. The query keys are lowercase here, and Retrofit sends
     * each key exactly as written.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/batches")
    suspend fun fetchApprovedBatchesCount(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Query("filter") filter: String = "status eq 'approved'",
        @Query("limit") limit: Int = 1,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<List<PayrollBatchDto>>

    /**
     * PUT whose body is the list of batch keys to approve. The return type is Unit, so Retrofit
     * discards the response body and reports failure only by throwing.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    @PUT("payroll/v1/companies/{companyId}/payrolls/{payrollId}/batches/approveRequest")
    suspend fun approveBatches(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Body request: List<BatchKeyDto>,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    )

    /**
     * Fetches paged check summaries for the whole payroll. It uses the same
     * Limit/Offset/IncludeTotalCount scheme as fetchBatches but has no field or sort overrides.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/checkSummaries")
    suspend fun fetchCheckSummaries(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Query("Limit") limit: Int,
        @Query("Offset") offset: Int,
        @Query("IncludeTotalCount") includeTotalCount: Boolean = true,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<List<PayrollCheckSummariesDto>>

    /**
     * Returns the same page shape as fetchCheckSummaries, narrowed to one batch by the extra
     * batchId path segment.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/batches/{batchId}/checkSummaries")
    suspend fun fetchBatchCheckSummaries(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("batchId") batchId: String,
        @Query("Limit") limit: Int,
        @Query("Offset") offset: Int,
        @Query("IncludeTotalCount") includeTotalCount: Boolean = true,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<List<PayrollCheckSummariesDto>>

    /**
     * Returns a single summary object for the payroll. There is no Response wrapper, so any
     * non-2xx status is thrown.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/summary")
    suspend fun fetchPayrollSummary(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): PayrollSummaryDto

    /**
     * The six Checks methods follow one pattern: the code path segment selects a tax, deduction or
     * earning line, and the call pages the per-employee checks behind that line. This payroll-wide
     * tax variant, like the other five, pairs a lowercase includeTotalCount with capitalised Limit
     * and Offset.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/totalsByTax/{code}/employees")
    suspend fun fetchPayrollTaxChecks(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("code") code: String,
        @Query("Limit") limit: Int,
        @Query("Offset") offset: Int,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<List<CheckSummaryDto>>

    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/totalsByDeduction/{code}/employees")
    suspend fun fetchPayrollDeductionChecks(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("code") code: String,
        @Query("Limit") limit: Int,
        @Query("Offset") offset: Int,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<List<CheckSummaryDto>>

    /**
     * Payroll-wide earnings counterpart of fetchPayrollTaxChecks. The path uses totalsByEarning,
     * while the method name says GrossEarnings.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/totalsByEarning/{code}/employees")
    suspend fun fetchPayrollGrossEarningsChecks(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("code") code: String,
        @Query("Limit") limit: Int,
        @Query("Offset") offset: Int,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<List<CheckSummaryDto>>

    /**
     * Batch-scoped deduction checks. batchId and code are both Strings, so passing them in swapped
     * order still compiles but addresses a different resource.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/batches/{batchId}/totalsByDeduction/{code}/employees")
    suspend fun fetchBatchDeductionChecks(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("batchId") batchId: String,
        @Path("code") code: String,
        @Query("Limit") limit: Int,
        @Query("Offset") offset: Int,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<List<CheckSummaryDto>>

    /**
     * Batch-scoped earnings checks, with the same parameters and paging as
     * fetchBatchDeductionChecks.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/batches/{batchId}/totalsByEarning/{code}/employees")
    suspend fun fetchBatchGrossEarningsChecks(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("batchId") batchId: String,
        @Path("code") code: String,
        @Query("Limit") limit: Int,
        @Query("Offset") offset: Int,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<List<CheckSummaryDto>>

    /**
     * Batch-scoped tax checks, which complete the set of six Checks methods: payroll or batch
     * scope, each by tax, deduction or earning.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/batches/{batchId}/totalsByTax/{code}/employees")
    suspend fun fetchBatchTaxChecks(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("batchId") batchId: String,
        @Path("code") code: String,
        @Query("Limit") limit: Int,
        @Query("Offset") offset: Int,
        @Query("includeTotalCount") includeTotalCount: Boolean = true,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<List<CheckSummaryDto>>

    /**
     * Fetches tax totals for the whole payroll. There is no offset, so one call returns at most
     * limit rows, 250 by default. A null filter is left out of the query string entirely.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/totalsByTax")
    suspend fun fetchTaxTotals(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Query("filter") filter: String?,
        @Query("limit") limit: Int = 250,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<TaxTotalDto>

    /**
     * Fetches deduction totals for the whole payroll. Unlike the tax and earnings totals, it takes
     * no filter parameter; it is capped at 250 rows by default.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/totalsByDeduction")
    suspend fun fetchDeductionTotals(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Query("limit") limit: Int = 250,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<DeductionTotalsDto>

    /**
     * Batch-scoped earnings totals, with the same null-filter and 250-row defaults as
     * fetchGrossEarningsTotals.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("/payroll/v1/companies/{companyId}/payrolls/{payrollId}/batches/{batchId}/totalsByEarning")
    suspend fun fetchBatchGrossEarningsTotals(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("batchId") batchId: String,
        @Query("filter") filter: String?,
        @Query("limit") limit: Int = 250,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<GrossEarningTotalsDto>

    /**
     * Batch-scoped tax totals, the per-batch counterpart of fetchTaxTotals with the same filter
     * and limit rules.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/batches/{batchId}/totalsByTax")
    suspend fun fetchBatchTaxTotals(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("batchId") batchId: String,
        @Query("filter") filter: String?,
        @Query("limit") limit: Int = 250,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<TaxTotalDto>

    /**
     * Batch-scoped deduction totals, which also take no filter and default to 250 rows.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/batches/{batchId}/totalsByDeduction")
    suspend fun fetchBatchDeductionTotals(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("batchId") batchId: String,
        @Query("limit") limit: Int = 250,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<DeductionTotalsDto>

    /**
     * Fetches earnings totals for the whole payroll, following the same filter and limit rules as
     * fetchTaxTotals.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/totalsByEarning")
    suspend fun fetchGrossEarningsTotals(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Query("filter") filter: String?,
        @Query("limit") limit: Int = 250,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<GrossEarningTotalsDto>

    /**
     * Fetches batch summaries for a payroll. The filter is non-null and has no default, so every
     * caller must supply the expression.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/batchSummaries")
    suspend fun fetchBatchSummaries(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Query("filter") filter: String,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<PayrollBatchSummaryDto>

    /**
     * Fetches pay schedules from the v2 path. The call is scoped only to the company, not to a
     * payroll.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v2/companies/{companyId}/paySchedules")
    suspend fun fetchPaySchedules(
        @Path("companyId") companyId: String,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<PayScheduleDto>

    /**
     * Looks up employees through the CoreHR search path on the same gateway; although it is a
     * POST, it uses the Read retry policy. The request DTO goes in the body, while limit and
     * fields still travel as query parameters. fields defaults to employeeId, last name, first
     * name, preferred first name and title.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @POST("CoreHR/v1/Persons/Search")
    suspend fun fetchInfoForEmployees(
        @Body request: FetchEmployeesInfoRequestDto,
        @Query("limit") limit: Int,
        @Query("fields") fields: String = "employeeId,lastName,firstName,preferredFirstName,title",
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<EmployeeInfoDto>

    /**
     * Lists submissions, capped at one entry by default. The result can be empty, so callers
     * cannot assume a first element exists.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/submissions")
    suspend fun fetchSubmission(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Query("limit") limit: Int = 1,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): List<PayrollSubmissionWithIdDto>

    /**
     * Fetches cash requirements from the v2 path. fields defaults to null, so the parameter is
     * omitted unless a caller narrows the response.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v2/companies/{companyId}/payrolls/{payrollId}/cashRequirements")
    suspend fun fetchCashRequirements(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Query("fields") fields: String? = null,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): PayrollCashRequirementsDto

    /**
     * POST with no body and a Unit result that only starts the audits. Success shows solely as the
     * absence of an exception.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    @POST("payroll/v1/companies/{companyId}/payrolls/{payrollId}/preSubmissionAudits")
    suspend fun startPreSubmissionAudits(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    )

    /**
     * Returns readiness wrapped in Response, so a non-2xx status reaches the caller as data rather
     * than as an exception.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/submissionReadiness")
    suspend fun fetchSubmissionReadiness(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<PayrollSubmissionReadinessDto>

    /**
     * POST with no body that submits the payroll and decodes the confirmation DTO. Like the other
     * state-changing calls, it uses RetryPolicy.Write.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Write,
    )
    @POST("payroll/v1/companies/{companyId}/payrolls/{payrollId}/submissions")
    suspend fun submitPayroll(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): PayrollSubmissionConfirmationDto

    /**
     * Fetches one submission by its id. The Response wrapper lets the caller inspect the status
     * and headers instead of catching an exception.
     */
    @Endpoint(
        Auth.SentinetGateway,
        BaseUrl.SentinetGateway,
        retry = RetryPolicy.Read,
    )
    @GET("payroll/v1/companies/{companyId}/payrolls/{payrollId}/submissions/{submissionId}")
    suspend fun fetchSubmissionById(
        @Path("companyId") companyId: String,
        @Path("payrollId") payrollId: String,
        @Path("submissionId") submissionId: String,
        @Tag logCategory: LogCategory = LogCategory.Payroll,
    ): Response<PayrollSubmissionDto>

}
