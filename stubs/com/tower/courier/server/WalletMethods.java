/*
 * Part of the stand-in for the courier app's server (see AppServer): the wallet methods (the
 * wallet figures and GetCoupons are HomeMethods') — the withdraw info, recharge orders (created
 * unpaid; WeChat Pay and Alipay are billing services that aren't rebuilt, so nothing here marks
 * an order paid or credits it), recharge from the income balance and binding Alipay with a check code kept in the data's CheckCodes, withdrawals,
 * the trade history with its sums, the icon sets and the coupons.
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

final class WalletMethods {

    private WalletMethods() {
    }

    static void addTo(AppServer server) {
        server.on("GetWithdrawInfo", true, call -> {
            JsonObject wallet = wallet(server, call);
            JsonObject info = new JsonObject();
            info.addProperty("IncomeFunds", money(wallet, "IncomeFunds").intValue());
            info.add("AlipayNumber", wallet.get("AlipayNumber"));
            info.add("ServiceCharge", wallet.get("ServiceCharge"));
            return info;
        });
        server.on("QueryPayResult", true, call -> createOrder(server, call));
        server.on("WechatPay", true, call -> wechatPay(server, call));
        server.on("AliPay", true, call -> {
            JsonObject order = order(server, call, "支付宝");
            JsonObject result = new JsonObject();
            result.addProperty("ExcuteResult", "out_trade_no=" + order.get("OrderNo").getAsString()
                    + "&total_amount=" + order.get("Amount").getAsString() + "&subject=充值");
            result.addProperty("ExcuteMsg", "");
            return result;
        });
        server.on("Recharge", true, call -> rechargeFromIncome(server, call));
        server.on("BindAlipay", true, call -> {
            server.useCheckCode(call.param("AlipayNumber"), "3", call.param("CheckCode"));
            JsonObject wallet = wallet(server, call);
            wallet.addProperty("AlipayNumber", call.param("AlipayNumber"));
            wallet.addProperty("AlipayName", call.param("AlipayName"));
            return AppServer.done(true, "绑定成功");
        });
        server.on("ApplyWithdraw", true, call -> withdraw(server, call));
        server.on("GetWithdrawList", true, call -> {
            JsonArray mine = new JsonArray();
            for (JsonElement row : server.table("Withdrawals")) {
                if (AppServer.mine(row, call)) {
                    mine.add(row);
                }
            }
            return AppServer.page(mine, call);
        });
        server.on("GetWithdrawDetail", true, call -> {
            JsonObject row = server.find("Withdrawals", "OrderId", call.param("OrderId"));
            if (row == null || !AppServer.mine(row, call)) {
                throw new AppServer.Refusal(400, "没有这个提现记录");
            }
            return row;
        });
        server.on("GetIcons", true, call -> {
            JsonArray icons = new JsonArray();
            for (JsonElement row : server.table("Icons")) {
                if (row.getAsJsonObject().get("Type").getAsString().equals(call.param("Type"))) {
                    icons.add(row);
                }
            }
            return icons;
        });
        server.on("GetTradeHistory", true, call -> AppServer.page(trades(server, call), call));
        server.on("GetTradeMoney", true, call -> sums(trades(server, call)));
        server.on("GetMyCoupons", true, call -> {
            JsonObject result = new JsonObject();
            result.add("MyCouponList", coupons(server, call, call.param("Type")));
            result.addProperty("UseCount", coupons(server, call, "1").size());
            result.addProperty("UseRunoutCount", coupons(server, call, "2").size());
            result.addProperty("OverdueCount", coupons(server, call, "0").size());
            return result;
        });
    }

    private static JsonObject wallet(AppServer server, AppServer.Call call) {
        JsonObject wallet = server.find("Wallets", "AccountId", call.account.get("AccountId").getAsString());
        if (wallet == null) {
            throw new AppServer.Refusal(400, "钱包不存在");
        }
        return wallet;
    }

    /** The sums of the trades earned and paid (MoneyType 1, 2), as GetMoney and OutMoney. */
    static JsonObject sums(Iterable<JsonElement> trades) {
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (JsonElement row : trades) {
            int type = row.getAsJsonObject().get("MoneyType").getAsInt();
            BigDecimal amount = money(row.getAsJsonObject(), "Amount");
            in = type == 1 ? in.add(amount) : in;
            out = type == 2 ? out.add(amount) : out;
        }
        JsonObject sums = new JsonObject();
        sums.addProperty("GetMoney", in);
        sums.addProperty("OutMoney", out);
        return sums;
    }

    private static BigDecimal money(JsonObject row, String field) {
        return row.get(field).getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    /** The amount asked for: a number above 0, at most two decimals. */
    private static BigDecimal amount(AppServer.Call call) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("Amount"));
        } catch (NumberFormatException e) {
            throw new AppServer.Refusal(400, "金额不正确");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw new AppServer.Refusal(400, "金额不正确");
        }
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    private static void addTrade(AppServer server, AppServer.Call call, String type, String name, BigDecimal amount, int moneyType) {
        JsonObject trade = new JsonObject();
        trade.add("AccountId", call.account.get("AccountId"));
        trade.addProperty("Type", type);
        trade.addProperty("Name", name);
        trade.addProperty("PicUrl", "");
        trade.addProperty("Time", AppServer.now(System.currentTimeMillis()));
        trade.addProperty("Amount", amount);
        trade.addProperty("MoneyType", moneyType);
        server.table("Trades").add(trade);
    }

    /** A recharge order for the amount, unpaid; its number is the reply's ExcuteMsg. */
    private static JsonObject createOrder(AppServer server, AppServer.Call call) {
        JsonObject order = new JsonObject();
        order.addProperty("OrderNo", "R" + System.currentTimeMillis() + server.table("RechargeOrders").size());
        order.add("AccountId", call.account.get("AccountId"));
        order.addProperty("Amount", amount(call));
        order.addProperty("PayType", "");
        order.addProperty("Paid", false);
        order.addProperty("CreateTime", AppServer.now(System.currentTimeMillis()));
        server.table("RechargeOrders").add(order);
        return AppServer.done(true, order.get("OrderNo").getAsString());
    }

    /** The caller's unpaid order of the call's OrderNo, now to be paid through the pay type. */
    private static JsonObject order(AppServer server, AppServer.Call call, String payType) {
        JsonObject order = server.find("RechargeOrders", "OrderNo", call.param("OrderNo"));
        if (order == null || !AppServer.mine(order, call) || order.get("Paid").getAsBoolean()) {
            throw new AppServer.Refusal(400, "订单不存在");
        }
        order.addProperty("PayType", payType);
        return order;
    }

    private static JsonObject wechatPay(AppServer server, AppServer.Call call) {
        JsonObject order = order(server, call, "微信");
        JsonObject pay = new JsonObject();
        pay.addProperty("AppId", "WECHAT_APP_ID");
        pay.addProperty("PartnerId", "1900000109");
        pay.addProperty("PrepayId", "wx" + order.get("OrderNo").getAsString());
        pay.addProperty("NonceStr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("Package", "Sign=WXPay");
        pay.addProperty("Sign", Integer.toHexString(pay.toString().hashCode()));
        return pay;
    }

    /** Moves the amount from the income balance to the account balance, with the code sent to the account's phone. */
    private static JsonObject rechargeFromIncome(AppServer server, AppServer.Call call) {
        server.useCheckCode(call.account.get("AccountMobile").getAsString(), "4", call.param("CheckCode"));
        BigDecimal amount = amount(call);
        JsonObject wallet = wallet(server, call);
        if (amount.compareTo(money(wallet, "IncomeFunds")) > 0) {
            throw new AppServer.Refusal(400, "收益余额不足");
        }
        wallet.addProperty("IncomeFunds", money(wallet, "IncomeFunds").subtract(amount));
        wallet.addProperty("AccountMoney", money(wallet, "AccountMoney").add(amount));
        wallet.addProperty("RechargeMoney", money(wallet, "RechargeMoney").add(amount));
        addTrade(server, call, "1", "收益余额充值", amount, 1);
        return AppServer.done(true, "充值成功");
    }

    private static JsonObject withdraw(AppServer server, AppServer.Call call) {
        BigDecimal amount = amount(call);
        JsonObject wallet = wallet(server, call);
        if (wallet.get("AlipayNumber").getAsString().isEmpty()) {
            throw new AppServer.Refusal(400, "请先绑定支付宝");
        }
        if (amount.compareTo(money(wallet, "IncomeFunds")) > 0) {
            throw new AppServer.Refusal(400, "超出可提现金额");
        }
        wallet.addProperty("IncomeFunds", money(wallet, "IncomeFunds").subtract(amount));
        JsonObject row = new JsonObject();
        row.addProperty("OrderId", "W" + System.currentTimeMillis() + server.table("Withdrawals").size());
        row.add("AccountId", call.account.get("AccountId"));
        row.addProperty("Amount", amount);
        row.addProperty("ServiceFee", amount.multiply(wallet.get("ServiceCharge").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP));
        row.addProperty("OrderStatus", 0);
        row.addProperty("OrderStatusName", "审核中");
        row.addProperty("PayType", 1);
        row.addProperty("PayTypeName", "支付宝(" + wallet.get("AlipayNumber").getAsString() + ")");
        row.addProperty("CreateTime", AppServer.now(System.currentTimeMillis()));
        row.addProperty("PayTime", "");
        server.table("Withdrawals").add(row);
        addTrade(server, call, "2", "收益提现", amount, 2);
        return AppServer.done(true, "提现申请已提交");
    }

    /** The caller's trades of the Type ("-1" all) within StartTime..EndTime, newest first. */
    private static JsonArray trades(AppServer server, AppServer.Call call) {
        JsonArray trades = new JsonArray();
        JsonArray rows = server.table("Trades");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            String time = row.get("Time").getAsString();
            if (AppServer.mine(row, call) && ("-1".equals(call.param("Type")) || row.get("Type").getAsString().equals(call.param("Type")))
                    && time.compareTo(call.param("StartTime")) >= 0 && time.compareTo(call.param("EndTime")) <= 0) {
                trades.add(row);
            }
        }
        return trades;
    }

    /** The caller's coupons of a status: 1 usable, 2 used, 0 expired. */
    private static JsonArray coupons(AppServer server, AppServer.Call call, String status) {
        JsonArray coupons = new JsonArray();
        for (JsonElement row : server.table("Coupons")) {
            if (AppServer.mine(row, call) && row.getAsJsonObject().get("Status").getAsString().equals(status)) {
                coupons.add(row);
            }
        }
        return coupons;
    }
}
