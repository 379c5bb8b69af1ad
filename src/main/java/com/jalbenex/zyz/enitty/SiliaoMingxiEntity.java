/*
 * A read-only holder of three strings filled from the server's JSON; fields missing from the JSON
 * stay null.
 */
package com.jalbenex.zyz.enitty;

/**
 * One row of the exchange history.
 */
public class SiliaoMingxiEntity {
    private String name;
    private String create_date;
    private String price;

    public String getName() {
        return name;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getPrice() {
        return price;
    }
}
