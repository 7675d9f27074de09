/*
 * Callable wrapper that passes the session, company and document ids to the view model's
 * getSignature unchanged, then returns its PortalViewHandler response.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.portalsdata.PortalViewHandler

internal class GetSignatureFunction(private val viewModel: PortalBaseViewModel) {
    suspend operator fun invoke(
        mobileSessionId: Int,
        companyId: String,
        documentId: String
    ): PortalViewHandler.Response =
        viewModel.getSignature(mobileSessionId, companyId, documentId)
}
