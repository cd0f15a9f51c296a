/*
 * Gson-annotated, Serializable record of one history entry: unlock type, date, user, agency, store
 * name, phone and admin email, space name and address, room number and battery. Each field is
 * filled from the JSON key named in its annotation and is read or replaced through a getter and
 * setter that mirror that key, so the accessor names keep the JSON's snake_case.
 */
package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field therefore makes instances serialized earlier fail to deserialize.
 */
public class OneTimeHistory implements Serializable {
    @Expose
    @SerializedName("unlock_type")
    private String unlock_type;

    public void setUnlock_type(String unlock_type){
        this.unlock_type = unlock_type;
    }

    public String getUnlock_type(){
        return unlock_type;
    }

    /**
     * date is stored as the raw string from the JSON, and nothing here parses it.
     */
    @Expose
    @SerializedName("date")
    private String date;

    public void setDate(String date){
        this.date = date;
    }

    public String getDate(){
        return date;
    }

    @Expose
    @SerializedName("user")
    private String user;

    public void setUser(String user){
        this.user = user;
    }

    public String getUser(){
        return user;
    }

    @Expose
    @SerializedName("agency")
    private String agency;

    public void setAgency(String agency){
        this.agency = agency;
    }

    public String getAgency(){
        return agency;
    }

    @Expose
    @SerializedName("store_name")
    private String store_name;

    public void setStore_name(String store_name){
        this.store_name = store_name;
    }

    public String getStore_name(){
        return store_name;
    }

    @Expose
    @SerializedName("store_tel")
    private String store_tel;

    public void setStore_tel(String store_tel){
        this.store_tel = store_tel;
    }

    public String getStore_tel(){
        return store_tel;
    }

    @Expose
    @SerializedName("store_admin_email")
    private String store_admin_email;

    public void setStore_admin_email(String store_admin_email){
        this.store_admin_email = store_admin_email;
    }

    public String getStore_admin_email(){
        return store_admin_email;
    }

    @Expose
    @SerializedName("space_name")
    private String space_name;

    public void setSpace_name(String space_name){
        this.space_name = space_name;
    }

    public String getSpace_name(){
        return space_name;
    }

    @Expose
    @SerializedName("space_address")
    private String space_address;

    public void setSpace_address(String space_address){
        this.space_address = space_address;
    }

    public String getSpace_address(){
        return space_address;
    }

    /**
     * room_number and battery are boxed Integers, so a missing or null key leaves them null rather
     * than 0. Callers that unbox them must check for null first.
     */
    @Expose
    @SerializedName("room_number")
    private Integer room_number;

    public void setRoom_number(Integer room_number){
        this.room_number = room_number;
    }

    public Integer getRoom_number(){
        return room_number;
    }

    @Expose
    @SerializedName("battery")
    private Integer battery;

    public void setBattery(Integer battery){
        this.battery = battery;
    }

    public Integer getBattery(){
        return battery;
    }
}
