package app.core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens. Everything the screens use (views, intents, preferences,
 * window, lifecycle, options menu, parent intent) comes from AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
