package com.quavizo.app.core.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

/**
 * Reply to a collect or bargain request; the message tells what was done.
 */
public class CollectionBeanVo extends BaseVo {
}
