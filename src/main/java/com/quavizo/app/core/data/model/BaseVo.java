package com.quavizo.app.core.data.model;

/**
 * Every server reply: a state ("ok" when the request was carried out) and a message.
 */
public class BaseVo {
    private String state;
    private String msg;

    /**
     * Exact, case-sensitive match; a missing state counts as not ok.
     */
    public boolean isStateOK() {
        return "ok".equals(state);
    }

    public String getMsg() {
        return msg;
    }
}
