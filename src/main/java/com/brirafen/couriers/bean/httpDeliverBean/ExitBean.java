package com.brirafen.couriers.bean.httpDeliverBean;

/**
 * The answer to leaving a locker.
 */
public class ExitBean {

}
