package app.common.util

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Wraps a JSON string in an OkHttp request body.
 */
object JsonBodyFactory {
    fun toJsonBody(jsonStr: String): RequestBody {
        // The content type fixes UTF-8, so jsonStr is sent as UTF-8 bytes.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr)
    }
}
