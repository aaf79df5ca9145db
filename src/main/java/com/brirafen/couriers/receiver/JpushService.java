/*
 * Subclasses JPush's JCommonService unchanged, adding no members or overrides.
 */
package com.brirafen.couriers.receiver;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {

}
