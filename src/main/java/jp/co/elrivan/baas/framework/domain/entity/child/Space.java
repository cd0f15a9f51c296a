/*
 * Gson-annotated, Serializable model of one space record: identity, name and address, location,
 * money amounts, descriptive text, timestamps, counts, flags, and nested lists of Smartbox and
 * Image objects. Every field is read from and written to the JSON key in its annotation. Each
 * getter and setter stores or returns its field as is, with no validation or conversion. All
 * fields except floorSpace and published are object types, so an absent key leaves them null;
 * those two primitives fall back to 0.0 and false instead.
 */
package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding, removing or retyping any field changes the derived
 * one and breaks reading instances serialized before the change.
 */
public class Space implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    @Expose
    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Expose
    @SerializedName("address")
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @Expose
    @SerializedName("accommodation_count")
    private Integer accommodationCount;

    /**
     * The setter takes a primitive int that is boxed into the Integer field, so this path cannot
     * reset accommodationCount to null, even though the getter may return null when the key was
     * absent.
     */
    public void setAccommodationCount(int count) {
        this.accommodationCount = count;
    }

    public Integer getAccommodationCount() {
        return accommodationCount;
    }

    /**
     * latitude and longitude are boxed Doubles kept as received, and no range check is made on
     * either here.
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude;

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    @Expose
    @SerializedName("longitude")
    private Double longitude;

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * floorSpace is a primitive float, so a missing floor_space key leaves 0.0, the same as an
     * explicit 0. Float also keeps only about seven significant digits, so a JSON value of
     * 12.345678901 is held as roughly 12.34568.
     */
    @Expose
    @SerializedName("floor_space")
    private float floorSpace;

    public void setFloorSpace(float floorSpace) {
        this.floorSpace = floorSpace;
    }

    public float getFloorSpace() {
        return floorSpace;
    }

    @Expose
    @SerializedName("available_hours_about")
    private String availableHoursAbout;

    public void setAvailableHoursAbout(String availableHoursAbout) {
        this.availableHoursAbout = availableHoursAbout;
    }

    public String getAvailableHoursAbout() {
        return availableHoursAbout;
    }

    @Expose
    @SerializedName("price")
    private Integer price;

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getPrice() {
        return price;
    }

    @Expose
    @SerializedName("description")
    private String description;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Expose
    @SerializedName("rule")
    private String rule;

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRule() {
        return rule;
    }

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * changes made through either path show up in this Space. The same holds for images.
     */
    @Expose
    @SerializedName("smartboxes")
    private List<Smartbox> smartboxes;

    public void setSmartboxes(List<Smartbox> smartboxes) {
        this.smartboxes = smartboxes;
    }

    public List<Smartbox> getSmartboxes() {
        return smartboxes;
    }

    @Expose
    @SerializedName("images")
    private List<Image> images;

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * roomsCount and smartBoxesCount come straight from their JSON keys. Nothing here keeps
     * smartBoxesCount equal to the size of smartboxes, so the two can differ.
     */
    @Expose
    @SerializedName("rooms_count")
    private Integer roomsCount;

    public void setRoomsCount(Integer roomsCount) {
        this.roomsCount = roomsCount;
    }

    public Integer getRoomsCount() {
        return roomsCount;
    }

    @Expose
    @SerializedName("smartboxes_count")
    private Integer smartBoxesCount;

    public void setSmartBoxesCount(Integer smartBoxesCount) {
        this.smartBoxesCount = smartBoxesCount;
    }

    public Integer getSmartBoxesCount() {
        return smartBoxesCount;
    }

    /**
     * published is a primitive boolean, so a missing key reads as false. The boxed uploaded flag
     * below can instead be null, true or false.
     */
    @Expose
    @SerializedName("published")
    private boolean published;

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    @Expose
    @SerializedName("owner_id")
    private Integer ownerId;

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * createdAt, updatedAt and deletedAt are raw timestamp strings that are never parsed here.
     * deletedAt stays null when its key is absent or null in the JSON.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The door and entrance smart box ids are strings read from their own keys, separate from the
     * smartboxes list, and nothing here links the two.
     */
    @Expose
    @SerializedName("smart_box_id_door")
    private String smartBoxIdDoor;

    public String getSmartBoxIdDoor() {
        return smartBoxIdDoor;
    }

    public void setSmartBoxIdDoor(String smartBoxIdDoor) {
        this.smartBoxIdDoor = smartBoxIdDoor;
    }

    @Expose
    @SerializedName("smart_box_id_entrance")
    private String smartBoxIdEntrance;

    public String getSmartBoxIdEntrance() {
        return smartBoxIdEntrance;
    }

    public void setSmartBoxIdEntrance(String smartBoxIdEntrance) {
        this.smartBoxIdEntrance = smartBoxIdEntrance;
    }

    @Expose
    @SerializedName("access")
    private String access;

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    /**
     * Money amounts are whole Integer values. A fractional amount in JSON fails to parse.
     */
    @Expose
    @SerializedName("deposit_money")
    private Integer depositMoney;

    public Integer getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(Integer depositMoney) {
        this.depositMoney = depositMoney;
    }

    /**
     * Like depositMoney, keyMoney and managementCost are boxed, so an amount missing from the JSON
     * is null rather than 0.
     */
    @Expose
    @SerializedName("key_money")
    private Integer keyMoney;

    public Integer getKeyMoney() {
        return keyMoney;
    }

    public void setKeyMoney(Integer keyMoney) {
        this.keyMoney = keyMoney;
    }

    @Expose
    @SerializedName("management_cost")
    private Integer managementCost;

    public Integer getManagementCost() {
        return managementCost;
    }

    public void setManagementCost(Integer managementCost) {
        this.managementCost = managementCost;
    }

    @Expose
    @SerializedName("property_name")
    private String propertyName;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    @Expose
    @SerializedName("room_type")
    private String roomType;

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    @Expose
    @SerializedName("address_detail")
    private String addressDetail;

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    @Expose
    @SerializedName("management_code")
    private String managementCode;

    public String getManagementCode() {
        return managementCode;
    }

    public void setManagementCode(String managementCode) {
        this.managementCode = managementCode;
    }

    /**
     * uploaded is a boxed Boolean, so getUploaded can return null, and unboxing it in a condition
     * without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("uploaded")
    private Boolean uploaded;

    public Boolean getUploaded() {
        return uploaded;
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

    @Expose
    @SerializedName("deleted_at")
    private String deletedAt;

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }
}
