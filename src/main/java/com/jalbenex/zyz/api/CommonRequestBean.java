package com.jalbenex.zyz.api;

/**
 * Request body of every server call: c and m name the action, uid and jwt the user.
 */
public class CommonRequestBean {
    /**
     * Unset strings stay null and are left out of the JSON body.
     */
    private String c;
    private String m;
    private String uid;
    private String jwt;
    /**
     * num and page are ints, so an unset one is still sent as 0, e.g.
     * {"m":"getFeed","num":0,"page":0}.
     */
    private int num;
    private int page;

    public void setC(String c) {
        this.c = c;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
