package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, as returned by sign-in and by the password update. It is held in memory by
 * ApplicationData only.
 */
public class User {
    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    @Expose
    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }

    @Expose
    @SerializedName("tel")
    private String tel;

    public String getTel() {
        return tel;
    }

    /**
     * An ISO-8601 date-time with offset, e.g. 2024-05-03T09:05:00+09:00. The drawer parses it
     * without a null check.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * The drawer reads the company name and address from this without a null check.
     */
    @Expose
    @SerializedName("company")
    private Company company;

    public Company getCompany() {
        return company;
    }

    /**
     * One of adminowner, owner, agency or user. Callers switch on it, so it must not be null.
     */
    @Expose
    @SerializedName("role")
    private String role;

    public String getRole() {
        return role;
    }

    /**
     * 1 for an administrator. This is a primitive int, so a missing "is_admin" reads as 0.
     */
    @Expose
    @SerializedName("is_admin")
    private int isAdmin;

    public int getIsAdmin() {
        return isAdmin;
    }

    /**
     * True after a temporary password; the app then forces a password change. A missing key
     * reads as false.
     */
    @Expose
    @SerializedName("need_password_reset")
    private boolean needPasswordReset;

    public boolean getNeedPasswordReset() {
        return needPasswordReset;
    }

    /**
     * Sent back as is, without "Bearer ", in the Authorization header.
     */
    @Expose
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The company the user belongs to.
     */
    public static class Company {
        @Expose
        @SerializedName("company")
        private String company;

        public String getCompany() {
            return company;
        }

        @Expose
        @SerializedName("address")
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
