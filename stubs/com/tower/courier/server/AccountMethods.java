/*
 * Part of the stand-in for the courier app's server (see AppServer): the account methods — log in,
 * check codes (kept in the data's CheckCodes, no SMS leaves the machine), register, reset the
 * password, the account status, the delivery companies and the agreement pages.
 */
package com.tower.courier.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class AccountMethods {

    private static final Random RANDOM = new Random();

    private AccountMethods() {
    }

    static void addTo(AppServer server) {
        server.on("Login", false, call -> login(server, call));
        server.on("SendCheckCode", false, call -> sendCheckCode(server, call));
        server.on("GetAccountInfo", false, call -> register(server, call));
        server.on("BindAccount", false, call -> resetPassword(server, call));
        server.on("GetExpressCompanyList", true, call -> server.table("ExpressCompanies"));
        server.on("GetRule", false, call -> rule(server, call));
        server.on("GetUserIsAuthentication", true, call -> {
            JsonObject status = new JsonObject();
            status.addProperty("AccountStatus", call.account.get("AccountStatus").getAsInt());
            status.add("RealName", call.account.get("IDCardRealName"));
            status.add("IdCard", call.account.get("IdCard"));
            status.addProperty("Remark", "");
            return status;
        });
    }

    /** The password the app sends: DES (ECB, PKCS5) under the phone number, in Base64. */
    static String decryptPassword(String phone, String password) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(phone.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(password)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject login(AppServer server, AppServer.Call call) {
        JsonObject account = server.find("Accounts", "AccountMobile", call.param("Phone"));
        if (account == null || !account.get("Password").getAsString().equals(decryptPassword(call.param("Phone"), call.param("Password")))) {
            throw new AppServer.Refusal(400, "账号或密码错误");
        }
        // The phone the courier uses now: the MQTT locker (MqttLocker) answers on its topic.
        account.addProperty("PdaSn", call.param("PdaSn"));
        JsonObject user = account.deepCopy();
        user.remove("Password");
        user.add("BelongCompanyName", account.get("ExpressName"));
        String token = server.issueToken(account.get("AccountId").getAsString());
        user.addProperty("Token", token);
        user.addProperty("TokenExpireTime", AppServer.now(server.tokenExpiry(token)));
        JsonElement stationId = account.get("StationId");
        if (stationId != null) {
            user.add("StationFirst", server.find("Sites", "StationId", stationId.getAsString()));
        }
        return user;
    }

    private static JsonObject sendCheckCode(AppServer server, AppServer.Call call) {
        String phone = call.param("Phone");
        if (!phone.matches("1\\d{10}")) {
            throw new AppServer.Refusal(400, "手机号不正确");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("Phone", phone);
        sms.addProperty("CheckCodeType", call.param("CheckCodeType"));
        sms.addProperty("CheckCode", String.format("%06d", RANDOM.nextInt(1000000)));
        sms.addProperty("SendTime", AppServer.now(System.currentTimeMillis()));
        server.table("CheckCodes").add(sms);
        System.out.println("Check code for " + phone + ": " + sms.get("CheckCode").getAsString());
        return AppServer.done(true, "验证码已发送");
    }

    /** Checks the two passwords and gives the plain one. */
    private static String newPassword(AppServer.Call call) {
        String password = decryptPassword(call.param("Phone"), call.param("Password"));
        if (password == null || password.isEmpty() || !password.equals(decryptPassword(call.param("Phone"), call.param("Password2")))) {
            throw new AppServer.Refusal(400, "两次输入的密码不一致");
        }
        return password;
    }

    private static JsonObject register(AppServer server, AppServer.Call call) {
        String phone = call.param("Phone");
        if (server.find("Accounts", "AccountMobile", phone) != null) {
            throw new AppServer.Refusal(400, "该手机号已注册");
        }
        JsonObject registerCode = server.find("RegisterCodes", "RegisterCode", call.param("RegisterCode"));
        if (registerCode == null) {
            throw new AppServer.Refusal(400, "注册码无效");
        }
        JsonObject company = server.find("ExpressCompanies", "ExpressId", call.param("ExpressCompany"));
        if (company == null) {
            throw new AppServer.Refusal(400, "请选择快递公司");
        }
        server.useCheckCode(phone, "1", call.param("CheckCode"));
        JsonObject account = new JsonObject();
        account.addProperty("AccountId", String.valueOf(20000 + server.table("Accounts").size()));
        account.addProperty("AccountMobile", phone);
        account.addProperty("Password", newPassword(call));
        account.addProperty("AccountName", phone);
        account.addProperty("AccountStatus", "5");
        account.addProperty("AccountType", Integer.parseInt(call.param("AccountType")));
        account.addProperty("AccountTypeName", "快递员");
        account.add("ExpressId", company.get("ExpressId"));
        account.add("ExpressName", company.get("ExpressName"));
        account.add("StationId", registerCode.get("StationId"));
        account.add("TenantId", registerCode.get("TenantId"));
        account.add("TenantName", registerCode.get("TenantName"));
        server.table("Accounts").add(account);
        JsonObject result = new JsonObject();
        result.addProperty("name", phone);
        result.addProperty("type", call.param("AccountType"));
        return result;
    }

    private static JsonObject resetPassword(AppServer server, AppServer.Call call) {
        JsonObject account = server.find("Accounts", "AccountMobile", call.param("Phone"));
        if (account == null) {
            throw new AppServer.Refusal(400, "该手机号未注册");
        }
        server.useCheckCode(call.param("Phone"), "2", call.param("CheckCode"));
        account.addProperty("Password", newPassword(call));
        return AppServer.done(true, "密码修改成功");
    }

    /** The page of a rule (0 the registration agreement, 1 the coupon rules, 2 the lease agreement), served by this server. */
    private static JsonObject rule(AppServer server, AppServer.Call call) {
        JsonObject rule = server.find("Rules", "Type", call.param("Type"));
        if (rule == null) {
            throw new AppServer.Refusal(400, "没有这个协议");
        }
        JsonObject result = new JsonObject();
        result.addProperty("Url", call.baseUrl + "/Page/" + rule.get("Page").getAsString());
        return result;
    }
}
