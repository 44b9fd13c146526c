package com.lanvefen

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Panel answer to submit_feedback: status ("success" or "error") and a message to show.
 */
data class FeedbackResponse(
    @field:JsonField("status") val status: String? = null,
    @field:JsonField("message") val message: String? = null
)
