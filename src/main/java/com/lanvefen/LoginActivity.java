/*
 * Once the shared login flow calls onReady, opens MainActivity.
 */
package com.lanvefen;

import android.content.Intent;

import app.core.BaseLoginActivity;

public final class LoginActivity extends BaseLoginActivity {
    @Override
    public final void onReady() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
