package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribenia.flix.NativeGameActivity;

/**
 * The touch button size bar: progress 0..150 stands for 50..200%. Each change is shown in the
 * label and saved as virtual_scale (saved at once, since D-pad changes never start or stop a
 * touch); a running game rebuilds its overlay when the bar is let go.
 */
public final class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final Context context;
    public final Activity activity;

    public ScaleSeekListener(TextView label, Context context, Activity activity) {
        this.label = label;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int percent = progress + 50;
        this.label.setText("Tamanho dos botões: " + percent + "%");
        this.context.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit()
                .putFloat("virtual_scale", percent / 100.0f)
                .apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.activity instanceof NativeGameActivity) {
            ((NativeGameActivity) this.activity).updateUi();
        }
    }
}
