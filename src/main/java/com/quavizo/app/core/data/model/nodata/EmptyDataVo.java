package com.quavizo.app.core.data.model.nodata;

/**
 * The row a list shows when it has nothing.
 */
public class EmptyDataVo {
}
