package com.dalvoza.androidsdk.core.delegates

/**
 * Base of the SDK's delegates, the entry points that DocuSign and DSMCore hand out.
 */
abstract class DSMBaseDelegate
