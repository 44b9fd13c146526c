package app.core;

import android.app.Activity;
import android.widget.TextView;

import java.util.regex.Matcher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One small holder shared by several callers; the constructor used decides what it holds.
 * <ul>
 * <li>(callback, kind): a Retrofit callback. Kind 0 (login) and 1 (login report) hand the body of a
 * successful reply, or null on an HTTP error or a failure, to the {@link Action2} in
 * {@link #delegate}. Kind 25 hands the retro games reply (or the failure) to the MainActivity in
 * {@link #delegate} on its UI thread, through DispatchRunnable2 kinds 28 and 29.</li>
 * <li>(textView): the emoji support of a text view, an {@link EmojiDelegate} in {@link #delegate}.</li>
 * <li>(matcher, input): a regex match found in input, read through {@link #matcher}.</li>
 * </ul>
 */
public final class CallbackWrapper<T> implements Callback<T> {
    /** Kind of a text view holder or a match holder; no Retrofit kind uses it. */
    public static final int KIND_HOLDER = -1;

    public final int kind;
    public final Object delegate;
    public final Matcher matcher;
    public final String input;

    public CallbackWrapper(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.matcher = null;
        this.input = null;
    }

    public CallbackWrapper(TextView textView) {
        this.kind = KIND_HOLDER;
        this.delegate = new EmojiDelegate(textView);
        this.matcher = null;
        this.input = null;
    }

    /** Holds a matcher on which find() has just succeeded, and the text it searched. */
    public CallbackWrapper(Matcher matcher, String input) {
        this.kind = KIND_HOLDER;
        this.delegate = null;
        this.matcher = matcher;
        this.input = input;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (kind == 25) {
            Activity activity = (Activity) delegate;
            activity.runOnUiThread(new DispatchRunnable2(activity, 28, response));
            return;
        }
        // An HTTP error is reported like a failed request: the callback gets null.
        deliver(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (kind == 25) {
            Activity activity = (Activity) delegate;
            activity.runOnUiThread(new DispatchRunnable2(activity, 29, t));
            return;
        }
        deliver(null);
    }

    /**
     * Runs the wrapped callback without a result, as after a failed request: a Runnable runs, an
     * Action2 gets null.
     */
    public void invoke() {
        if (delegate instanceof Runnable) {
            ((Runnable) delegate).run();
        } else {
            deliver(null);
        }
    }

    private void deliver(Object result) {
        if (delegate instanceof Action2) {
            ((Action2) delegate).invoke(result);
        }
    }
}
