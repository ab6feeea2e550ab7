/*
 * Bundles the parameters of a friend-chain query: the channel id, whether role info is wanted, and
 * the nextPage flag. toString prints all three.
 */
package com.bytedance.ttgame.module.friendchain.api;

public class FriendChainModel {
    public int platFormId;

    public boolean needRoleInfo;

    public boolean nextPage;

    @Override
    public String toString() {
        return "FriendChainModel{" +
                "platFormId=" + platFormId +
                ", needRoleInfo=" + needRoleInfo +
                ", nextPage=" + nextPage +
                '}';
    }
}
