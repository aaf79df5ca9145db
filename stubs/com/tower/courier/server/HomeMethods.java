/*
 * Part of the stand-in for the courier app's server (see AppServer): the main screen's and the
 * "Me" tab's methods — the day's report, banner, coupons, announcements, balance check, wallet
 * figures, avatar and ID photo tokens and the picture store they go to, real-name verification, delivery companies, authorized
 * merchants and the password change.
 */
package com.tower.courier.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class HomeMethods {

    private HomeMethods() {
    }

    /**
     * The picture store at /Files/ (the setting courier.qiniu.server): a form POST of token, key and
     * file stores the picture under its key if the token was issued by GetQiniuToken and not used
     * yet; a GET of /Files/<key> gives it back.
     */
    static HttpHandler pictures(AppServer server) {
        Map<String, byte[]> files = new HashMap<>();
        for (JsonElement ad : server.table("Advertisements")) {
            for (JsonElement pic : ad.getAsJsonObject().getAsJsonArray("PicList")) {
                files.put(pic.getAsJsonObject().get("PicUrl").getAsString(), placeholder());
            }
        }
        return exchange -> {
            byte[] out;
            int status = 200;
            synchronized (server) {
                if (exchange.getRequestMethod().equals("GET")) {
                    out = files.get(exchange.getRequestURI().getPath().substring("/Files/".length()));
                    status = out == null ? 404 : 200;
                } else {
                    Map<String, byte[]> form = form(exchange);
                    JsonObject token = server.find("UploadTokens", "Token", new String(form.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8));
                    if (token == null || form.get("key") == null || form.get("file") == null) {
                        status = 401;
                    } else {
                        server.table("UploadTokens").remove(token);
                        files.put(new String(form.get("key"), StandardCharsets.UTF_8), form.get("file"));
                    }
                    out = ("{\"key\":\"" + (status == 200 ? new String(form.get("key"), StandardCharsets.UTF_8) : "") + "\"}").getBytes(StandardCharsets.UTF_8);
                }
            }
            out = out == null ? new byte[0] : out;
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        };
    }

    /** A banner picture: one solid blue shape, 300 by 100. */
    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 100; y++) {
                image.setRGB(x, y, 0x2F7BEA);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> form(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    static void addTo(AppServer server) {
        server.on("GetCourierReport", true, call -> report(server, call));
        server.on("GetAdvertisements", true, call -> advertisements(server, call));
        server.on("GetCoupons", true, call -> coupons(server, call));
        server.on("GetAnnouncements", true, call -> rows(server, "Announcements", "AccountId", call.account, "IsRead", "0"));
        server.on("GetVerification", true, call -> balanceCheck(server, call));
        server.on("GetWalletTradeInfo", true, call -> server.find("Wallets", "AccountId", accountId(call)));
        server.on("GetQiniuToken", true, call -> pictureToken(server, call));
        server.on("UpdateHeadImg", true, call -> headImage(call));
        server.on("SubmitRealName", true, call -> realName(call));
        server.on("SubmitAuthentication", true, call -> authentication(call));
        server.on("GetUserExpressCompanies", true, call -> userCompanies(server, call.account));
        // The company list without a login (registration); with an account, that account's companies.
        server.on("GetExpressCompanies", false, call -> server.find("Accounts", "AccountId", call.param("AccountID")) == null
                ? server.table("ExpressCompanies") : userCompanies(server, server.find("Accounts", "AccountId", call.param("AccountID"))));
        server.on("GetAllExpressCompanies", true, call -> server.table("ExpressCompanies"));
        server.on("AddExpressCompanies", true, call -> changeCompanies(server, call, true));
        server.on("DeleteCompany", true, call -> changeCompanies(server, call, false));
        server.on("GetAuthorizationList", true, call -> authorizations(server, call));
        server.on("GetAuthorizationInfo", true, call -> authorization(server, call));
        server.on("UpdateAuthorization", true, call -> {
            authorization(server, call).addProperty("AuthorizedStatus", 2);
            return AppServer.done(true, "已停用");
        });
        server.on("DeleteAuthorization", true, call -> {
            server.table("Authorizations").remove(authorization(server, call));
            return AppServer.done(true, "删除成功");
        });
        server.on("SubmitReport", true, call -> changePassword(call));
    }

    private static String accountId(AppServer.Call call) {
        return call.account.get("AccountId").getAsString();
    }

    /** The rows of a table that belong to the account and whose field has this value (null: any). */
    private static JsonArray rows(AppServer server, String table, String owner, JsonObject account, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.table(table)) {
            JsonObject r = row.getAsJsonObject();
            if (r.get(owner).getAsString().equals(account.get("AccountId").getAsString())
                    && (field == null || r.get(field).getAsString().equals(value))) {
                rows.add(r);
            }
        }
        return rows;
    }

    /**
     * Counts the account's orders: received today (whatever range is asked), all of them, waiting, retained and in the
     * refund box (Status 1, 2, 3); its collect orders waiting, collected and cancelled (PostOrderStatus 2, 3 or 8, 4);
     * its failed SMS (MsgStatus 4); and sums its trades between StartTime and EndTime earned and paid (MoneyType 1, 2).
     */
    private static JsonObject report(AppServer server, AppServer.Call call) {
        int today = 0;
        int[] status = new int[9];
        String end = call.param("EndTime").isEmpty() ? "9999" : call.param("EndTime") + " 23:59:59";
        JsonArray orders = rows(server, "Orders", "AccountId", call.account, null, null);
        for (JsonElement row : orders) {
            JsonObject order = row.getAsJsonObject();
            today += order.get("ExpressInTime").getAsString().startsWith(LocalDate.now().toString()) ? 1 : 0;
            status[order.get("Status").getAsInt()]++;
        }
        int[] post = new int[9];
        for (JsonElement row : rows(server, "PostOrders", "AccountId", call.account, null, null)) {
            post[row.getAsJsonObject().get("PostOrderStatus").getAsInt()]++;
        }
        JsonArray trades = new JsonArray();
        for (JsonElement row : rows(server, "Trades", "AccountId", call.account, null, null)) {
            String time = row.getAsJsonObject().get("Time").getAsString();
            if (time.compareTo(call.param("StartTime")) >= 0 && time.compareTo(end) <= 0) {
                trades.add(row);
            }
        }
        JsonObject money = WalletMethods.sums(trades);
        JsonObject report = new JsonObject();
        report.addProperty("TodayInput", String.valueOf(today));
        report.addProperty("SendPieceAll", String.valueOf(orders.size()));
        report.addProperty("SendPieceWait", String.valueOf(status[1]));
        report.addProperty("SendPieceOverdue", String.valueOf(status[2]));
        report.addProperty("SendPieceReturn", String.valueOf(status[3]));
        report.addProperty("PostPieceWait", String.valueOf(post[2]));
        report.addProperty("PostPieceAlready", String.valueOf(post[3] + post[8]));
        report.addProperty("PostPieceCancel", String.valueOf(post[4]));
        report.addProperty("MessageError", String.valueOf(rows(server, "SmsRecords", "AccountId", call.account, "MsgStatus", "4").size()));
        report.add("GetMoney", money.get("GetMoney"));
        report.add("OutMoney", money.get("OutMoney"));
        return report;
    }

    /** The advertisements of the site asked for, their pictures served by this server. */
    private static JsonArray advertisements(AppServer server, AppServer.Call call) {
        JsonArray ads = new JsonArray();
        for (JsonElement row : server.table("Advertisements")) {
            JsonObject ad = row.getAsJsonObject().deepCopy();
            if (ad.get("AdvertisingSite").getAsString().equals(call.param("AdverSite"))) {
                for (JsonElement pic : ad.getAsJsonArray("PicList")) {
                    pic.getAsJsonObject().addProperty("PicUrl", call.baseUrl + "/Files/" + pic.getAsJsonObject().get("PicUrl").getAsString());
                }
                ads.add(ad);
            }
        }
        return ads;
    }

    /** The account's new coupons, each handed out once. */
    private static JsonArray coupons(AppServer server, AppServer.Call call) {
        JsonArray coupons = rows(server, "Coupons", "AccountId", call.account, "Shown", "false");
        for (JsonElement coupon : coupons) {
            coupon.getAsJsonObject().addProperty("Shown", true);
        }
        return coupons;
    }

    /**
     * BalanceType 1 while the balance is positive, 2 (recharge) down to the credit limit, 3 (log out) past it;
     * at a locker (DeviceSn) first 102 while its merchant isn't authorized (LockerMethods).
     */
    private static JsonObject balanceCheck(AppServer server, AppServer.Call call) {
        if (!call.param("DeviceSn").isEmpty() && LockerMethods.merchantCheck(server, call) != null) {
            return LockerMethods.merchantCheck(server, call);
        }
        double money = server.find("Wallets", "AccountId", accountId(call)).get("AccountMoney").getAsDouble();
        JsonObject result = new JsonObject();
        result.addProperty("BalanceType", money > 0 ? 1 : money > -10 ? 2 : 3);
        result.addProperty("MessageTip", money > 0 ? "" : money > -10 ? "账户余额不足，请及时充值" : "账户欠费已超过额度，请联系站点");
        return result;
    }

    /** A token for one picture upload and the address the picture will have. */
    private static JsonObject pictureToken(AppServer server, AppServer.Call call) {
        JsonObject token = new JsonObject();
        token.addProperty("Token", UUID.randomUUID().toString());
        token.addProperty("FilePath", call.baseUrl + "/Files/" + call.param("FileKey"));
        if (call.param("FileKey").isEmpty()) {
            throw new AppServer.Refusal(400, "缺少文件名");
        }
        JsonObject upload = new JsonObject();
        upload.add("Token", token.get("Token"));
        upload.addProperty("AccountId", accountId(call));
        server.table("UploadTokens").add(upload);
        return token;
    }

    private static JsonObject headImage(AppServer.Call call) {
        call.account.addProperty("HeadImg", call.param("HeadImg"));
        JsonObject result = AppServer.done(true, "头像修改成功");
        result.addProperty("HeadImgUrl", call.param("HeadImg"));
        return result;
    }

    private static JsonObject realName(AppServer.Call call) {
        if (call.param("RealName").isEmpty() || !call.param("IdCard").matches("\\d{17}[\\dXx]")) {
            throw new AppServer.Refusal(400, "姓名或身份证号不正确");
        }
        call.account.addProperty("IDCardRealName", call.param("RealName"));
        call.account.addProperty("IdCard", call.param("IdCard"));
        return AppServer.done(true, "提交成功");
    }

    /** The three ID photos go with the real name: the account waits for review (status 3). */
    private static JsonObject authentication(AppServer.Call call) {
        for (String photo : new String[]{"IDCardImg1", "IDCardImg2", "TakeCardImg"}) {
            if (call.param(photo).isEmpty()) {
                throw new AppServer.Refusal(400, "请上传身份证照片");
            }
            call.account.addProperty(photo, call.param(photo));
        }
        call.account.addProperty("AccountStatus", "3");
        return AppServer.done(true, "提交成功，请等待审核");
    }

    static JsonArray userCompanies(AppServer server, JsonObject account) {
        if (!account.has("ExpressIds")) {
            JsonArray ids = new JsonArray();
            ids.add(account.get("ExpressId").getAsString());
            account.add("ExpressIds", ids);
        }
        JsonArray companies = new JsonArray();
        for (JsonElement id : account.getAsJsonArray("ExpressIds")) {
            JsonObject company = server.find("ExpressCompanies", "ExpressId", id.getAsString()).deepCopy();
            company.addProperty("IsBelong", id.getAsString().equals(account.get("ExpressId").getAsString()));
            companies.add(company);
        }
        return companies;
    }

    /** Adds or removes the companies in Data ([{ExpressCompanyId}]); the company the account belongs to stays. */
    private static JsonObject changeCompanies(AppServer server, AppServer.Call call, boolean add) {
        userCompanies(server, call.account);
        JsonArray ids = call.account.getAsJsonArray("ExpressIds");
        JsonElement data = call.params.get("Data");
        JsonArray list = data.isJsonArray() ? data.getAsJsonArray() : JsonParser.parseString(data.getAsString()).getAsJsonArray();
        for (JsonElement item : list) {
            JsonElement id = JsonParser.parseString('"' + item.getAsJsonObject().get("ExpressCompanyId").getAsString() + '"');
            if (server.find("ExpressCompanies", "ExpressId", id.getAsString()) == null) {
                throw new AppServer.Refusal(400, "没有这个快递公司");
            }
            if (add && !ids.contains(id)) {
                ids.add(id);
            } else if (!add && !id.getAsString().equals(call.account.get("ExpressId").getAsString())) {
                ids.remove(id);
            }
        }
        return AppServer.done(true, add ? "添加成功" : "删除成功");
    }

    /** DateType 1 the merchants in force, 2 the disabled ones; pages of ten. */
    private static JsonArray authorizations(AppServer server, AppServer.Call call) {
        return AppServer.page(rows(server, "Authorizations", "AccountId", call.account, "AuthorizedStatus", call.param("DateType").equals("2") ? "2" : "1"), call);
    }

    private static JsonObject authorization(AppServer server, AppServer.Call call) {
        JsonObject row = server.find("Authorizations", "AuthorizedId", call.param("AuthorizedId"));
        if (row == null || !AppServer.mine(row, call)) {
            throw new AppServer.Refusal(400, "没有这个授权");
        }
        row.addProperty("AccountMobile", call.account.get("AccountMobile").getAsString());
        row.addProperty("AuthorizedStatusName", row.get("AuthorizedStatus").getAsInt() == 1 ? "已授权" : "已停用");
        return row;
    }

    /** The old password must match; the two new ones must be the same. */
    private static JsonObject changePassword(AppServer.Call call) {
        String phone = call.account.get("AccountMobile").getAsString();
        if (!call.account.get("Password").getAsString().equals(AccountMethods.decryptPassword(phone, call.param("OldPassword")))) {
            throw new AppServer.Refusal(400, "原密码错误");
        }
        String password = AccountMethods.decryptPassword(phone, call.param("Password"));
        if (password == null || password.isEmpty() || !password.equals(AccountMethods.decryptPassword(phone, call.param("Password2")))) {
            throw new AppServer.Refusal(400, "两次输入的密码不一致");
        }
        call.account.addProperty("Password", password);
        return AppServer.done(true, "密码修改成功");
    }
}
