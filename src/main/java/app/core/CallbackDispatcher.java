/*
 * Serves as one callback object for many unrelated callers. The type code fixed at construction
 * picks a branch of invoke. That branch casts the stored target and the argument to the types it
 * expects, then returns either a computed value or RenewHelper.UNIT. The target and the type code
 * have to be paired correctly, because no branch checks its casts and a mismatch fails with
 * ClassCastException. Branches 4, 6 and the default hand their work to runOnUiThread; branches 2
 * and 3 touch views directly, so they must already be running on the UI thread.
 */
package app.core;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.Category;
import com.lanvefen.ConfigResponse;
import com.lanvefen.FeedbackResponse;
import com.lanvefen.HistoryItem;
import com.lanvefen.MobileMainActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.QrScanActivity;
import com.lanvefen.SplashActivity;
import com.lanvefen.mobile.R;

import java.util.List;

public final class CallbackDispatcher implements Action2 {
    public final int type;
    public final Object target;

    /**
     * The argument order is target first, then type code.
     */
    public CallbackDispatcher(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object it) {
        int type = this.type;
        switch (type) {
            case 0:
                // Renders one element for a collection's string form. If the element is the
                // collection itself, a marker is printed instead, so a collection that contains
                // itself does not recurse forever.
                return it == (java.util.Collection) this.target ? "(this Collection)" : String.valueOf(it);
            case 1:
                HistoryItem current = (HistoryItem) this.target;
                HistoryItem item = (HistoryItem) it;
                // Acts as a match predicate: an item equals the stored one only when both the id
                // and the type agree, so entries with equal ids but different types stay distinct.
                return item.getId() == current.getId() && item.getType() == current.getType();
            case 2:
                MobileMainActivity mobileMainActivity = (MobileMainActivity) this.target;
                int i = MobileMainActivity.DEFAULT_INDEX;
                // Builds the exit confirmation dialog. It is cancelable, so it can be dismissed
                // without pressing either button.
                View inflate = LayoutInflater.from(mobileMainActivity).inflate(R.layout.layout_dialog_exit_confirm, null);
                androidx.appcompat.app.AlertDialog.Builder view = new androidx.appcompat.app.AlertDialog.Builder(mobileMainActivity, R.style.CustomDialogTheme).setView(inflate);
                view.setCancelable(true);
                androidx.appcompat.app.AlertDialog create = view.create();
                TextView message = (TextView) inflate.findViewById(R.id.tv_exit_message);
                if (message != null) {
                    // A configured app name takes priority; the string resource is used only when
                    // none is set.
                    String appName = AppConfig.appName;
                    if (appName == null) {
                        appName = mobileMainActivity.getString(R.string.app_name);
                    }
                    message.setText("Deseja realmente sair do " + appName + "?");
                }
                View cancelButton = inflate.findViewById(R.id.btn_exit_cancel);
                View confirmButton = inflate.findViewById(R.id.btn_exit_confirm);
                // Codes 7 and 6 select the cancel and confirm behaviours inside those listener
                // classes, and only the confirm listener also receives the activity.
                cancelButton.setOnClickListener(new CancelClickListener(create, 7));
                confirmButton.setOnClickListener(new ClickHandler2(create, 6, mobileMainActivity));
                create.show();
                return RenewHelper.UNIT;
            case 3:
                MovieCategoryActivity categoryActivity = (MovieCategoryActivity) this.target;
                Category category = (Category) it;
                int i2 = MovieCategoryActivity.$r8$clinit;
                // Choosing the category already shown does nothing. Otherwise, a category whose
                // name matches one of the listed keywords opens the password dialog instead,
                // unless the activity is already unlocked. The TaskRunner passed to that dialog
                // carries the activity and the category.
                if (!StringUtils2.areEqual(category.getCategoryId(), categoryActivity.categoryId)) {
                    if (!categoryActivity.unlocked) {
                        CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
                        String[] strings = {"XXX", "Adultos"};
                        if (ChannelFilter.matchesAnyKeyword(category.getCategoryName(), (Iterable) ArrayUtils.asList(strings))) {
                            categoryActivity.showPasswordDialog(new TaskRunner(categoryActivity, 3, category), null);
                            return RenewHelper.UNIT;
                        }
                    }
                    // The new id is stored before the adapter refresh, so rows that are rebound
                    // afterwards see the new selection; movies for that id are loaded last.
                    categoryActivity.categoryId = category.getCategoryId();
                    RecyclerView recyclerView = categoryActivity.categoriesView;
                    if (recyclerView == null) {
                        // Fails here if the category list view has not been assigned yet.
                        StringUtils2.throwUninitialized("rvCategories");
                        throw null;
                    }
                    RecyclerView.Adapter gameListAdapter2 = recyclerView.getAdapter();
                    if (gameListAdapter2 != null) {
                        gameListAdapter2.notifyDataSetChanged();
                    }
                    RecyclerView recyclerView2 = categoryActivity.categoriesView;
                    if (recyclerView2 == null) {
                        StringUtils2.throwUninitialized("rvCategories");
                        throw null;
                    }
                    // Posted to the list view's queue rather than run now, so it runs after the
                    // current refresh call returns.
                    recyclerView2.post(new TaskRunnable2(categoryActivity, 27));
                    categoryActivity.loadMovies(categoryActivity.categoryId);
                }
                return RenewHelper.UNIT;
            case 4:
                MovieDetailsActivity detailsActivity = (MovieDetailsActivity) this.target;
                FeedbackResponse feedbackResponse = (FeedbackResponse) it;
                androidx.media3.exoplayer.ExoPlayer appLog = MovieDetailsActivity.sharedPlayer;
                // The feedback result is applied to the screen on the UI thread.
                detailsActivity.runOnUiThread(new DispatchTask2(feedbackResponse, 3, detailsActivity));
                return RenewHelper.UNIT;
            case 5:
                DensityScaler scaler = (DensityScaler) this.target;
                boolean booleanValue = (Boolean) it;
                int i3 = NativeGameActivity.DEFAULT_INT;
                // Returns a rectangle background, where shape 0 means rectangle. The corner radius
                // of 12 and the stroke width of 1 go through the scaler, so they are scaled units
                // rather than raw pixels. True gives one fill with an opaque white stroke (-1 as
                // an ARGB int); false gives another fill with a translucent stroke.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius(((Number) scaler.apply(12)).intValue());
                if (booleanValue) {
                    gradientDrawable.setColor(Color.parseColor("#AAEF4444"));
                    gradientDrawable.setStroke(((Number) scaler.apply(1)).intValue(), -1);
                } else {
                    gradientDrawable.setColor(Color.parseColor("#AA2A2A2A"));
                    gradientDrawable.setStroke(((Number) scaler.apply(1)).intValue(), Color.parseColor("#88FFFFFF"));
                }
                return gradientDrawable;
            case 6:
                QrScanActivity scanActivity = (QrScanActivity) this.target;
                String result = (String) it;
                int i4 = QrScanActivity.DEFAULT_INT;
                // The scanned text is handed to the activity on the UI thread.
                scanActivity.runOnUiThread(new DispatchTask2(scanActivity, 11, result));
                return RenewHelper.UNIT;
            case 7:
                BarcodeAnalyzer analyzer = (BarcodeAnalyzer) this.target;
                // Reports only the first barcode whose raw value is non-empty and ignores the rest
                // of the list. An empty list, or one with no usable value, reports nothing.
                for (Barcode barcode : (List<Barcode>) it) {
                    String rawValue = barcode.getRawValue();
                    if (rawValue != null && rawValue.length() > 0) {
                        analyzer.onBarcode.invoke(rawValue);
                        break;
                    }
                }
                return RenewHelper.UNIT;
            default:
                SplashActivity splashActivity = (SplashActivity) this.target;
                ConfigResponse cfg = (ConfigResponse) it;
                int i5 = SplashActivity.DEFAULT_INT;
                // A null config skips every update, including the UI task. An empty logo or
                // background string is normalised to null before it is stored.
                if (cfg != null) {
                    List list = AppConfig.items;
                    String app_logo = cfg.getApp_logo();
                    AppConfig.logoUrl = app_logo == null || app_logo.length() == 0 ? null : cfg.getApp_logo();
                    String app_background = cfg.getApp_background();
                    AppConfig.backgroundUrl = app_background == null || app_background.length() == 0 ? null : cfg.getApp_background();
                    splashActivity.runOnUiThread(new ActivityTask(splashActivity, 1));
                }
                return RenewHelper.UNIT;
        }
    }
}
