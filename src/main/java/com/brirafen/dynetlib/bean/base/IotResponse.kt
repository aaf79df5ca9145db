/*
 * Generic envelope pairing a status code and message with typed Data.
 */
package com.brirafen.dynetlib.bean.base

class IotResponse <T>(
    var Code: Int,
    var Message: String,
    var Data: T) {
}
