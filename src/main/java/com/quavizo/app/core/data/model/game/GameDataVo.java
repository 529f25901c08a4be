package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * Reply to a game detail request.
 */
public class GameDataVo extends BaseVo {
    private GameInfoVo data;

    /**
     * Null when the reply has no data field.
     */
    public GameInfoVo getData() {
        return data;
    }
}
