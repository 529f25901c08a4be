package com.quavizo.app.core.vm.transaction;

import com.quavizo.app.base.BaseViewModel;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.transaction.CollectionBeanVo;
import com.quavizo.app.core.data.model.transaction.TradeGoodDetailInfoVo;
import com.quavizo.app.core.data.model.transaction.TradeGoodInfoListVo1;
import com.quavizo.app.core.inner.DataCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the trade pages. Every call that changes a good goes to the server under the
 * signed-in user.
 */
public class TransactionViewModel extends BaseViewModel {
    /**
     * scene is sent even when empty, as "" from the edit page.
     */
    public void getGoodDetail(String gid, String scene, DataCallback<TradeGoodDetailInfoVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);
        params.put("scene", scene);
        post("goods_detail", params, TradeGoodDetailInfoVo.class, callback);
    }

    /** A page of goods; gameid and rm_gid narrow it to one game without one good. */
    public void getRelatedGoods(Map<String, String> params, DataCallback<TradeGoodInfoListVo1> callback) {
        post("goods_list", params, TradeGoodInfoListVo1.class, callback);
    }

    /** Collects the good, or uncollects it when collected already. */
    public void collectGood(String gid, DataCallback<CollectionBeanVo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);
        post("goods_collect", params, CollectionBeanVo.class, callback);
    }

    /**
     * The reply is read as a CollectionBeanVo, the same type as a collect.
     */
    public void submitDicker(Map<String, String> params, DataCallback<CollectionBeanVo> callback) {
        post("goods_bargain", params, CollectionBeanVo.class, callback);
    }

    /**
     * The seller's and buyer's changes to a good: goods_take_down, goods_withdraw, goods_edit,
     * goods_change_price, order_create and order_pay.
     */
    public void change(String action, Map<String, String> params, DataCallback<BaseVo> callback) {
        // action is the endpoint name itself and is passed through unchanged.
        post(action, params, BaseVo.class, callback);
    }
}
