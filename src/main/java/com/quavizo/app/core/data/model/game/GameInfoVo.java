package com.quavizo.app.core.data.model.game;

/**
 * A game: its id and type, the detail page's name, icon and text, and its place in a ranked list.
 */
public class GameInfoVo {
    private int gameid;
    private int game_type;
    private String gamename;
    private String gameicon;
    private String game_summary;
    /**
     * Set through setIndexPosition. Numeric fields read 0 when the reply leaves them out.
     */
    private int indexPosition;

    public int getGameid() {
        return gameid;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public int getIndexPosition() {
        return indexPosition;
    }

    public void setIndexPosition(int indexPosition) {
        this.indexPosition = indexPosition;
    }
}
