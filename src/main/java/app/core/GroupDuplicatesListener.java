package app.core;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * "Group channels" switch of the profile screen: keeps the choice in XTREAM_PREFS under
 * GROUP_DUPLICATES, which the channel lists read when they are next built.
 */
public final class GroupDuplicatesListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences preferences;
    public final ProfileFragment fragment;

    public GroupDuplicatesListener(SharedPreferences preferences, ProfileFragment fragment) {
        this.preferences = preferences;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        preferences.edit().putBoolean("GROUP_DUPLICATES", checked).apply();
        Toast.makeText(fragment.requireContext(),
                checked ? "Canais duplicados serão agrupados" : "Exibindo todos os canais",
                Toast.LENGTH_SHORT).show();
    }
}
