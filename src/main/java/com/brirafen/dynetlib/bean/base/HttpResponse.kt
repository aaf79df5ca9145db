/*
 * Generic response envelope; isSuccessful checks only Code 200, ignoring IsSuccess.
 */
package com.brirafen.dynetlib.bean.base

class HttpResponse<T>(
    var IsSuccess: Boolean,
    var Code: Int,
    var Message: String,
    var RespTime: String,
    var Data: T) {
    fun isSuccessful()= Code == 200
}
