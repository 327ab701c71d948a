/*
 * The two reported events; loaders send APP_PAY as "2" and any other as "0".
 */
package com.zensarel.callbackcore;

public enum EventType {
    INSTALL,
    APP_PAY
}
