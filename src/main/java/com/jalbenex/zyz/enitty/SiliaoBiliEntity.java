package com.jalbenex.zyz.enitty;

/**
 * The exchange ratio: price is the balance in yuan, siliao the feed per yuan, dou the gold beans
 * per feed, text the lines on the earnings multiples.
 */
public class SiliaoBiliEntity {
    /**
     * Every field is a String as the server sends it; none is parsed here, and an absent one stays
     * null.
     */
    private String price;
    private String siliao;
    private String dou;
    private String[] text;

    public String getPrice() {
        return price;
    }

    public String getSiliao() {
        return siliao;
    }

    public String getDou() {
        return dou;
    }

    public String[] getText() {
        return text;
    }
}
