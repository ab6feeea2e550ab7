/*
 * Plain holder of six public strings for role, server and friend identifiers.
 */
package com.bytedance.ttgame.engine.model;

public class RnRoleAndServerResponse {
    public String friend_uid;
    public String friend_role_id;
    public String role_id;
    public String role_name;
    public String server_id;
    public String server_name;
}
