/*
 * Sends the game pages' requests through BaseViewModel.post. Each names an action and the response
 * class the reply is parsed into.
 */
package com.quavizo.app.core.vm.game;

import com.quavizo.app.base.BaseViewModel;
import com.quavizo.app.core.data.model.game.GameDataVo;
import com.quavizo.app.core.data.model.game.new0809.MainGameRankDataVo;
import com.quavizo.app.core.data.model.launch.MoYuInfo;
import com.quavizo.app.core.inner.DataCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the game pages: market-data blocks, the rank list and a game's detail.
 */
public class GameViewModel extends BaseViewModel {
    public void getMarketData(Map<String, String> params, DataCallback<MoYuInfo> callback) {
        // Callers build the whole parameter map, including api and market_data_id, as
        // MoyuBiZiListFragment does.
        post("market_data", params, MoYuInfo.class, callback);
    }

    public void getMainGameRankData(Map<String, String> params, DataCallback<MainGameRankDataVo> callback) {
        post("game_rank", params, MainGameRankDataVo.class, callback);
    }

    public void getGameDetail(int gameid, int gameType, DataCallback<GameDataVo> callback) {
        Map<String, String> params = new HashMap<>();
        // The int ids are turned into strings because the request map holds strings only.
        params.put("gameid", String.valueOf(gameid));
        params.put("game_type", String.valueOf(gameType));
        post("game_detail", params, GameDataVo.class, callback);
    }
}
