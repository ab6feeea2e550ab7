package com.bytedance.ttgame.module.rn.api.model;

import java.util.Map;

/**
 * A message from a page to the game: an action, its params, a text and the text's type.
 */
public class UnityMessage {
    /**
     * All fields start null; a message holds only what its setters were given.
     */
    private String action;
    /**
     * Values are untyped, so readers check each value's type before casting. setParams keeps the
     * given map itself, so later changes to it show through.
     */
    private Map<String, Object> params;
    private String message;
    private String messageType;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
