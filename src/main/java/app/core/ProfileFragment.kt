/*
 * Shows the profile screen. onCreate creates and starts a ProfileController in mode 0 before any
 * view exists. onCreateView fills in the name, derived ID, MAC and plan text from preferences,
 * then connects the two switches and the menu rows to their listeners. Settings are read from two
 * preference files, "XTREAM_PREFS" and "app_prefs".
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lanvefen.mobile.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ProfileFragment : BaseFragment() {
    /**
     * Set in onCreate; stays null until then.
     */
    var profileController: ProfileController? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val controller = ProfileController(requireContext())
        controller.fragment = this
        controller.mode = 0
        profileController = controller
        controller.start()
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        val inflate = layoutInflater.inflate(R.layout.fragment_profile, viewGroup, false)
        val tvUsername = inflate.findViewById<TextView>(R.id.tv_username)
        val tvUserId = inflate.findViewById<TextView>(R.id.tv_user_id)
        val tvUserMac = inflate.findViewById<TextView>(R.id.tv_user_mac)
        val tvPlanExpiry = inflate.findViewById<TextView>(R.id.tv_plan_expiry)
        val switchAdultContent = inflate.findViewById<SwitchCompat>(R.id.switch_adult_content)
        val prefs = requireContext().getSharedPreferences("XTREAM_PREFS", 0)
        val userName = prefs.getString("USER", "") ?: ""
        // A missing or blank stored user name shows "Visitante".
        tvUsername.text = if (!StringUtils.isBlank(userName)) userName else "Visitante"
        // The ID comes from String.hashCode, so the same user name always shows the same ID; a
        // blank name shows "ID:00000000".
        val userIdHash =  "ID:" + if (!StringUtils.isBlank(userName)) StringUtils.fixedLength(8, Math.abs(userName.hashCode()).toString()) else "00000000"
        tvUserId.text = userIdHash
        // If the MAC lookup throws, the exception is ignored and this all-zero placeholder is
        // shown.
        var macAddress = "00:00:00:00:00:00"
        try {
            macAddress = DeviceIdentity.getMacAddress(requireContext())
        } catch (e: Exception)
        {

        }
        tvUserMac?.text = "MAC: $macAddress"
        // A status of "Expired" wins over any stored expiry; a missing status counts as "Active".
        val userStatus = prefs.getString("USER_STATUS", "Active")
        var expiry = prefs.getString("USER_EXP_DATE", "")
        val planText = if (userStatus == "Expired") "• Plano expirado" else if (expiry != null && !StringUtils.isBlank(expiry)) {
            try {
                // The stored expiry is taken as epoch seconds and turned into milliseconds, e.g.
                // 86400 becomes 86400000. A value that is not numeric throws, which is ignored, so
                // the raw stored string is shown instead.
                val epochSec = expiry.toLong() * 1000L
                expiry = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(epochSec))
            } catch (e: Exception) { }
            "• Basic plano: até $expiry"
        } else "• Basic plano ativo"
        tvPlanExpiry.text = planText
        // The adult-content flag is kept in "app_prefs", not in "XTREAM_PREFS".
        val prefs2 = requireContext().getSharedPreferences("app_prefs", 0)
        switchAdultContent.isChecked = prefs2.getBoolean("parental_control_unlocked", false)
        // A click listener, not a checked-change listener, so the listener itself handles what
        // happens when the switch is tapped.
        switchAdultContent.setOnClickListener(DialogClickListener(switchAdultContent, this, prefs2, 3))
        val switchGroupChannels = inflate.findViewById<SwitchCompat>(R.id.switch_group_channels)
        // This opens the same "XTREAM_PREFS" file as prefs.
        val prefs3 = requireContext().getSharedPreferences("XTREAM_PREFS", 0)
        switchGroupChannels.isChecked = prefs3.getBoolean("GROUP_DUPLICATES", false)
        switchGroupChannels.setOnCheckedChangeListener(GroupDuplicatesListener(prefs3, this))
        inflate.findViewById<View>(R.id.btn_favorites).setOnClickListener(MenuClickListener(this, 0))
        inflate.findViewById<View>(R.id.btn_history_list).setOnClickListener(MenuClickListener(this, 1))
        inflate.findViewById<View>(R.id.option_vpn).setOnClickListener(MenuClickListener(this, 2))
        inflate.findViewById<View>(R.id.option_change_password).setOnClickListener(MenuClickListener(this, 3))
        // Content refresh is the only row handled by ClickHandler2 with prefs and selector 10. The
        // other rows use MenuClickListener with selectors 0 to 5.
        inflate.findViewById<View>(R.id.option_refresh_content).setOnClickListener(ClickHandler2(prefs, 10, this))
        inflate.findViewById<View>(R.id.option_renew_subscription).setOnClickListener(MenuClickListener(this, 4))
        inflate.findViewById<View>(R.id.option_logout).setOnClickListener(MenuClickListener(this, 5))
        return inflate
    }
}
