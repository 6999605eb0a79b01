/*
 * Screen with no code of its own beyond BaseActivity's setup.
 */
package com.alsavo.app.user;

import com.alsavo.app.base.BaseActivity;

public class UserCenterActivity extends BaseActivity {
}
