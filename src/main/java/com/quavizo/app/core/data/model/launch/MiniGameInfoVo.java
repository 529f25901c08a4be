package com.quavizo.app.core.data.model.launch;

import com.quavizo.app.core.data.model.game.GameInfoVo;

/**
 * A mini game of a rank list: its picture, title and the address it plays at.
 */
public class MiniGameInfoVo extends GameInfoVo {
    /**
     * These add to the inherited game fields; Gson fills both from the same JSON object.
     */
    private String imgUrl;
    private String title;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
