/*
 * Models a response whose payload is one DefInfo record of string fields, optionally carrying a
 * marketjsonData block. That block in turn holds an id list and ten title and list slots of
 * further DefInfo records, so the structure can nest to any depth. The outer class only adds the
 * data field to what BaseVo declares. Every other member is a bare getter or setter that stores or
 * returns the reference it is given, with no copying, checks or defaults, so anything never set
 * reads back as null.
 */
package com.quavizo.app.core.data.model.launch;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Adds one DefInfo payload on top of whatever BaseVo declares.
 */
public class MoYuInfo extends BaseVo {

    /**
     * Null until setData is called, so readers must check it before reading any record field.
     */
    private DefInfo data;

    public DefInfo getData() {
        return data;
    }

    public void setData(DefInfo data) {
        this.data = data;
    }

    /**
     * One record: eleven strings plus an optional marketjsonData block. Values such as id, hits,
     * fabutime and admintime are all kept as text, so any arithmetic, comparison or sorting needs
     * the caller to parse them and to handle values that do not parse.
     */
    public static class DefInfo {
        private String id;
        private String fabutime;
        private String adminuid;
        private String admintime;
        private String hits;
        private String redirect;
        private String pic2;
        private String pic;
        private String title2;
        private String title;
        private String typeid;

        /**
         * Links back to the nested type: marketjsonData lists hold DefInfo objects, which may
         * carry their own marketjson. Code that walks the tree needs a stop condition, such as a
         * null marketjson or a null or empty list.
         */
        private marketjsonData marketjson;

        public String getAdmintime() {
            return admintime;
        }

        public String getAdminuid() {
            return adminuid;
        }

        public String getFabutime() {
            return fabutime;
        }

        public String getHits() {
            return hits;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns null when no nested block was set, which is how a leaf of the tree looks.
         */
        public marketjsonData getMarketjson() {
            return marketjson;
        }

        public String getPic() {
            return pic;
        }

        public String getPic2() {
            return pic2;
        }

        public String getRedirect() {
            return redirect;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }

        public String getTypeid() {
            return typeid;
        }

        /**
         * Setters take any string, null or empty included; no format check is made on times, ids
         * or counts.
         */
        public void setAdmintime(String admintime) {
            this.admintime = admintime;
        }

        public void setAdminuid(String adminuid) {
            this.adminuid = adminuid;
        }

        public void setFabutime(String fabutime) {
            this.fabutime = fabutime;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMarketjson(marketjsonData marketjson) {
            this.marketjson = marketjson;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public void setRedirect(String redirect) {
            this.redirect = redirect;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }
    }


    /**
     * Holds an id list and ten title and list slots: the unsuffixed app_title and list_data, then
     * the suffixes 2 through 10. The class does not tie a title to its list, so code reading a
     * slot must pick the matching suffix pair itself. Any title or list may be null independently
     * of its partner.
     */
    public static class marketjsonData {
        /**
         * Ids are boxed Integers, so an element can be null, and unboxing such an element into an
         * int throws NullPointerException.
         */
        private List<Integer> ids_data;
        private String app_title10;
        private String app_title;
        private String app_title9;
        private String app_title8;
        private String app_title7;
        private String app_title6;
        private String app_title5;
        private String app_title4;
        private String app_title3;
        private String app_title2;
        /**
         * Declaration order is not slot order (list_data10 comes before list_data), so do not map
         * slots by field position.
         */
        private List<DefInfo> list_data10;
        private List<DefInfo> list_data;
        private List<DefInfo> list_data9;
        private List<DefInfo> list_data8;
        private List<DefInfo> list_data7;
        private List<DefInfo> list_data6;
        private List<DefInfo> list_data5;
        private List<DefInfo> list_data4;
        private List<DefInfo> list_data3;
        private List<DefInfo> list_data2;

        public String getApp_title() {
            return app_title;
        }

        public String getApp_title10() {
            return app_title10;
        }

        public String getApp_title2() {
            return app_title2;
        }

        public String getApp_title3() {
            return app_title3;
        }

        public String getApp_title4() {
            return app_title4;
        }

        public String getApp_title5() {
            return app_title5;
        }

        public String getApp_title6() {
            return app_title6;
        }

        public String getApp_title7() {
            return app_title7;
        }

        public String getApp_title8() {
            return app_title8;
        }

        public String getApp_title9() {
            return app_title9;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from it changes
         * this object's contents.
         */
        public List<Integer> getIds_data() {
            return ids_data;
        }

        public List<DefInfo> getList_data() {
            return list_data;
        }

        public List<DefInfo> getList_data10() {
            return list_data10;
        }

        public List<DefInfo> getList_data2() {
            return list_data2;
        }

        public List<DefInfo> getList_data3() {
            return list_data3;
        }

        public List<DefInfo> getList_data4() {
            return list_data4;
        }

        public List<DefInfo> getList_data5() {
            return list_data5;
        }

        public List<DefInfo> getList_data6() {
            return list_data6;
        }

        public List<DefInfo> getList_data7() {
            return list_data7;
        }

        public List<DefInfo> getList_data8() {
            return list_data8;
        }

        public List<DefInfo> getList_data9() {
            return list_data9;
        }

        public void setApp_title(String app_title) {
            this.app_title = app_title;
        }

        public void setApp_title10(String app_title10) {
            this.app_title10 = app_title10;
        }

        public void setApp_title2(String app_title2) {
            this.app_title2 = app_title2;
        }

        public void setApp_title3(String app_title3) {
            this.app_title3 = app_title3;
        }

        public void setApp_title4(String app_title4) {
            this.app_title4 = app_title4;
        }

        public void setApp_title5(String app_title5) {
            this.app_title5 = app_title5;
        }

        public void setApp_title6(String app_title6) {
            this.app_title6 = app_title6;
        }

        public void setApp_title7(String app_title7) {
            this.app_title7 = app_title7;
        }

        public void setApp_title8(String app_title8) {
            this.app_title8 = app_title8;
        }

        public void setApp_title9(String app_title9) {
            this.app_title9 = app_title9;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through the getters.
         */
        public void setIds_data(List<Integer> ids_data) {
            this.ids_data = ids_data;
        }

        public void setList_data(List<DefInfo> list_data) {
            this.list_data = list_data;
        }

        public void setList_data10(List<DefInfo> list_data10) {
            this.list_data10 = list_data10;
        }

        public void setList_data2(List<DefInfo> list_data2) {
            this.list_data2 = list_data2;
        }

        public void setList_data3(List<DefInfo> list_data3) {
            this.list_data3 = list_data3;
        }

        public void setList_data4(List<DefInfo> list_data4) {
            this.list_data4 = list_data4;
        }

        public void setList_data5(List<DefInfo> list_data5) {
            this.list_data5 = list_data5;
        }

        public void setList_data6(List<DefInfo> list_data6) {
            this.list_data6 = list_data6;
        }

        public void setList_data7(List<DefInfo> list_data7) {
            this.list_data7 = list_data7;
        }

        public void setList_data8(List<DefInfo> list_data8) {
            this.list_data8 = list_data8;
        }

        public void setList_data9(List<DefInfo> list_data9) {
            this.list_data9 = list_data9;
        }
    }
}
