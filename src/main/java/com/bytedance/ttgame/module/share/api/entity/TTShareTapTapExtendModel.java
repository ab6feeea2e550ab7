/*
 * Immutable TapTap share extras made up of a hashtag list and a group label id. The private
 * constructor copies both fields from a Builder, and each build call creates a new instance.
 * Because of that, a Builder can be reused and later setter calls do not change models already
 * built. The hashtag list itself is passed by reference and not copied.
 */
package com.bytedance.ttgame.module.share.api.entity;

import java.util.ArrayList;

public class TTShareTapTapExtendModel {

    private ArrayList<String> mHashTags;
    private String mGroupLabelId;

    /**
     * Copies the builder's current values at build time; either field may be null if its setter
     * was never called.
     */
    private TTShareTapTapExtendModel(Builder builder){
        mHashTags = builder.mHashTags;
        mGroupLabelId = builder.mGroupLabelId;
    }

    public ArrayList<String> getHashTags() {
        return mHashTags;
    }

    public String getGroupLabelId() {
        return mGroupLabelId;
    }

    @Override
    public String toString() {
        return "TTShareTapTapExtendModel{" +
                ", mHashTags=" + mHashTags +
                ", mGroupLabelId='" + mGroupLabelId + '\'' +
                '}';
    }

    public static class Builder {

        private ArrayList<String> mHashTags;
        private String mGroupLabelId;

        public TTShareTapTapExtendModel.Builder setHashTags(ArrayList<String> hashTags) {
            mHashTags = hashTags;
            return this;
        }
        public TTShareTapTapExtendModel.Builder setGroupLabelId(String groupLabel) {
            mGroupLabelId = groupLabel;
            return this;
        }

        /**
         * Creates a fresh model from the builder's state on each call.
         */
        public TTShareTapTapExtendModel build() {
            return new TTShareTapTapExtendModel(this);
        }
    }
}
