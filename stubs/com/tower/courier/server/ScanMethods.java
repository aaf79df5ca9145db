/*
 * Part of the stand-in for the courier app's server (see AppServer): the scanning screens' call,
 * the companies a courier delivers for at a locker, which the delivery scan loads when its opener
 * passes none (the batch delivery's scan button).
 */
package com.tower.courier.server;

final class ScanMethods {

    private ScanMethods() {
    }

    static void addTo(AppServer server) {
        server.on("GetSendExpressCompanies", true, call -> {
            LockerMethods.locker(server, call.param("DeviceSn"));
            return HomeMethods.userCompanies(server, call.account);
        });
    }
}
