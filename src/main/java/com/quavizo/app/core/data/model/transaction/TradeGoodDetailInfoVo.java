/*
 * Gson fills this from a good's detail reply. The top-level data object maps to DataBean, each
 * pic_list entry to a PicListBean, and share_info's param object to a ParamBean. Fields match JSON
 * keys by name, so renaming a field silently stops that key from being read. A key missing from
 * the reply leaves a String, list or object field null and a numeric field 0.
 */
package com.quavizo.app.core.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply to a good's detail request, as the signed-in user sees it: is_seller and is_collection
 * are that user's, and goods_status 4 or 5 tells a buyer that their order waits for payment or is
 * paid.
 */
public class TradeGoodDetailInfoVo extends BaseVo {
    /**
     * Null when the reply has no data key, so a call such as getData().getGid() needs a check
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * gid, gameid and game_type are kept as text. Comparing them with an int id, such as
         * GameInfoVo's gameid, needs a conversion.
         */
        private String gid;
        private String gameid;
        private String game_type;
        private String gamename;
        private String otherGameName;
        private String gameicon;
        private String genre_str;
        private int play_count;
        private String xh_showname;
        private String server_info;
        /**
         * The price stays a string, so any arithmetic on it needs parsing first.
         */
        private String goods_price;
        private String goods_title;
        private String goods_description;
        /**
         * Null rather than empty when the key is absent. Each entry carries one picture path.
         */
        private List<PicListBean> pic_list;
        /**
         * An int, not a boolean, so a JSON true or false under this key would fail the whole
         * parse.
         */
        private int has_xh_passwd;
        private String xh_passwd;
        private int is_seller;
        private int goods_status;
        /**
         * Both times are longs, so a value beyond the int range still parses.
         */
        private long verify_time;
        private long trade_time;
        private int game_is_close;
        private String fail_reason;
        /**
         * A string, unlike the int is_seller, so it must be compared as text.
         */
        private String is_collection;
        /**
         * A double, unlike goods_price, which stays a string.
         */
        private double xh_pay_game_total;
        private String can_bargain;
        private String profit_rate;
        /**
         * Null when the key is absent. A present object may still lack param, so getParam can also
         * answer null.
         */
        private ShareInfoBean share_info;

        public String getGid() {
            return gid;
        }

        public String getGameid() {
            return gameid;
        }

        public String getGame_type() {
            return game_type;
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

        public String getGenre_str() {
            return genre_str;
        }

        public int getPlay_count() {
            return play_count;
        }

        public String getXh_showname() {
            return xh_showname;
        }

        public String getServer_info() {
            return server_info;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public List<PicListBean> getPic_list() {
            return pic_list;
        }

        public int getHas_xh_passwd() {
            return has_xh_passwd;
        }

        public String getXh_passwd() {
            return xh_passwd;
        }

        public int getIs_seller() {
            return is_seller;
        }

        public int getGoods_status() {
            return goods_status;
        }

        public long getVerify_time() {
            return verify_time;
        }

        public long getTrade_time() {
            return trade_time;
        }

        public int getGame_is_close() {
            return game_is_close;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public String getIs_collection() {
            return is_collection;
        }

        public double getXh_pay_game_total() {
            return xh_pay_game_total;
        }

        public String getCan_bargain() {
            return can_bargain;
        }

        public String getProfit_rate() {
            return profit_rate;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }
    }

    public static class PicListBean {
        private String pic_path;

        public String getPic_path() {
            return pic_path;
        }
    }

    public static class ShareInfoBean {
        private ParamBean param;

        public ParamBean getParam() {
            return param;
        }
    }

    public static class ParamBean {
        private String share_title;
        private String share_text;
        private String share_target_url;
        private String share_image;

        public String getShare_title() {
            return share_title;
        }

        public String getShare_text() {
            return share_text;
        }

        public String getShare_target_url() {
            return share_target_url;
        }

        public String getShare_image() {
            return share_image;
        }
    }
}
