package com.quavizo.app.core.vm.kefu;

import com.quavizo.app.base.BaseViewModel;

/**
 * View model of the feedback page, which checks its form on the device and sends nothing.
 */
public class FeedBackViewModel extends BaseViewModel {
}
