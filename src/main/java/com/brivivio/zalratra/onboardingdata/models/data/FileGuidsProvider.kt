package com.brivivio.zalratra.onboardingdata.models.data

/**
 * An interface that provides a list of file guids.
 */
interface FileGuidsProvider {
    /**
     * EmergencyContactSubmitData derives these from its taskPropertyValues.
     */
    val fileGuids: List<String>
}
