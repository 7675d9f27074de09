/*
 * Holds one feedback submission and renders it as a single CRLF-separated text block: the user's
 * message, a divider line, then one "Key : value" line per field, with the OS and device lines
 * fixed to Android.
 */
package com.brivivio.zalratra.coredata.model

data class FeedbackRequest(
    val userName : String,
    val companyId : String,
    val email : String,
    val message : String,
    val firstName : String?,
    val lastName : String?,
    val employeeId : String?,
    val appVersion : String,
    val deviceVersion : String,
    val dateTime: String,
    val timeZone: String,
)
{
    /**
     * The name and id lines are written only when the value is non-null and non-empty. Every other
     * field is always written, even if blank.
     */
    fun toFormattedString() : String
    {
        val formattedMessage = this.message + "\r\n" + "\r\n" + "===================" + "\r\n" + "\r\n" +
                "CompanyId : " + this.companyId + "\r\n" +
                "UserName : " + this.userName + "\r\n" +
                "Email : " + this.email + "\r\n"

        return StringBuilder().apply {

            append(formattedMessage)

            // Inside the inner apply, this is the non-empty value, so the template prints it. The
            // this@FeedbackRequest label reaches the class fields past the StringBuilder receiver.
            this@FeedbackRequest.firstName?.takeIf { it.isNotEmpty() }
                ?.apply { append("FirstName : $this\r\n") }

            this@FeedbackRequest.lastName?.takeIf { it.isNotEmpty() }
                ?.apply { append("LastName : $this\r\n") }

            this@FeedbackRequest.employeeId?.takeIf { it.isNotEmpty() }
                ?.apply { append("Id : $this\r\n") }

            append("TimeZone : ${this@FeedbackRequest.timeZone}\r\n")
            append("OS : Android\r\n")
            append("DeviceVersion : ${this@FeedbackRequest.deviceVersion}\r\n")
            append("Device : Android\r\n")
            append("AppVersion : ${this@FeedbackRequest.appVersion}\r\n")
            append("Datetime : ${this@FeedbackRequest.dateTime}\r\n")
        }.toString()
    }
}
