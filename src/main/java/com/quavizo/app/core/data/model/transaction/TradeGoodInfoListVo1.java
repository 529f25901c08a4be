/*
 * Gson fills data from the reply's data array. It stays null, not empty, when that key is absent.
 */
package com.quavizo.app.core.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * Reply to a goods list request.
 */
public class TradeGoodInfoListVo1 extends BaseVo {
    private List<TradeGoodInfoVo1> data;

    public List<TradeGoodInfoVo1> getData() {
        return data;
    }
}
