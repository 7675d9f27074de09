/*
 * Holds the fixed test tags that UI tests use to find camera screen elements.
 */
package com.brivivio.zalratra.corepresentation.camera

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object CameraTestIds {
    /**
     * Each tag string must stay unique and in sync with the tests that query it.
     */
    val rootView = NativeTestId.Tag("camera.root")
    val capturingView = NativeTestId.Tag("camera.capturing")
    val previewView = NativeTestId.Tag("camera.preview")
    val takeButton = NativeTestId.Tag("camera.action.take")
    val retakeButton = NativeTestId.Tag("camera.action.retake")
    val useButton = NativeTestId.Tag("camera.action.use")
    val toggleModeButton = NativeTestId.Tag("camera.action.toggle")
}
