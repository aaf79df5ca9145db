package com.brirafen.couriers.bean

import java.math.BigDecimal

/**
 * Immutable detail of one withdrawal order, adding payment time, payment type and service fee to
 * the summary fields.
 */
data class WithdrawInfoDetailBean(
        val Amount: BigDecimal,
        val CreateTime: String,
        val OrderId: String,
        val OrderStatus: Int,
        val OrderStatusName: String,
        val PayTime: String,
        val PayType: Int,
        val PayTypeName: String,
        val ServiceFee: BigDecimal)
