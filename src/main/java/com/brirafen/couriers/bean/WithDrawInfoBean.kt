package com.brirafen.couriers.bean

import java.math.BigDecimal

/**
 * Immutable summary of one withdrawal order: amount, creation time, id and status.
 */
data class WithDrawInfoBean(
    val Amount: BigDecimal,
    val CreateTime: String,
    val OrderId: String,
    val OrderStatus: Int,
    val OrderStatusName: String
)
