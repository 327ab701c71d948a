/*
 * Contract each platform adapter implements; CallBackSDK implements it too, to pass each event on
 * to every adapter.
 */
package com.zensarel.callbackcore.adapters;

public interface EventWorkAdapter  {
    void eventInit();
    void eventPay();
}
