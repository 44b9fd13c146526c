package app.core;

import com.google.gson.internal.ObjectConstructor;

import java.util.Locale;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Pix "copia e cola" payload (EMV QR code, BR Code) for a Pix key and an optional amount; also,
 * as an instance, Gson's default constructor for sorted collections (21 a TreeSet, 22 a TreeMap).
 */
public final class PixPayload implements ObjectConstructor<Object> {
    public static final String MERCHANT_NAME = "UNITV";
    public static final String MERCHANT_CITY = "SAO PAULO";

    public final int kind;

    public PixPayload(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        return kind == 21 ? new TreeSet<>() : new TreeMap<>();
    }

    /**
     * Builds the static Pix payload: key under the br.gov.bcb.pix account, BRL currency, the
     * amount when it parses to more than 0, and the CRC16 checksum. Example amount: "29.90".
     */
    public static String build(String key, String amount) {
        StringBuilder sb = new StringBuilder();
        sb.append(field("00", "01"));
        sb.append(field("26", field("00", "br.gov.bcb.pix") + field("01", key.trim())));
        sb.append(field("52", "0000"));
        sb.append(field("53", "986"));
        double value = 0.0;
        try {
            value = Double.parseDouble(amount.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            // No amount: the payer types it.
        }
        if (value > 0.0) {
            sb.append(field("54", String.format(Locale.US, "%.2f", value)));
        }
        sb.append(field("58", "BR"));
        sb.append(field("59", MERCHANT_NAME));
        sb.append(field("60", MERCHANT_CITY));
        sb.append(field("62", field("05", "***")));
        sb.append("6304");
        return sb.append(crc16(sb.toString())).toString();
    }

    /** One EMV field: id, two-digit length, value. */
    public static String field(String id, String value) {
        return id + String.format(Locale.US, "%02d", value.length()) + value;
    }

    /** CRC16-CCITT (polynomial 0x1021, start 0xFFFF) as four upper-case hex digits. */
    public static String crc16(String data) {
        int crc = 0xFFFF;
        for (byte b : data.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                crc &= 0xFFFF;
            }
        }
        return String.format(Locale.US, "%04X", crc);
    }
}
