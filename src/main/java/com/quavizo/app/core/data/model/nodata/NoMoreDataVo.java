package com.quavizo.app.core.data.model.nodata;

/**
 * The last row of a list that has no more to load.
 */
public class NoMoreDataVo {
}
