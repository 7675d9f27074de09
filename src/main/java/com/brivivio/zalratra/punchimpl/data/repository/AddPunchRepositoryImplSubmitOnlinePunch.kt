package com.brivivio.zalratra.punchimpl.data.repository

import android.net.Uri
import androidx.core.net.toFile
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchimpl.data.database.entity.Photo
import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchimpl.data.worker.AddPunchResult

/**
 * Punch submission and photo upload workflow.
 *
 * The PunchRequestEntity holds only the local metadata of the Picture (its URI).
 *
 * If the punch has a Picture attached, we need to:
 *
 * 1) Upload the PHOTO
 *      1a) Resize the image
 *      1b) Convert the resized image to base64
 * 2) Update the PUNCH with the id of the uploaded Photo
 *
 * Afterwards the punch itself is submitted.
 * */
internal suspend fun AddPunchRepositoryImpl.submitPunchWithPhoto(entity: PunchRequestEntity) : AddPunchResult.Success {

    // The attempt count is logged so repeated submissions of one punch can be told apart.
    Logger.info(
        message = "PunchRepositoryImpl#submitOnlinePunch(): attemptsPerformed: ${entity.metadata.attemptsPerformed}",
        category = LogCategory.Punch
    )

    // Reassigned after a photo upload, so submitPunch receives the copy with the photo id, or the
    // original entity when there is no photo URI.
    var finalPayload = entity

    // See if this punch has a Photo that we need to upload
    finalPayload.photo?.uri?.let { Uri.parse(it) }?.let { photoUri ->

        // Resize the image
        val resizedUri = resizeImageUseCase.from(photoUri)

        // Convert the resized image to base64
        val photoPayloadEncoded = convertImageToBase64UseCase.invoke(resizedUri)

        // First upload the photo
        val photoId = submitPhoto(
            punchEntity = finalPayload,
            photoEncoded = photoPayloadEncoded
        )

        // Update the punch so it has this new photo ID as its reference
        finalPayload = finalPayload.copy(photo = Photo(handleId = photoId))
        // The copy carrying the uploaded photo id is stored before the punch is submitted, so if
        // submitPunch then fails, the stored entity already holds that id.
        updatePunch(finalPayload)

        // Delete the local image file when the VM exits
        photoUri.toFile().deleteOnExit()
    }

    // Finally submit the punch
    return submitPunch(
        punchEntity = finalPayload
    )
}
