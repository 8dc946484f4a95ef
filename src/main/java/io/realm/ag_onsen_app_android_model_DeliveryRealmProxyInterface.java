/*
 * Declares get/set pairs for Delivery's four stored fields, id, startedOn, deliveryInterval and
 * deliveryWeekOfDay. Each uses a boxed or reference type, so any of them may hold null.
 */
package io.realm;

/**
 * These are the accessors every Delivery proxy implements. The copy and update code reaches fields
 * only through these.
 */
public interface ag_onsen_app_android_model_DeliveryRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public java.util.Date realmGet$startedOn();
    public void realmSet$startedOn(java.util.Date value);
    public java.lang.String realmGet$deliveryInterval();
    public void realmSet$deliveryInterval(java.lang.String value);
    public Integer realmGet$deliveryWeekOfDay();
    public void realmSet$deliveryWeekOfDay(Integer value);
}
