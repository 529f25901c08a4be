/*
 * Gson fills one list entry by JSON key name, and nothing changes the values afterwards. Absent
 * keys leave the strings and the picture list null and play_count 0.
 */
package com.quavizo.app.core.data.model.transaction;

import java.util.List;

/**
 * One good of a goods list.
 */
public class TradeGoodInfoVo1 {
    private String gid;
    private String gameid;
    private String gamename;
    private String otherGameName;
    private String gameicon;
    /**
     * Plain strings, unlike the detail reply's pic_list of PicListBean objects, so the two shapes
     * need their own handling.
     */
    private List<String> goods_pic;
    /**
     * Text, not a number, just as in the detail reply.
     */
    private String goods_price;
    private String goods_description;
    private String server_info;
    private String genre_str;
    private int play_count;

    public String getGid() {
        return gid;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getOtherGameName() {
        return otherGameName;
    }

    public String getGameicon() {
        return gameicon;
    }

    public List<String> getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public String getServer_info() {
        return server_info;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public int getPlay_count() {
        return play_count;
    }
}
