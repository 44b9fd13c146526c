package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.lanvefen.DnsVpnService;
import com.lanvefen.VpnReceiverObserver;

/**
 * Drives the DNS/VPN button of a screen: shows which DNS is active, offers the DNS choice dialog
 * (handled by DialogClickHandler) and starts or stops DnsVpnService. The choice is kept in
 * XTREAM_PREFS under SELECTED_DNS. While the host is started, its StateReceiver listens for the
 * service's state broadcasts.
 */
public final class ProfileController {
    /** Values offered by the DNS dialog, parallel to dnsLabels; "disabled" turns the VPN off. */
    public static final String[] dnsOptions = {"disabled", "8.8.8.8", "1.1.1.1", "9.9.9.9", "208.67.222.222"};
    public static final String[] dnsLabels = {"Desativado", "Google (8.8.8.8)", "Cloudflare (1.1.1.1)", "Quad9 (9.9.9.9)", "OpenDNS (208.67.222.222)"};

    public final Context context;
    public final SharedPreferences prefs;
    public final StateReceiver receiver;
    /** Asks the system for VPN permission (a PermissionRequester); null when the host offers none. */
    public Object permissionCallback;
    /** DNS waiting for the VPN permission answer. */
    public String pendingDns;
    /** TV host activity and the id of its VPN icon. */
    public Activity activity;
    public int iconViewId;
    /** Mobile host (activity or fragment) and the id of its VPN button. */
    public Object host;
    public int buttonId;
    public Object fragment;
    public int mode;
    /** Last state reported by the service broadcast. */
    public boolean lastRunning;
    public String lastDns = "";
    private boolean observing;

    public ProfileController(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        this.receiver = new StateReceiver(this);
        this.lastRunning = DnsVpnService.running;
        this.lastDns = DnsVpnService.currentDns;
    }

    /** TV screens: follows the activity's lifecycle and shows the current state. */
    public final void initialize() {
        observe(activity != null ? activity : (host != null ? host : context));
        refresh();
    }

    /** Fragment hosts: follows the fragment's lifecycle. */
    public final void start() {
        observe(fragment != null ? fragment : context);
    }

    /** Mobile hosts: follows the host's lifecycle; the button is wired when its view exists. */
    public final void bind() {
        observe(host != null ? host : context);
        updateState();
    }

    private void observe(Object owner) {
        if (!observing && owner instanceof LifecycleOwner) {
            observing = true;
            ((LifecycleOwner) owner).getLifecycle().addObserver(new VpnReceiverObserver(this));
            if (owner instanceof ActivityResultCaller) {
                // The system's VPN consent screen, registered while the host is created: on OK the
                // pending DNS is selected, on refusal it is dropped and the VPN stays off.
                permissionCallback = ((ActivityResultCaller) owner).registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                    String dns = pendingDns;
                    pendingDns = null;
                    if (result.getResultCode() == Activity.RESULT_OK && dns != null) {
                        selectDns(dns);
                    }
                });
            }
        }
    }

    /** Finds the VPN view of the host, or null while it has no view. */
    private View findButton() {
        if (activity != null && iconViewId != 0) {
            return activity.findViewById(iconViewId);
        }
        if (buttonId != 0) {
            if (host instanceof Fragment) {
                View root = ((Fragment) host).getView();
                return root == null ? null : root.findViewById(buttonId);
            }
            if (host instanceof Activity) {
                return ((Activity) host).findViewById(buttonId);
            }
        }
        return null;
    }

    public final boolean isVpnActive() {
        return DnsVpnService.running || lastRunning;
    }

    /** Redraws the VPN indicator: full opacity and selected while the VPN runs. */
    public final void refresh() {
        View view = findButton();
        if (view == null) {
            return;
        }
        boolean active = isVpnActive();
        view.setSelected(active);
        view.setAlpha(active ? 1.0f : 0.6f);
        if (view instanceof ImageView) {
            if (active) {
                ((ImageView) view).setColorFilter(0xFF2ECC71);
            } else {
                ((ImageView) view).clearColorFilter();
            }
        } else if (view instanceof TextView) {
            String dns = DnsVpnService.currentDns;
            ((TextView) view).setText(active ? "DNS: " + (dns == null || dns.isEmpty() ? lastDns : dns) : "DNS");
        }
    }

    /** Wires the host's VPN button (once its view exists) and redraws it. */
    public final void updateState() {
        View view = findButton();
        if (view != null) {
            view.setOnClickListener(v -> toggle());
        }
        refresh();
    }

    /**
     * Restarts the VPN with the saved DNS when one is saved, the permission is already granted
     * and the service is not running; then redraws.
     */
    public final void checkStatus() {
        String saved = prefs.getString("SELECTED_DNS", "disabled");
        if (saved != null && !saved.isEmpty() && !"disabled".equals(saved) && !DnsVpnService.running) {
            try {
                if (VpnService.prepare(context) == null) {
                    selectDns(saved);
                }
            } catch (Exception e) {
                // Without permission the saved choice waits for the user.
            }
        }
        refresh();
    }

    /** Opens the DNS choice dialog; DialogClickHandler handles the pick. */
    public final void toggle() {
        Context ui = activity != null ? activity : context;
        String saved = prefs.getString("SELECTED_DNS", "disabled");
        int checked = 0;
        for (int i = 0; i < dnsOptions.length; i++) {
            if (dnsOptions[i].equals(saved)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(ui)
                .setTitle("Selecionar DNS")
                .setSingleChoiceItems(dnsLabels, checked, new DialogClickHandler(this, 3))
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /** The VPN permission can only be asked from a live screen. */
    public final boolean canRequestVpn() {
        if (host instanceof Fragment) {
            return ((Fragment) host).isAdded();
        }
        Activity owner = activity != null ? activity : (host instanceof Activity ? (Activity) host : (context instanceof Activity ? (Activity) context : null));
        return owner != null && !owner.isFinishing();
    }

    /** Saves the DNS choice and (re)starts the VPN service with it. */
    public final void selectDns(String dns) {
        prefs.edit().putString("SELECTED_DNS", dns).apply();
        Intent intent = new Intent(context, DnsVpnService.class);
        intent.setAction("com.lanvefen.vpn.START");
        intent.putExtra("com.lanvefen.vpn.DNS_SERVER", dns);
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception e) {
            android.widget.Toast.makeText(context, "Não foi possível iniciar a VPN.", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        lastRunning = true;
        lastDns = dns;
        android.widget.Toast.makeText(context, "DNS ativo: " + dns, android.widget.Toast.LENGTH_SHORT).show();
        refresh();
    }
}
