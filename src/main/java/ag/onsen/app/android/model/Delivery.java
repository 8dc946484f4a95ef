/*
 * Delivery schedule record that is mapped from JSON by Gson and stored by Realm with id as its
 * primary key. Every field has a realmGet$/realmSet$ pair. Here they touch the plain fields, but a
 * managed Realm proxy overrides them to reach the database. That is why Delivery$$Parcelable goes
 * through the accessors instead of the fields.
 */
package ag.onsen.app.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ag_onsen_app_android_model_DeliveryRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class Delivery extends RealmObject implements ag_onsen_app_android_model_DeliveryRealmProxyInterface {

    /**
     * Realm keeps primary keys unique, so two Delivery objects with the same id refer to one
     * stored row.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    public Long id;

    @Expose
    @SerializedName("delivery_interval")
    public String deliveryInterval;

    @Expose
    @SerializedName("delivery_week_of_day")
    public Integer deliveryWeekOfDay;

    @Expose
    @SerializedName("started_on")
    public Date startedOn;

    /**
     * A Realm proxy subclass gets its object context injected here; a plain instance skips this.
     */
    public Delivery() {
        // let a Realm proxy set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The interval stays a raw string from the JSON, with no parsing.
     */
    @Override
    public String realmGet$deliveryInterval() {
        return deliveryInterval;
    }

    @Override
    public Integer realmGet$deliveryWeekOfDay() {
        return deliveryWeekOfDay;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public Date realmGet$startedOn() {
        return startedOn;
    }

    @Override
    public void realmSet$deliveryInterval(String deliveryInterval) {
        this.deliveryInterval = deliveryInterval;
    }

    @Override
    public void realmSet$deliveryWeekOfDay(Integer deliveryWeekOfDay) {
        this.deliveryWeekOfDay = deliveryWeekOfDay;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$startedOn(Date startedOn) {
        this.startedOn = startedOn;
    }

}
