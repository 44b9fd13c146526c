/*
 * Builds and shows the full-screen subscription renewal dialog. It takes the checkout URL, Pix
 * key, key type and billing value from the arguments, or from the XTREAM_PREFS preferences when an
 * argument is blank. From these it shows one of four layouts: checkout and manual Pix as two tabs,
 * checkout only, Pix only, or a contact message. createQrBitmap draws every QR code, and
 * styleTabButtons repaints the two tabs from a Ref.IntRef that the tab listeners share. The same
 * class also serves as several library callbacks, with kind choosing what toString and construct
 * return, and it carries standalone helpers for the VPN broadcast, byte strings and unbinding.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvefen.DnsVpnService;
import com.lanvefen.mobile.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import android.content.ServiceConnection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import okio.ByteString;

/**
 * Each static instance differs from the others only in kind. Methods that do not switch on kind
 * behave the same for every instance.
 */
public final class RenewHelper implements ExtractorOutput, MenuPresenter.Callback, ResourceEncoder<GifDrawable>, ObjectConstructor<Object>, ModelLoaderFactory<byte[], java.nio.ByteBuffer>, Configurator {
    public static volatile RenewHelper instance;
    public static final RenewHelper UNIT = new RenewHelper(0);
    public static final RenewHelper INSTANCE_KIND_1 = new RenewHelper(1);
    public static final Object LOCK = new Object();
    public static final RenewHelper INSTANCE_KIND_3 = new RenewHelper(3);
    public static final RenewHelper INSTANCE_KIND_4 = new RenewHelper(4);
    public static final RenewHelper INSTANCE_KIND_6 = new RenewHelper(6);
    public static final RenewHelper INSTANCE_KIND_7 = new RenewHelper(7);
    public static final RenewHelper INSTANCE_KIND_8 = new RenewHelper(8);
    public static final RenewHelper INSTANCE_KIND_9 = new RenewHelper(9);
    public static final RenewHelper INSTANCE_KIND_10 = new RenewHelper(10);
    public static final RenewHelper INSTANCE_KIND_11 = new RenewHelper(11);
    public static final RenewHelper INSTANCE_KIND_12 = new RenewHelper(12);
    public static final RenewHelper INSTANCE_KIND_13 = new RenewHelper(13);
    public static final RenewHelper INSTANCE_KIND_14 = new RenewHelper(14);
    public static final RenewHelper INSTANCE_KIND_15 = new RenewHelper(15);
    public static final RenewHelper INSTANCE_KIND_16 = new RenewHelper(16);
    public static final RenewHelper INSTANCE_KIND_17 = new RenewHelper(17);
    // Selects which of the merged implementations this instance provides.
    public final int kind;

    /**
     * The no-argument constructor sets kind to 2, so toString falls back to Object.toString and
     * construct returns a LinkedTreeMap.
     */
    public RenewHelper() {
        this.kind = 2;
        new ConcurrentHashMap<>();
    }

    /**
     * Reads DnsVpnService's static running flag and current DNS at the moment of sending, so the
     * broadcast reports whatever state they hold then. setPackage limits delivery to receivers in
     * the service's own package. Any failure from sendBroadcast is caught and dropped, so callers
     * never see it.
     */
    public static final void broadcastVpnState(DnsVpnService notifyVpnStateChange) {
        boolean z = DnsVpnService.running;
        Intent intent = new Intent("com.lanvefen.vpn.STATE_CHANGED");
        intent.setPackage(notifyVpnStateChange.getPackageName());
        intent.putExtra("is_running", DnsVpnService.running);
        intent.putExtra("dns", DnsVpnService.currentDns);
        try {
            notifyVpnStateChange.sendBroadcast(intent);
        } catch (Exception e10) {
            e10.getMessage();
        }
    }

    public RenewHelper(int i10) {
        this.kind = i10;
    }

