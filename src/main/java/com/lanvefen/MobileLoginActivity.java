/*
 * Same login flow as LoginActivity, but onReady opens MobileMainActivity instead of MainActivity.
 */
package com.lanvefen;

import android.content.Intent;

import app.core.BaseLoginActivity;

public final class MobileLoginActivity extends BaseLoginActivity {
    @Override
    public final void onReady() {
        startActivity(new Intent(this, MobileMainActivity.class));
    }
}
