/*
 * Packs a target, an argument and an integer kind into one Runnable, so a single class can serve
 * many posted callbacks. run switches on kind, casts target and argument to the types that case
 * expects and performs one action. The actions include toasts and dialogs, camera wiring for QR
 * scanning, watching a netplay session, swapping a video surface, and forwarding to library
 * callbacks, some of them invoked by name through LibraryAccess. Callers must pair each kind with
 * objects of matching types, or run fails with ClassCastException. Kinds 0 to 28 have their own
 * cases, and every other value falls to the category-selection default.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.imagecapture.TakePictureRequest;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoOutput;
import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.view.PreviewView;
import androidx.media3.ui.PlayerView;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.Category;
import com.lanvefen.Episode;
import com.lanvefen.FeedbackResponse;
import com.lanvefen.MacResponse;
import com.lanvefen.MobileSplashActivity;
import com.lanvefen.QrScanActivity;
import com.lanvefen.RetroGame;
import com.lanvefen.RetroGamesResponse;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SplashActivity;
import com.lanvefen.TvPlayerActivity;
import com.lanvefen.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class DispatchTask2 implements Runnable {
    /**
     * Only run reads target and argument. Their required types, and which one acts as the
     * receiver, depend on kind.
     */
    public final Object argument;
    public final Object target;
    /**
     * Selects the case in run; values outside 0 to 28 select the default branch.
     */
    public final int kind;

    public DispatchTask2(final Object target, final int kind, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                ((androidx.core.util.Consumer)this.target).accept(this.argument);
                return;
            case 1:
                ((ImageReaderProxy.OnImageAvailableListener)this.argument).onImageAvailable((MetadataImageReader)this.target);
                return;
            case 2: {
                MobileSplashActivity activity = (MobileSplashActivity)this.target;
                Exception error = (Exception)this.argument;
                Toast.makeText(activity, "Erro ao iniciar instala\u00e7\u00e3o: " + error.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            case 3: {
                FeedbackResponse response = (FeedbackResponse)this.target;
                Context activity = (Context)this.argument;
                // A null response and any status other than exactly "success" both show the error
                // toast.
                if (response != null && "success".equals(response.getStatus())) {
                    Toast.makeText(activity, "Feedback enviado com sucesso!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Erro ao enviar feedback", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 4: {
                // Blocks its thread for as long as the session stays active, so every UI change is
                // posted through runOnUiThread as a MenuOverlayTask with codes 12 to 15.
                NativeGameActivity activity = (NativeGameActivity)this.target;
                NetplaySession session = (NetplaySession)this.argument;
                NativeGameActivity.log("INFO", "Netplay monitor thread iniciada (Player " + activity.playerNumber + ")");
                float waited = 0.0F;
                boolean started = false;
                boolean warned = false;
                // Polls the session every 500 ms while it is running.
                while (session.active.get()) {
                    // The first received frame posts overlay 12 once, and started stays true for
                    // the rest of the loop.
                    if (!started && session.framesReceived.get() > 0) {
                        NativeGameActivity.log("INFO",
                                "Player " + activity.playerNumber
                                + ": Primeiro frame lockstep recebido! Retomando emula\u00e7\u00e3o.");
                        activity.runOnUiThread(new MenuOverlayTask(activity, 12));
                        started = true;
                    } else if (!started) {
                        // Each poll before the first frame adds 0.5 s. The warning fires on the
                        // 25th poll, since 12.5 > 12, and warned keeps it to one.
                        waited += 0.5F;
                        if (waited > 12.0F && !warned) {
                            NativeGameActivity.log("WARN",
                                    "Player " + activity.playerNumber + ": Atraso >12s aguardando inputs. Firewall?");
                            activity.runOnUiThread(new MenuOverlayTask(activity, 13));
                            warned = true;
                        }
                    }
                    // After the start, overlay 14 is posted on every poll while waitingForPeer is
                    // set, not just once.
                    if (started && session.waitingForPeer) {
                        activity.runOnUiThread(new MenuOverlayTask(activity, 14));
                    }
                    // An interrupt is rethrown unchecked, which ends the loop without posting the
                    // lost-connection overlay.
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        throw sneakyThrow(e);
                    }
                }
                // Overlay 15 is shown only if frames ever arrived; a session that ends before the
                // first frame exits quietly.
                if (started) {
                    NativeGameActivity.log("ERROR", "Netplay lockstep: conex\u00e3o perdida");
                    activity.runOnUiThread(new MenuOverlayTask(activity, 15));
                }
                return;
            }
            case 5: {
                Object holder = this.target;
                // Reads the holder's current value through get and hands it to the argument's
                // onValue, both called by method name.
                LibraryAccess.call(this.argument, "onValue", LibraryAccess.call(holder, "get"));
                return;
            }
            case 6:
                LibraryAccess.call(this.target, "lambda$onImageAvailable$1", this.argument);
                return;
            case 7:
                ((Preview.SurfaceProvider)this.target).onSurfaceRequested((SurfaceRequest)this.argument);
                return;
            case 8: {
                MacResponse response = (MacResponse)this.target;
                ProfileFragment fragment = (ProfileFragment)this.argument;
                // A null response, or one with neither a renew URL nor a pix key, gets the
                // no-payment toast. Otherwise the dialog opens even when only one of the two is
                // set.
                if (response != null) {
                    String renewUrl = response.getRenew_url();
                    if (renewUrl == null || renewUrl.length() == 0) {
                        String pixKey = response.getPix_key();
                        if (pixKey == null || pixKey.length() == 0) {
                            Toast.makeText(fragment.getActivity(),
                                    "Nenhuma op\u00e7\u00e3o de pagamento configurada. Entre em contato com o seu revendedor.",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    Context context = fragment.requireContext();
                    String url = response.getRenew_url();
                    String message = response.getMessage();
                    // A null URL becomes an empty string and a null message gets a default text.
                    // The pix fields are passed as they are and may be null. The callback gets the
                    // same response and fragment.
                    RenewHelper.showRenewDialog(context, url == null ? "" : url,
                            message == null ? "Renove sua assinatura para continuar usando o servi\u00e7o."
                            : message, response.getPix_key(), response.getPix_type(), response.getBilling_value(), false,
                            new ActionCallback(response, 5, fragment));
                    return;
                }
                Toast.makeText(fragment.getActivity(),
                        "Nenhuma op\u00e7\u00e3o de pagamento configurada. Entre em contato com o seu revendedor.",
                        Toast.LENGTH_LONG).show();
                return;
            }
            case 9:
                LibraryAccess.call(this.target, "handle", this.argument);
                return;
            case 10: {
                Future<?> future = (Future<?>)this.target;
                QrScanActivity activity = (QrScanActivity)this.argument;
                try {
                    // get blocks until the provider future completes. Any exception from it or
                    // from binding is caught below, shown as a toast, and closes the activity.
                    ProcessCameraProvider provider = (ProcessCameraProvider)future.get();
                    Preview preview = new Preview.Builder().build();
                    PreviewView view = (PreviewView)activity.findViewById(R.id.camera_preview);
                    // Without the preview view the camera is still bound, just with no visible
                    // preview.
                    if (view != null) {
                        preview.setSurfaceProvider(view.getSurfaceProvider());
                    }
                    ImageAnalysis analysis = new ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                    ExecutorService executor = activity.cameraExecutor;
                    // Analysis is attached only when the activity has an executor; results go to
                    // an ActivityCallback.
                    if (executor != null) {
                        analysis.setAnalyzer(executor, new BarcodeAnalyzer(new ActivityCallback(activity, 6)));
                    }
                    CameraSelector selector = CameraSelector.DEFAULT_BACK_CAMERA;
                    // Releases use cases from any earlier bind before the preview and analysis are
                    // bound to the back camera under the activity's lifecycle.
                    provider.unbindAll();
                    provider.bindToLifecycle(activity, selector, preview, analysis);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Erro ao iniciar a c\u00e2mera: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    activity.finish();
                }
                return;
            }
            case 11: {
                QrScanActivity activity = (QrScanActivity)this.target;
                String text = (String)this.argument;
                // scanning works as a done flag: once a valid code has set the result, later scans
                // are ignored.
                if (!activity.scanning) {
                    try {
                        Uri uri = Uri.parse(text);
                        String dns = uri.getQueryParameter("dns");
                        // Missing parameters become empty strings. A code such as ?dns=a&user=b
                        // with no pass is skipped, and scanning goes on.
                        if (dns == null) {
                            dns = "";
                        }
                        String user = uri.getQueryParameter("user");
                        if (user == null) {
                            user = "";
                        }
                        String pass = uri.getQueryParameter("pass");
                        if (pass == null) {
                            pass = "";
                        }
                        if (dns.length() > 0 && user.length() > 0 && pass.length() > 0) {
                            activity.scanning = true;
                            Intent intent = new Intent();
                            intent.putExtra("dns", dns);
                            intent.putExtra("user", user);
                            intent.putExtra("pass", pass);
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 12:
                ((Recorder)this.target).onSourceStateChanged((VideoOutput.SourceState)this.argument);
                return;
            case 13:
                LibraryAccess.callStatic(Recorder.class, "lambda$stopInternal$14", this.argument);
                return;
            case 14:
                ((androidx.core.content.res.ResourcesCompat.FontCallback)this.target).onFontRetrieved((Typeface)this.argument);
                return;
            case 15: {
                RetroFragment fragment = (RetroFragment)this.target;
                retrofit2.Response result = (retrofit2.Response)this.argument;
                List emptyList = java.util.Collections.emptyList();
                fragment.pbRetroLoading.setVisibility(View.GONE);
                RetroGamesResponse body = (RetroGamesResponse)result.body();
                // Games are shown only for an HTTP success whose body exists and reports success.
                // A null games list becomes empty before applyFilter runs.
                if (result.isSuccessful() && body != null && body.getSuccess()) {
                    List<RetroGame> games = body.getGames();
                    fragment.games = games != null ? games : emptyList;
                    fragment.applyFilter();
                } else {
                    TextView emptyView = fragment.tvRetroEmpty;
                    String message;
                    // Falls back to a generic error when the body or its message is null. The
                    // adapter, if present, is then emptied so stale games disappear.
                    if (body == null || (message = body.getMessage()) == null) {
                        message = "Erro ao carregar lista de jogos";
                    }
                    emptyView.setText(message);
                    fragment.tvRetroEmpty.setVisibility(View.VISIBLE);
                    CategoryAdapter adapter = fragment.gameAdapter;
                    if (adapter != null) {
                        adapter.items = emptyList;
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 16: {
                RetroFragment fragment = (RetroFragment)this.target;
                Throwable error = (Throwable)this.argument;
                // A network failure shows its message in the empty view and clears the list the
                // same way a failed response does.
                fragment.pbRetroLoading.setVisibility(View.GONE);
                fragment.tvRetroEmpty.setText("Falha de conex\u00e3o: " + error.getMessage());
                fragment.tvRetroEmpty.setVisibility(View.VISIBLE);
                CategoryAdapter adapter = fragment.gameAdapter;
                if (adapter != null) {
                    adapter.items = java.util.Collections.emptyList();
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 17: {
                SeriesDetailsActivity activity = (SeriesDetailsActivity)this.target;
                Episode episode = (Episode)this.argument;
                activity.playEpisode(episode);
                return;
            }
            case 18: {
                FeedbackResponse response = (FeedbackResponse)this.target;
                SeriesDetailsActivity activity = (SeriesDetailsActivity)this.argument;
                if (response != null && "success".equals(response.getStatus())) {
                    Toast.makeText(activity, "Feedback enviado com sucesso!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Erro ao enviar feedback", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 19: {
                SeriesDetailsActivity activity = (SeriesDetailsActivity)this.target;
                ArrayList suggestions = (ArrayList)this.argument;
                RecyclerView list = activity.rvSuggested;
                // Each call installs a new adapter, replacing any earlier suggestion list.
                list.setAdapter(new MediaListAdapter(activity, suggestions, 7));
                return;
            }
            case 20: {
                Object holder = this.target;
                SurfaceTexture texture = (SurfaceTexture)this.argument;
                // Swaps in a surface for the new texture, then releases the previous pair.
                SurfaceTexture oldTexture = (SurfaceTexture) LibraryAccess.get(holder, "surfaceTexture");
                Surface oldSurface = (Surface) LibraryAccess.get(holder, "surface");
                Surface surface = new Surface(texture);
                LibraryAccess.set(holder, "surfaceTexture", texture);
                LibraryAccess.set(holder, "surface", surface);
                // Listeners receive the new surface before the old texture and surface are
                // released.
                for (SphericalGLSurfaceView.VideoSurfaceListener listener : (CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) LibraryAccess.get(holder, "videoSurfaceListeners")) {
                    listener.onVideoSurfaceCreated(surface);
                }
                // Either old value may be null, and is then skipped.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            case 21: {
                SplashActivity activity = (SplashActivity)this.target;
                String signature = (String)this.argument;
                // The dialog cannot be cancelled, so its single Sair button is the only way to
                // close it, handled by DialogClickHandler.
                new AlertDialog.Builder(activity).setTitle("Erro de Assinatura")
                        .setMessage("Este aplicativo foi modificado ou assinado com uma chave n\u00e3o autorizada.\n\nAssinatura encontrada:\n"
                        .concat(signature)).setCancelable(false).setPositiveButton("Sair", new DialogClickHandler(activity, 2)).show();
                return;
            }
            case 22:
                ((SurfaceProcessorWithExecutor)this.target).onInputSurface((SurfaceRequest)this.argument);
                return;
            case 23:
                ((SurfaceProcessorWithExecutor)this.target).onOutputSurface((SurfaceOutput)this.argument);
                return;
            case 24:
                LibraryAccess.call(this.target, "lambda$onResult$2", this.argument);
                return;
            case 25:
                LibraryAccess.call(this.target, "lambda$onResult$1", this.argument);
                return;
            case 26:
                LibraryAccess.call(this.target, "lambda$onError$0", this.argument);
                return;
            case 27:
                // finally counts the latch down even if the runnable throws, so a thread waiting
                // on the latch is released either way.
                try { ((Runnable)this.target).run(); } finally { ((CountDownLatch)this.argument).countDown(); }
                return;
            case 28: {
                FeedbackResponse response = (FeedbackResponse)this.target;
                TvPlayerActivity activity = (TvPlayerActivity)this.argument;
                // Same success check as the other feedback cases, with the player activity as the
                // toast context.
                if (response != null && "success".equals(response.getStatus())) {
                    Toast.makeText(activity, "Feedback enviado com sucesso!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Erro ao enviar feedback", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                TvPlayerActivity activity = (TvPlayerActivity)this.target;
                Category category = (Category)this.argument;
                // The pending category task is cleared first, even when the category is then
                // refused.
                activity.categoryTask = null;
                // Adult categories load only when parental_control_unlocked is true in app_prefs;
                // otherwise the screen is left as it was. Loading clears the search query, passes
                // that empty query along and then scrolls back to the current channel.
                if (!ChannelFilter.isAdultCategory(category.getCategoryName()) || activity.getSharedPreferences("app_prefs", 0).getBoolean("parental_control_unlocked", false)) {
                    TextView title = activity.tvCategoryTitle;
                    title.setText(category.getCategoryName());
                    activity.searchQuery = "";
                    activity.loadChannels(category.getCategoryId(), "");
                    activity.scrollToCurrentChannel();
                }
            }
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged and no throws clause
        // is needed. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), since the method never returns.
        throw (T) thrown;
    }
}
