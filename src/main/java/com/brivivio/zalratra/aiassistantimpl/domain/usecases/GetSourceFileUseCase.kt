/*
 * Turns an id into a saved PDF. It fetches the content resource and a file preview token in
 * parallel, uses both to request download access, and passes the matching download URL to the
 * PDF-saving use case. A failed or unmatched step gives null, not an error.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.usecases

import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetSourceFileUseCase(
    private val aiAssistantRepository: AiAssistantRepository,
    private val savePdfFromUrlToUriUseCase: SavePdfFromUrlToUriUseCase,
) {
    suspend operator fun invoke(id: String): SavePdfFromUrlToUriUseCase.File? = coroutineScope {
        val contentResourceDeferred = async {
            aiAssistantRepository.fetchContentResource(id)
        }
        val filePreviewTokenDeferred = async {
            aiAssistantRepository.fetchFilePreviewToken(id)
        }

        val contentResource = contentResourceDeferred.await().getOrNull()
            ?.firstOrNull { it.id == id }
            ?: return@coroutineScope null
        val token = filePreviewTokenDeferred.await().getOrNull()?.token
            ?: return@coroutineScope null

        // This call needs both fetched results, so it runs after the parallel requests. The
        // download entry is chosen by matching the resource's source guid.
        val downloadUrl = aiAssistantRepository.fetchDownloadAccessRequest(token, contentResource)
            .getOrNull()
            ?.find { it.fileGuid == contentResource.source.guid }
            ?.downloadUrl
            ?: return@coroutineScope null

        savePdfFromUrlToUriUseCase(downloadUrl)
    }
}
