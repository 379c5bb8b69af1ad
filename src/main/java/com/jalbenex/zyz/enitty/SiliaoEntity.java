package com.jalbenex.zyz.enitty;

/**
 * The user's feed balance.
 */
public class SiliaoEntity {
    /**
     * Stays 0 when the answer has no num field.
     */
    private int num;

    public int getNum() {
        return num;
    }
}
