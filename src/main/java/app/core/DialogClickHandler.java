/*
 * Dialog click listener whose behaviour is chosen by the type given at construction, with target
 * cast to the matching owner. Type 0 re-sorts a kids category activity's filtered movies and
 * refreshes its list. Types 1 and 2 close a splash activity's task and end the process. Any other
 * type treats target as a ProfileController and applies the DNS option at the clicked index,
 * either stopping the DNS VPN service or selecting the option, and asks for VPN consent first when
 * the system needs it.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.DnsVpnService;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.MobileSplashActivity;
import com.lanvefen.SplashActivity;

import java.util.ArrayList;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    /**
     * Picks the branch in onClick; every value other than 0, 1 and 2 goes to the ProfileController
     * branch.
     */
    public final int type;
    public final Object target;

    public DialogClickHandler(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                KidsCategoryActivity activity = (KidsCategoryActivity) target;
                ArrayList list = activity.filteredMovies;
                // Item 0 sorts with IntSorter(12) and item 1 with IntSorter(11); any other item,
                // or a list of fewer than two movies, keeps the current order.
                if (which != 0) {
                    if (which == 1 && list.size() > 1) {
                        java.util.Collections.sort(list, new IntSorter(11));
                    }
                } else if (list.size() > 1) {
                    java.util.Collections.sort(list, new IntSorter(12));
                }
                RecyclerView recyclerView = activity.rvMovies;
                // A null rvMovies is reported and then throw null raises a NullPointerException,
                // so dismiss is never reached.
                if (recyclerView == null) {
                    StringUtils2.reportMissingView("rvMovies");
                    throw null;
                }
                RecyclerView.Adapter gameListAdapter2 = recyclerView.getAdapter();
                if (gameListAdapter2 != null) {
                    gameListAdapter2.notifyDataSetChanged();
                }
                dialog.dismiss();
                break;
            }
            case 1: {
                MobileSplashActivity activity = (MobileSplashActivity) target;
                int initialValue = MobileSplashActivity.$r8$clinit;
                // finishAffinity closes this activity and those below it in the task before
                // System.exit ends the process.
                activity.finishAffinity();
                System.exit(0);
                break;
            }
            case 2: {
                SplashActivity activity = (SplashActivity) target;
                int DEFAULT_INT = SplashActivity.DEFAULT_INT;
                activity.finishAffinity();
                System.exit(0);
                break;
            }
            default: {
                ProfileController profile = (ProfileController) target;
                Context context = (Context) profile.context;
                dialog.dismiss();
                // The clicked index reads dnsOptions directly, so the dialog's items must be in
                // the same order as that array.
                String dns = ProfileController.dnsOptions[which];
                if (StringUtils2.areEqual(dns, "disabled")) {
                    // On API 26 and later startForegroundService is used, because starting a plain
                    // service from the background can be refused there.
                    Intent disableIntent = new Intent(context, DnsVpnService.class);
                    disableIntent.setAction("com.lanvefen.vpn.STOP");
                    try {
                        if (Build.VERSION.SDK_INT >= 26) {
                            context.startForegroundService(disableIntent);
                        } else {
                            context.startService(disableIntent);
                        }
                    } catch (Exception e) {
                    }
                    // A failure to stop the service or to save the preference is swallowed, so the
                    // delayed action and the toast still run.
                    try {
                        SharedPreferences prefs = (SharedPreferences) profile.prefs;
                        prefs.edit().putString("SELECTED_DNS", "disabled").apply();
                    } catch (Exception e) {
                    }
                    // The follow-up on profile runs 300 ms later on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(profile, 1), 300);
                    Toast.makeText(context, "VPN Desativada", Toast.LENGTH_SHORT).show();
                } else if (profile.canRequestVpn()) {
                    Intent vpnPrepareIntent = null;
                    try {
                        // prepare returns null when consent is already granted; an exception here
                        // also leaves null, so the option is then selected directly.
                        vpnPrepareIntent = VpnService.prepare(context);
                    } catch (Throwable t) {
                    }
                    if (vpnPrepareIntent != null) {
                        // pendingDns holds the choice while the consent request is out; it is
                        // cleared when there is no launcher or launching throws.
                        profile.pendingDns = dns;
                        try {
                            androidx.activity.result.ActivityResultLauncher<Intent> permissionRequester = (androidx.activity.result.ActivityResultLauncher<Intent>) profile.permissionCallback;
                            if (permissionRequester != null) {
                                permissionRequester.launch(vpnPrepareIntent);
                            } else {
                                // Without a launcher the option is applied at once, without
                                // waiting for consent.
                                profile.pendingDns = null;
                                profile.selectDns(dns);
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "Não foi possível iniciar o pedido de permissão de VPN.", Toast.LENGTH_SHORT).show();
                            profile.pendingDns = null;
                        }
                    } else {
                        profile.selectDns(dns);
                    }
                }
                break;
            }
        }
    }
}
