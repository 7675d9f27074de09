/*
 * Names three ways to add a photo: camera, camera roll, file.
 */
package com.brivivio.zalratra.corepresentation.prompts

enum class AddPhotoResult {
    TakePhoto,
    CameraRoll,
    SelectFile
}