    /**
     * Corner radius is 6 density units, and the stroke width is 1.5 density units truncated to an
     * int; at density 2.0 that gives a radius of 12 and a stroke of 3. A selected, focused button
     * swaps its colour: -16728876 becomes -16718337, and any other colour becomes -11751600. An
     * unselected button ignores i10, and it gets a stroke only while focused.
     */
    public static final GradientDrawable createButtonBackground(float f10, boolean z, int i10, boolean z2) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(6.0f * f10);
        if (z) {
            if (z2) {
                i10 = i10 == -16728876 ? -16718337 : -11751600;
            }
            gradientDrawable.setColor(i10);
            gradientDrawable.setStroke((int) (f10 * 1.5), -1);
        } else {
            gradientDrawable.setColor(z2 ? -10395295 : -12434878);
            if (z2) {
                gradientDrawable.setStroke((int) (f10 * 1.5), -1);
            }
        }
        return gradientDrawable;
    }

    /**
     * Shows the open-checkout button, sets instruction text worded for TV when z is true, and
     * encodes the checkout URL itself in the QR. If the QR cannot be built, the image view keeps
     * what it had.
     */
    public static final void showQrPrompt(Button button, boolean z, TextView textView, String str, ImageView imageView, Context context) {
        button.setVisibility(0);
        textView.setText(z ? "Escaneie o QR Code ao lado com seu celular para pagar via Pix ou cartão. Se preferir, clique abaixo para abrir diretamente na TV." : "Escaneie o QR Code ao lado com outro celular para pagar via Pix ou cartão, ou toque abaixo para abrir o checkout diretamente no seu aparelho.");
        Bitmap createQrBitmap = createQrBitmap(str);
        if (createQrBitmap != null) {
            imageView.setImageBitmap(createQrBitmap);
        }
        button.setOnClickListener(new QrClickListener(1, context, str));
    }

    /**
     * Hides the open-checkout button and shows text naming the key and its type. The type is
     * matched case-insensitively through Locale.ROOT, so "EMAIL" and "email" both give "E-mail",
     * and any unlisted type falls back to "Chave Pix".
     */
    public static final void showPixKeyInstructions(Button button, String str, String str2, TextView textView, String str3, ImageView imageView) {
        String displayKeyType;
        button.setVisibility(8);
        Locale locale = Locale.ROOT;
        String lowercase = str.toLowerCase(locale);
        switch (lowercase) {
            case "cpf":
                displayKeyType = "";
                break;
            case "cnpj":
                displayKeyType = "";
                break;
            case "chave":
                displayKeyType = "Chave Aleatória";
                break;
            case "email":
                displayKeyType = "E-mail";
                break;
            case "celular":
                displayKeyType = "Celular";
                break;
            case "chave aleatória":
                displayKeyType = "Chave Aleatória";
                break;
            case "chave_aleatoria":
                displayKeyType = "Chave Aleatória";
                break;
            default:
                displayKeyType = "Chave Pix";
                break;
        }
        String str4 = "com o valor da sua assinatura";
        if (str2.length() > 0) {
            Double parse = StringsKt.toDoubleOrNull(str2);
            if ((parse != null ? parse.doubleValue() : 0.0d) > 0.0d) {
                str4 = "no valor de R$ ".concat(str2);
            }
        }
        StringBuilder sb2 = new StringBuilder("Para renovar, faça um Pix ");
        sb2.append(str4);
        sb2.append(" para a chave:\n");
        sb2.append(str3);
        sb2.append(" (");
        sb2.append(displayKeyType);
        sb2.append(")\n\nEscaneie o QR Code ao lado com o app do seu banco para pagar.");
        textView.setText(sb2.toString());
        // The QR encodes the PixPayload built from the key and the value, not the key text shown
        // above it.
        Bitmap createQrBitmap = createQrBitmap(PixPayload.build(str3, str2));
        if (createQrBitmap != null) {
            imageView.setImageBitmap(createQrBitmap);
        }
    }

    /**
     * tabState.element 1 selects the first button and 2 selects the second, and each button's
     * current focus picks its focused look. The selected button's text colour is -1; the other's
     * is -4342339.
     */
    public static final void styleTabButtons(Button button, Ref.IntRef tabState, Button button2, float f10) {
        button.setBackground(createButtonBackground(f10, tabState.element == 1, -16728876, button.isFocused()));
        button.setTextColor(tabState.element == 1 ? -1 : -4342339);
        button2.setBackground(createButtonBackground(f10, tabState.element == 2, -13070788, button2.isFocused()));
        button2.setTextColor(tabState.element == 2 ? -1 : -4342339);
    }

    /**
     * Every ExtractorOutput method here throws, so any call on this instance as an extractor
     * output fails with UnsupportedOperationException.
     */
    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returning false reports that the submenu open was not handled here.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        return false;
    }

    /**
     * Writes the GIF's raw bytes to the file. It uses a read-only view of the buffer, which shares
     * the content but has its own position, so the drawable's buffer position is left unchanged.
     * An IOException returns false instead of propagating.
     */
    @Override
    public boolean encode(Resource<GifDrawable> obj, File file, Options options) {
        GifDrawable drawable = obj.get();
        try {
            ByteBufferUtil.toFile(drawable.getBuffer().asReadOnlyBuffer(), file);
            return true;
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * The UNIT instance (kind 0) prints as "kotlin.Unit"; every other kind uses Object.toString.
     */
    public String toString() {
        switch (this.kind) {
            case 0:
                return "kotlin.Unit";
            default:
                return super.toString();
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
    }

    @Override
    public TrackOutput track(int i10, int i11) {
        throw new UnsupportedOperationException();
    }

    /**
     * SOURCE makes Glide cache the original GIF data rather than a transformed result.
     */
    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }

    /**
     * Returns a new container on each call: an ArrayDeque only when kind is 22, and otherwise an
     * insertion-ordered Gson LinkedTreeMap.
     */
    @Override
    public Object construct() {
        switch (this.kind) {
            case 22:
                return new ArrayDeque();
            default:
                return new LinkedTreeMap<>(true);
        }
    }

    @Override
    public ModelLoader<byte[], java.nio.ByteBuffer> build(MultiModelLoaderFactory factory) {
        return new ByteArrayLoader.ByteBufferFactory().build(factory);
    }

    /**
     * An odd-length string logs a warning and returns null, while an empty string gives an empty
     * ByteString. Each character pair becomes one byte: the high digit is shifted left by 4 and
     * the low digit added, so "1aF0" gives 0x1A and 0xF0, which is -16 as a signed byte.
     */
    public static ByteString hexToBytes(String str) {
        if (str.length() % 2 != 0) {
            android.util.Log.w("RenewHelper", "Unexpected hex string: ".concat(str));
            return null;
        }
        byte[] bArr = new byte[str.length() / 2];
        int length = str.length() / 2;
        for (int i10 = 0; i10 < length; i10++) {
            int i11 = i10 * 2;
            int high = Character.digit(str.charAt(i11), 16) << 4;
            bArr[i10] = (byte) (Character.digit(str.charAt(i11 + 1), 16) + high);
        }
        return ByteString.of(bArr);
    }

    /**
     * Encodes str as UTF-8 and stores str as the ByteString's cached text, so a later utf8() call
     * returns it without decoding the bytes again.
     */
    public static ByteString stringToBytes(String str) {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        ByteString byteString = ByteString.of(bytes);
        byteString.setUtf8$okio(str);
        return byteString;
    }

    /**
     * Encodes str as a 400x400 QR matrix, then copies it pixel by pixel into an RGB_565 bitmap,
     * with i10 as x and i11 as y. Set modules become -16777216 and clear ones -1. Any exception is
     * printed and turned into null, and every caller here checks for null before using the result.
     */
    public static Bitmap createQrBitmap(String str) {
        try {
            BitMatrix encode = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 400, 400);
            Bitmap createBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.RGB_565);
            for (int i10 = 0; i10 < 400; i10++) {
                for (int i11 = 0; i11 < 400; i11++) {
                    // This runs 160,000 setPixel calls on each QR build.
                    createBitmap.setPixel(i10, i11, encode.get(i10, i11) ? -16777216 : -1);
                }
            }
            return createBitmap;
        } catch (Exception e10) {
            e10.printStackTrace();
            return null;
        }
    }

    /**
     * str is the checkout URL, str2 the status text, str3 to str5 the Pix key, key type and value,
     * and z selects the TV layout; action2 goes to the confirm button's handler. For the key, type
     * and value, a null or blank argument falls back to the stored preference. Only the URL is
     * trimmed and checked without a null test.
     */
    public static void showRenewDialog(Context context, String str, String str2, String str3, String str4, String str5, boolean z, Action2 action2) {
        ListSupplier listSupplier = new ListSupplier(3);
        SharedPreferences sharedPreferences = context.getSharedPreferences("XTREAM_PREFS", 0);
        String string = StringsKt.trim((CharSequence) str).toString().length() > 0 ? StringsKt.trim((CharSequence) str).toString() : sharedPreferences.getString("RENEW_URL", "");
        // These null checks keep every later length() call and string concatenation working even
        // if a preference holds null.
        if (string == null) {
            string = "";
        }
        String string2 = (str3 == null || StringsKt.isBlank(str3)) ? sharedPreferences.getString("PIX_KEY", "") : StringsKt.trim((CharSequence) str3).toString();
        if (string2 == null) {
            string2 = "";
        }
        String string4 = (str4 == null || StringsKt.isBlank(str4)) ? sharedPreferences.getString("PIX_TYPE", "") : StringsKt.trim((CharSequence) str4).toString();
        if (string4 == null) {
            string4 = "";
        }
        String string3 = (str5 == null || StringsKt.isBlank(str5)) ? sharedPreferences.getString("BILLING_VALUE", "") : StringsKt.trim((CharSequence) str5).toString();
        if (string3 == null) {
            string3 = "";
        }
        // z picks the TV layout; both layouts must contain every view ID looked up below.
        View inflate = LayoutInflater.from(context).inflate(z ? R.layout.layout_dialog_renew_tv : R.layout.layout_dialog_renew, (ViewGroup) null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(inflate);
        // The dialog cannot be dismissed with the back button.
        builder.setCancelable(false);
        Dialog create = builder.create();
        ((TextView) inflate.findViewById(R.id.tv_renew_mac)).setText("Dispositivo (MAC): ".concat(DeviceIdentity.getMac(context)));
        ((TextView) inflate.findViewById(R.id.tv_renew_status)).setText(str2);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_renew_qrcode);
        Button button = (Button) inflate.findViewById(R.id.btn_pay_on_tv);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_renew_instructions);
        // Only the non-TV layout relabels the pay button.
        if (!z) {
            button.setText("ABRIR CHECKOUT");
        }
        Object obj = null;
        // With both a URL and a key, two tab buttons are added in code. They go inside the status
        // text's parent, and only when that parent is a LinearLayout. Otherwise no tabs are added,
        // and the instructions and QR stay as the layout defines them.
        if (string.length() > 0 && string2.length() > 0) {
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_renew_status);
            ViewParent parent = textView2.getParent();
            if (parent instanceof LinearLayout) {
                obj = parent;
            }
            LinearLayout linearLayout = (LinearLayout) obj;
            if (linearLayout != null) {
                // Density turns dp values into pixels: at 2.0, the margins become 20 and 8 pixels
                // and the buttons 72 pixels tall.
                float f10 = context.getResources().getDisplayMetrics().density;
                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = (int) (10 * f10);
                layoutParams.bottomMargin = (int) (4 * f10);
                linearLayout2.setLayoutParams(layoutParams);
                Button button2 = new Button(context);
                button2.setText("Cartão / Pix (Qpanel)");
                button2.setTextSize(10.0f);
                button2.setFocusable(true);
                button2.setClickable(true);
                // Zero width with weight 1 on both buttons splits the row evenly between them.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, (int) (36 * f10), 1.0f);
                layoutParams2.setMarginEnd((int) (6 * f10));
                button2.setLayoutParams(layoutParams2);
                Button button3 = new Button(context);
                button3.setText("Pix Manual (Direto)");
                button3.setTextSize(10.0f);
                button3.setFocusable(true);
                button3.setClickable(true);
                button3.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (f10 * 36), 1.0f));
                linearLayout2.addView(button2);
                linearLayout2.addView(button3);
                // Inserting at the status view's index plus one places the tab row directly below
                // the status text.
                linearLayout.addView(linearLayout2, linearLayout.indexOfChild(textView2) + 1);
                // One IntRef holds the selected tab, starting at 1 for checkout. It is shared by
                // all four listeners and by styleTabButtons, so a change made by one listener is
                // seen by the others.
                Ref.IntRef tabState = new Ref.IntRef();
                tabState.element = 1;
                // The checkout tab's listeners receive the URL and the TV flag; the Pix tab's
                // listeners receive the type, value and key.
                button2.setOnFocusChangeListener(new FocusListener(tabState, button, z, textView, string, imageView, context, button2, button3, f10));
                button2.setOnClickListener(new ClickListener(tabState, button, z, textView, string, imageView, context, button2, button3, f10));
                button3.setOnFocusChangeListener(new FocusChangeHandler(tabState, button, string4, string3, textView, string2, imageView, button2, button3, f10));
                button3.setOnClickListener(new ClickListenerSecondary(tabState, button, string4, string3, textView, string2, imageView, button2, button3, f10));
                // The dialog opens on the checkout tab, so its content and the tab styling are
                // applied once here, before any focus or click.
                showQrPrompt(button, z, textView, string, imageView, context);
                styleTabButtons(button2, tabState, button3, f10);
            }
        } else if (string.length() > 0) {
            button.setVisibility(0);
            textView.setText(z ? "Escaneie o QR Code ao lado com seu celular para pagar via Pix ou cartão. Se preferir, clique abaixo para abrir diretamente na TV." : "Escaneie o QR Code ao lado com outro celular para pagar via Pix ou cartão, ou toque abaixo para abrir o checkout diretamente no seu aparelho.");
            Bitmap createQrBitmap = createQrBitmap(string);
            if (createQrBitmap != null) {
                imageView.setImageBitmap(createQrBitmap);
            }
            button.setOnClickListener(new QrClickListener(0, context, string));
        } else if (string2.length() > 0) {
            button.setVisibility(8);
            String displayKeyType;
            Locale locale = Locale.ROOT;
            String lowercase = string4.toLowerCase(locale);
            switch (lowercase) {
                case "cpf":
                    displayKeyType = "";
                    break;
                case "cnpj":
                    displayKeyType = "";
                    break;
                case "chave":
                    displayKeyType = "Chave Aleatória";
                    break;
                case "email":
                    displayKeyType = "E-mail";
                    break;
                case "celular":
                    displayKeyType = "Celular";
                    break;
                case "chave aleatória":
                    displayKeyType = "Chave Aleatória";
                    break;
                case "chave_aleatoria":
                    displayKeyType = "Chave Aleatória";
                    break;
                default:
                    displayKeyType = "Chave Pix";
                    break;
            }
            String str6 = "com o valor da sua assinatura";
            if (string3.length() > 0) {
                Double parse = StringsKt.toDoubleOrNull(string3);
                if ((parse != null ? parse.doubleValue() : 0.0d) > 0.0d) {
                    str6 = "no valor de R$ ".concat(string3);
                }
            }
            StringBuilder sb2 = new StringBuilder("Para renovar, faça um Pix ");
            sb2.append(str6);
            sb2.append(" para a chave:\n");
            sb2.append(string2);
            sb2.append(" (");
            sb2.append(displayKeyType);
            sb2.append(")\n\nEscaneie o QR Code ao lado com o app do seu banco para pagar.");
            textView.setText(sb2.toString());
            Bitmap createQrBitmap2 = createQrBitmap(PixPayload.build(string2, string3));
            if (createQrBitmap2 != null) {
                imageView.setImageBitmap(createQrBitmap2);
            }
        } else {
            button.setVisibility(8);
            textView.setText("Para renovar sua assinatura, por favor entre em contato com seu revendedor.");
            imageView.setImageBitmap(null);
        }
        ((Button) inflate.findViewById(R.id.btn_confirm_pay)).setOnClickListener(new ClickHandler2(action2, 11, create));
        ((Button) inflate.findViewById(R.id.btn_close_renew)).setOnClickListener(new ClickHandler2(create, 12, listSupplier));
        // Window changes are applied after show(), and only when getWindow() returns a window.
        create.show();
        Window window = create.getWindow();
        if (window != null) {
            window.clearFlags(2);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(-1, -1);
            window.setGravity(17);
        }
    }

    /** Nothing to release: the loader factory keeps no state. */
    @Override
    public void teardown() {
    }

    /**
     * unbindService throws IllegalArgumentException for a connection that is not bound. That
     * exception and the other two listed are swallowed, so calling this more than once or with a
     * stale connection does nothing.
     */
    public void unbindSafely(Context context, ServiceConnection serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }

    /**
     * Adds no registrations of its own; everything comes from the configurator held in the
     * looked-up class's static CONFIG field.
     */
    @Override
    public void configure(EncoderConfig<?> encoderRegistry) {
        // The twelve registrations (BatchedLogRequest, LogRequest, ClientInfo, AndroidClientInfo,
        // LogEvent, NetworkConnectionInfo and their AutoValue classes) are datatransport-cct's own
        // configurator; it is reached by name, as transport-backend-cct is not on the class path.
        ((Configurator) LibraryAccess.getStatic(LibraryAccess.type("com.google.android.datatransport.cct.internal.AutoBatchedLogRequestEncoder"), "CONFIG")).configure(encoderRegistry);
    }
}
