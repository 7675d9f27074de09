/*
 * Sets up the DocuSign SDK at most once and reports the outcome as a Result. An existing instance
 * means immediate success. Otherwise it initializes the SDK, chooses mode and environment from
 * isDebug, and allows screen capture only for debug builds or the demo API environment. A
 * DSException thrown during setup becomes a failure.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import android.content.Context
import com.dalvoza.androidsdk.DSEnvironment
import com.dalvoza.androidsdk.DocuSign
import com.dalvoza.androidsdk.exceptions.DSException
import com.dalvoza.androidsdk.util.DSMode
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.onboardingpresentation.docusign.getInstanceOrNull

/**
 * Returns false, so every isDebug check below takes its production branch.
 */
fun isDebug(): Boolean = false

class InitializeDocuSignUseCase(
    private val context: Context,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
) {
    operator fun invoke(): Result<Unit> {
        val docusignInstance = DocuSign.getInstanceOrNull()
        if (docusignInstance != null) return Result.success(Unit)

        return try {
            val mode = if (isDebug()) DSMode.DEBUG else DSMode.PRODUCTION
            DocuSign.init(
                context = context,
                integratorKey = null,
                mode = mode
            )
            val sdk = DocuSign.getInstance()
            val environment =
                if (isDebug()) DSEnvironment.DEMO_ENVIRONMENT else DSEnvironment.PRODUCTION_ENVIRONMENT
            sdk.setEnvironment(environment)
            val environmentIsDemo =
                getSelectedApiEnvironmentUseCase.getSelectedEnvironment() == ApiEnvironment.DemoApiEnvironment
            val isDebug = isDebug()
            // With isDebug false, capture depends only on the API environment: the demo
            // environment allows it and any other selection blocks it.
            val allowScreenCapture = isDebug || environmentIsDemo
            sdk.allowScreenCapture(allowScreenCapture)
            Result.success(Unit)
        } catch (exception: DSException) {
            Result.failure(exception)
        }
    }
}
