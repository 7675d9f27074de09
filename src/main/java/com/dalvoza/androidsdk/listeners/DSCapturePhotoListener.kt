package com.dalvoza.androidsdk.listeners

/**
 * Handed to the app when a signer's photo is to be taken during offline signing.
 */
interface DSCapturePhotoListener
