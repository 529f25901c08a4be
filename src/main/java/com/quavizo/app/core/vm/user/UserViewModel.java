package com.quavizo.app.core.vm.user;

import com.quavizo.app.base.BaseViewModel;

/**
 * View model of the profile pages, which ask the server nothing.
 */
public class UserViewModel extends BaseViewModel {
}
