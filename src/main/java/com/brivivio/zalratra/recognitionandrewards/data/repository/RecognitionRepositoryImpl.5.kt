package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.ImageUrlDto
import com.brivivio.zalratra.coredata.utils.images.GuidType
import com.brivivio.zalratra.coredata.utils.images.ImageUrlFetcher
import com.brivivio.zalratra.recognitionandrewards.data.dto.AttachmentTypeDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.PersonDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.RecognitionDto
import com.brivivio.zalratra.recognitionandrewards.data.dto.isAbstract
import com.brivivio.zalratra.recognitionandrewards.domain.repository.CommentsRepository
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository

class RecognitionRepositoryImpl(
    private val imageUrlFetcher: ImageUrlFetcher
) : RecognitionRepository, CommentsRepository, ReactionOperationsRepository {

    /**
     * Logs recipient and originator image locations that point to S3.
     * Originators of an abstract type are skipped.
     */
    private fun List<RecognitionDto>.reportUnexpectedS3Image(): List<RecognitionDto> = apply {
        fun PersonDto.log(parentType: String, recognition: RecognitionDto) {
            // For example, companyId "C1" and employeeId "42" give "C1-42".
            val parentId = assignment.companyId + "-" + assignment.employeeId
            Logger.error(
                "Detected unhandled `S3` image location for" +
                    " $parentType $parentId in recognition ${recognition.id}",
                LogCategory.Rnr
            )
        }

        fun RecognitionDto.log() {
            recipients.forEach { recipient ->
                if (recipient.imageFile.location.equalsIgnoreCase("s3"))
                    recipient.log("recipient", this)
            }
        }

        fun RecognitionDto.checkS3Images() {
            // Abstract originators are skipped; recipients are always checked.
            if (!originator.type.isAbstract && originator.imageFile.location.equalsIgnoreCase("s3"))
                originator.log("originator", this)
            log()
        }

        // Logging only: because of apply, the same list is returned without changes.
        forEach { recognition -> recognition.checkS3Images() }
    }

    private suspend fun List<RecognitionDto>.fillAttachmentUrls(): List<RecognitionDto> {

        val session = getUserSession()
        // Only image attachments with a non-null id are requested; recognitions with null
        // attachments add nothing.
        val guidList = flatMap { it.attachments?.filter { attachment -> attachment.type == AttachmentTypeDto.Image }?.mapNotNull { it.id } ?: emptyList() }
        // With no ids to look up, the fetch is skipped and the list is returned as is.
        if (guidList.isEmpty()) {
            return this
        }

        return imageUrlFetcher.fetchGuidImageUrls(
            guidList,
            GuidType.RecognitionAttachment,
            session.identityKey,
            session.companyCode
        ).fold(onSuccess = { urls ->
            map { recognition ->
                recognition.copy(attachments = recognition.attachments?.map {
                    // Matched by guid, so the first entry wins if a guid repeats. An attachment
                    // with no match keeps its current URL.
                    val url = urls.firstOrNull { urlDto -> urlDto.guid == it.id }?.url
                    if (url != null) {
                        it.copy(originalUrl = url)
                    } else {
                        it
                    }
                })
            }
        }, onFailure = { exception ->
            logApiWarning("Failed to fetch attachment urls: $exception", "fillAttachmentUrls")
            this
        })
    }

    private fun List<RecognitionDto>.mapBadgeUrls(urls: List<ImageUrlDto>) = map { recognition ->
        val urlDto = urls.firstOrNull { it.guid == recognition.badge.imageGuid }
        if (urlDto != null) {
            recognition.copy(
                badge = recognition.badge.copy(
                    imageUrl = urlDto.url
                )
            )
        } else {
            recognition
        }
    }

    private fun List<RecognitionDto>.mapOriginatorUrls(urls: List<ImageUrlDto>) =
        map { recognition ->
            val urlDto = urls.firstOrNull { it.guid == recognition.originator.imageFile.key }
            if (urlDto != null) {
                recognition.copy(
                    originator = recognition.originator.copy(
                        imageFile = recognition.originator.imageFile.copy(
                            originalUrl = urlDto.url
                        )
                    )
                )
            } else {
                recognition
            }
        }

}
