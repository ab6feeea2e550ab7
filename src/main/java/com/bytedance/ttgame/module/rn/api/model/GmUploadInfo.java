/*
 * Value holder for server and role identity with no public setters, filled through its nested
 * Builder and mapped by Gson to snake_case keys such as server_id. Each Builder setter returns the
 * builder for chaining, and build copies the four fields into a new instance. Any setter left
 * uncalled leaves its field null.
 */
package com.bytedance.ttgame.module.rn.api.model;

import com.google.gson.annotations.SerializedName;

public class GmUploadInfo {

    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;

    public String getServerId() {
        return serverId;
    }

    public String getServername() {
        return serverName;
    }

    public String getRoleid() {
        return roleId;
    }

    public String getRolename() {
        return roleName;
    }

    /**
     * Package-private, so code outside this package obtains instances through Builder.build.
     */
    GmUploadInfo(Builder builder) {
        this.serverId = builder.serverId;
        this.serverName = builder.serverName;
        this.roleId = builder.roleId;
        this.roleName = builder.roleName;
    }



    public static class Builder {

        String serverId;
        String serverName;
        String roleId;
        String roleName;

        public Builder() {
        }

        public Builder setServerId(String s) {
            this.serverId = s;
            return this;
        }

        /**
         * setZonename fills serverName, which is the field mapped to server_name.
         */
        public Builder setZonename(String s) {
            this.serverName = s;
            return this;
        }

        public Builder setRoleid(String s) {
            this.roleId = s;
            return this;
        }

        public Builder setRolename(String s) {
            this.roleName = s;
            return this;
        }

        public GmUploadInfo build() {
            return new GmUploadInfo(this);
        }
    }

}
