/*
 * Handles the login screen's button clicks. The mode number fixed at construction picks one of
 * four actions against the target BaseLoginActivity. Mode 0 submits the code/user/password form,
 * or in MAC mode takes the same MAC path as mode 1. Mode 2 opens the QR scanner once camera
 * permission is granted, and any other mode toggles between the code form and the MAC form. The
 * listener reads and writes the activity's loading, attempts, macMode and qrMode flags and its
 * views, so the activity's layout, progress bar and loading text must be set up before a click.
 */
package app.core;

import androidx.media3.common.Player;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.MainActivity;
import com.lanvefen.MobileLoginActivity;
import com.lanvefen.QrScanActivity;
import com.lanvefen.mobile.R;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * Chosen action: 0 is form submit, 1 is MAC login, 2 is QR scan, and every other value is the
     * form/MAC toggle handled by the default branch.
     */
    public final int mode;
    public final BaseLoginActivity target;

    public LoginClickListener(BaseLoginActivity baseLoginActivity, int i) {
        this.mode = i;
        this.target = baseLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        int i2;
        switch (this.mode) {
            case 0:
                BaseLoginActivity baseLoginActivity = this.target;
                Player appLog = MainActivity.player;
                // A request already in flight blocks further submits. Nothing in this listener
                // clears loading, so mode-0 clicks keep returning here until other code resets it.
                if (baseLoginActivity.loading) {
                    return;
                }
                // Each new submit restarts the attempt count at zero, on both the form path and
                // the MAC path.
                baseLoginActivity.attempts = 0;
                if (!baseLoginActivity.macMode) {
                    baseLoginActivity.qrMode = false;
                    View viewFindViewById = baseLoginActivity.findViewById(R.id.et_reseller_code);
                    EditText editText = (EditText) viewFindViewById;
                    View viewFindViewById2 = baseLoginActivity.findViewById(R.id.et_user);
                    EditText editText2 = (EditText) viewFindViewById2;
                    View viewFindViewById3 = baseLoginActivity.findViewById(R.id.et_password);
                    EditText editText3 = (EditText) viewFindViewById3;
                    // All three fields are trimmed before the empty check, so input made only of
                    // spaces counts as empty.
                    String string = StringUtils.trim(editText.getText().toString()).toString();
                    String string2 = StringUtils.trim(editText2.getText().toString()).toString();
                    String string3 = StringUtils.trim(editText3.getText().toString()).toString();
                    if (string.length() == 0 || string2.length() == 0 || string3.length() == 0) {
                        Toast.makeText(baseLoginActivity, "Preencha todos os campos.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The reseller code must parse as a positive int. "  042 " trims to "042" and
                    // becomes 42. "0" fails the > 0 test and "abc" gives null, and both of those
                    // show the invalid-code toast.
                    Integer intOrNull = kotlin.text.StringsKt.toIntOrNull(string);
                    if (intOrNull != null && intOrNull.intValue() > 0) {
                        // loading is set before the request goes out, so a second tap during the
                        // call stops at the guard above.
                        baseLoginActivity.loading = true;
                        View view2 = baseLoginActivity.progressBar;
                        // A null progress bar or loading text goes to throwUninitialized, and the
                        // login request is never sent.
                        if (view2 == null) {
                            StringUtils2.throwUninitialized("progress");
                            throw null;
                        }
                        view2.setVisibility(View.VISIBLE);
                        TextView textView = baseLoginActivity.loadingInfo;
                        if (textView == null) {
                            StringUtils2.throwUninitialized("tvLoadingInfo");
                            throw null;
                        }
                        textView.setText("Verificando credenciais...");
                        // Sends the parsed code, user, password and this device's MAC. The result
                        // goes to LoginResultCallback in its mode 0, which receives the same code,
                        // user and password.
                        baseLoginActivity.authRepository.loginByCode2(intOrNull, string2, string3, DeviceIdentity.getMacAddress(baseLoginActivity), null, new LoginResultCallback(baseLoginActivity, intOrNull, string2, string3, 0));
                        return;
                    }
                    Toast.makeText(baseLoginActivity, "Código inválido.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // MAC mode: only MobileLoginActivity verifies the MAC directly. Other activities
                // post an ErrorRunnable carrying the MAC to the UI thread instead.
                if (!(baseLoginActivity instanceof MobileLoginActivity)) {
                    String macAddress = DeviceIdentity.getMacAddress(baseLoginActivity);
                    baseLoginActivity.runOnUiThread(new ErrorRunnable(baseLoginActivity, macAddress, 0));
                    return;
                } else {
                    String mac = DeviceIdentity.getMacAddress(baseLoginActivity);
                    baseLoginActivity.verifyMac(mac);
                    return;
                }
            case 1:
                BaseLoginActivity baseLoginActivity2 = this.target;
                Player appLog2 = MainActivity.player;
                // Same MAC branch as mode 0 in MAC mode, but without the loading guard or the
                // reset of attempts.
                if (!(baseLoginActivity2 instanceof MobileLoginActivity)) {
                    String macAddress2 = DeviceIdentity.getMacAddress(baseLoginActivity2);
                    baseLoginActivity2.runOnUiThread(new ErrorRunnable(baseLoginActivity2, macAddress2, 0));
                    return;
                } else {
                    String mac2 = DeviceIdentity.getMacAddress(baseLoginActivity2);
                    baseLoginActivity2.verifyMac(mac2);
                    return;
                }
            case 2:
                Activity activity = this.target;
                // 0 is PERMISSION_GRANTED. When granted, the scanner starts with request code
                // 1002. Otherwise permission is requested with code 1001, and this click opens no
                // scanner.
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
                    activity.startActivityForResult(new Intent(activity, QrScanActivity.class), 1002);
                    return;
                } else {
                    androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1001);
                    return;
                }
            default:
                BaseLoginActivity baseLoginActivity3 = this.target;
                View viewFindViewById4 = baseLoginActivity3.findViewById(R.id.layout_user_login);
                View viewFindViewById5 = baseLoginActivity3.findViewById(R.id.layout_mac_login);
                Button button = (Button) baseLoginActivity3.findViewById(R.id.btn_switch_mode);
                Button button2 = (Button) baseLoginActivity3.findViewById(R.id.btn_login);
                View viewFindViewById6 = baseLoginActivity3.findViewById(R.id.et_mac);
                EditText editText4 = (EditText) viewFindViewById6;
                Button button3 = (Button) baseLoginActivity3.findViewById(R.id.btn_generate_test);
                // Toggling always leaves QR mode and then flips macMode, and the new value picks
                // which layout is shown.
                baseLoginActivity3.qrMode = false;
                boolean z = !baseLoginActivity3.macMode;
                baseLoginActivity3.macMode = z;
                if (z) {
                    viewFindViewById4.setVisibility(View.GONE);
                    viewFindViewById5.setVisibility(View.VISIBLE);
                    // On mobile the main button is hidden in MAC mode. Elsewhere it stays visible
                    // and is relabeled to generate a test.
                    if (baseLoginActivity3 instanceof MobileLoginActivity) {
                        button2.setVisibility(View.GONE);
                    } else {
                        button2.setVisibility(View.VISIBLE);
                        button2.setText("Gerar Teste");
                    }
                    Player appLog3 = MainActivity.player;
                    editText4.setText(DeviceIdentity.getMacAddress(baseLoginActivity3));
                    button.setText("Entrar com Código");
                    button3.setVisibility(View.GONE);
                    // Removing pending callbacks before posting keeps at most one queued copy of
                    // macPollTask, even after repeated toggles.
                    Handler handler = baseLoginActivity3.macPollHandler;
                    ActivityTask macPollRunnable = baseLoginActivity3.macPollTask;
                    handler.removeCallbacks(macPollRunnable);
                    handler.post(macPollRunnable);
                    button2.requestFocus();
                } else {
                    // Leaving MAC mode stops the polling started in the other branch before the
                    // code form is shown again.
                    baseLoginActivity3.stopMacPolling();
                    viewFindViewById4.setVisibility(View.VISIBLE);
                    viewFindViewById5.setVisibility(View.GONE);
                    button2.setVisibility(View.VISIBLE);
                    button2.setText("Entrar");
                    button.setText("Login via MAC");
                    // 8 and 0 are View.GONE and View.VISIBLE, so the generate-test button stays
                    // hidden on mobile and is shown elsewhere.
                    if (baseLoginActivity3 instanceof MobileLoginActivity) {
                        i2 = 8;
                    } else {
                        i2 = 0;
                    }
                    button3.setVisibility(i2);
                    View viewFindViewById7 = baseLoginActivity3.findViewById(R.id.et_reseller_code);
                    viewFindViewById7.requestFocus();
                }
                return;
        }
    }
}
