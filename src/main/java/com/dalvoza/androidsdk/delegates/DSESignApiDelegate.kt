package com.dalvoza.androidsdk.delegates

/**
 * Entry point for direct eSignature REST calls, handed out by DocuSign.getESignApiDelegate().
 */
class DSESignApiDelegate
