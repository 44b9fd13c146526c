package app.core;

import android.view.View;

public interface WindowInsetsListener {
    InsetsState onApplyInsets(View view, InsetsState insets, InitialPadding padding);
}
