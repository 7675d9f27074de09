/*
 * Copies the request text to the device clipboard through the Context's pasteIntoClipboard
 * extension. A success returns the payload "{}". A failure is logged as a warning and returned as
 * an InternalError, with the cause's message added to the error message.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers

import android.content.Context
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.PasteIntoClipboardRequestDto
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.pasteIntoClipboard

class PasteIntoClipboardActionHandler(
    private val context: Context,
) {
    fun handle(request: PasteIntoClipboardRequestDto): Result<String> {
        // The extension returns a Result, so failures come back as values rather than exceptions
        // and are handled just below.
        val result = context.pasteIntoClipboard(
            text = request.text,
        )

        // The return inside this inline lambda leaves handle, so the success line below runs only
        // when the paste succeeded.
        result.onFailure {
            Logger.warning(
                message = "PasteIntoClipboardActionHandler#handle: Failed to paste into clipboard. " + it.message,
                category = LogCategory.Obdavia,
            )

            // The original error type is not kept here. Every clipboard failure is reported as
            // InternalError.
            return Result.failure(
                ObdaviaException(
                    errorType = ErrorType.InternalError,
                    message = "Failed to paste into clipboard. " + it.message,
                ),
            )
        }

        return Result.success("{}")
    }
}
