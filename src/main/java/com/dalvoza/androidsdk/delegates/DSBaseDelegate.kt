package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.core.delegates.DSMBaseDelegate

/**
 * Base of the delegates that DocuSign hands out.
 */
abstract class DSBaseDelegate : DSMBaseDelegate()
