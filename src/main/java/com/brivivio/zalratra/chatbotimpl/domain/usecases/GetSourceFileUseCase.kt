/*
 * Turns a chat bot source id into a saved PDF: the content resource and preview token are fetched
 * in parallel, then a download URL is requested and passed to the PDF-saving use case. Any failed
 * Result or missing match gives null.
 */
package com.brivivio.zalratra.chatbotimpl.domain.usecases

import com.brivivio.zalratra.chatbotimpl.domain.ChatBotRepository
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Returns a pdf file if it was served by the chat bot. If file was not found returns null
 */
public class GetSourceFileUseCase(
    private val chatBotRepository: ChatBotRepository,
    private val savePdfFromUrlToUriUseCase: SavePdfFromUrlToUriUseCase
) {
    public suspend operator fun invoke(id: String): SavePdfFromUrlToUriUseCase.File? {
        return coroutineScope {
            val fetchResourceDeferred = async { chatBotRepository.fetchContentResource(id) }
            val previewTokenDeferred = async { chatBotRepository.fetchFilePreviewToken(id) }

            // Returning null here does not cancel the token fetch; coroutineScope waits for it to
            // finish before returning.
            val file = fetchResourceDeferred.await()
                .getOrNull()
                ?.find { it.id == id }
                ?: return@coroutineScope null
            val token = previewTokenDeferred.await()
                .getOrNull()
                ?.token
                ?: return@coroutineScope null
            // The access request can list several files, so the URL is taken from the entry whose
            // fileGuid equals the resource's source guid.
            val downloadUrl = chatBotRepository.fetchDownloadAccessRequest(token, file)
                .getOrNull()
                ?.find { it.fileGuid == file.source.guid }
                ?.downloadUrl
                ?: return@coroutineScope null

            savePdfFromUrlToUriUseCase(downloadUrl)
        }
    }
}
