package com.dalvoza.androidsdk.ui.adapters

import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient

/**
 * Lists an envelope's recipients the way template recipients are listed. The list is held, not
 * copied, so changes to it show after notifyDataSetChanged.
 */
internal class EnvelopeRecipientListAdapter internal constructor(
    recipientList: List<DSEnvelopeRecipient>,
) : TemplateRecipientListAdapter(recipientList)
