package com.quavizo.app.core.data.model.game.new0809;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.launch.MiniGameInfoVo;

import java.util.List;

/**
 * Reply to a rank list request: the games in rank order.
 */
public class MainGameRankDataVo extends BaseVo {
    /**
     * Public fields filled by Gson; data or list is null when the reply leaves it out.
     */
    public DataBean data;

    public static class DataBean {
        public List<MiniGameInfoVo> list;
    }
}
