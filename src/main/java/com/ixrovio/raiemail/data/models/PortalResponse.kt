/*
 * Wraps the single url field that Gson reads from a JSON response.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class PortalResponse(
    @SerializedName("url")
    val url: String
)
