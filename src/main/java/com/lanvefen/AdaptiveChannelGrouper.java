package com.lanvefen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AdaptiveChannelGrouper {

    /**
     * Merges streams whose names reduce to the same key. The first stream of each key is kept, in
     * input order, and gets the rest of the group, in input order, as its alternatives. Null input
     * gives an empty list.
     */
    public static List<LiveStream> group(List<LiveStream> streams) {

        ArrayList<LiveStream> result = new ArrayList<>();
        if (streams == null) {
            return result;
        }

        LinkedHashMap<String, LiveStream> representative = new LinkedHashMap<>();
        LinkedHashMap<String, ArrayList<LiveStream>> alternatives = new LinkedHashMap<>();

        for (Object obj : streams) {

            if (!(obj instanceof LiveStream)) {
                continue;
            }

            LiveStream s = (LiveStream) obj;
            String key = key(s.getName());
            if (key.length() == 0) {
                // A name that reduces to nothing gets a per-object key, so unnamed streams are not
                // all merged into one.
                key = String.valueOf(System.identityHashCode(s));
            }

            if (!representative.containsKey(key)) {

                representative.put(key, s);
                ArrayList<LiveStream> group = new ArrayList<>();
                alternatives.put(key, group);

            } else {

                ArrayList<LiveStream> group = alternatives.get(key);
                if (group != null) {
                    group.add(s);
                }
            }
        }

        for (Map.Entry<String, LiveStream> entry : representative.entrySet()) {

            String key = entry.getKey();
            LiveStream main = entry.getValue();

            ArrayList<LiveStream> group = alternatives.get(key);
            // A stream alone under its key keeps the alternatives it has (a list merged by
            // ChannelFilter.mergeLiveStreamsByName holds one stream per name).
            if (group != null && !group.isEmpty()) {
                main.setAlternativeStreams(group);
            }

            result.add(main);
        }
        // The caller's list is replaced with the grouped list. If it cannot be modified, the
        // failure is ignored and only the returned list holds the result.
        try { streams.clear(); streams.addAll(result); } catch (Throwable ignored) {}
        return result;
    }

    /**
     * Example: "Canal X FHD" normalizes to "Canal X", then is lowercased and stripped of
     * non-letters and non-digits to "canalx". "ESPN 2" keeps its digit and stays apart from
     * "ESPN".
     */
    private static String key(String rawName) {

        String normalized = normalize(rawName);
        normalized = normalized.toLowerCase(Locale.ROOT);
        return normalized.replaceAll("[^\\p{L}\\p{N}]+", "");
    }

    public static String normalize(String rawName) {

        String x = rawName == null ? "" : rawName;

        // remove espaços duros invisíveis
        x = x.trim()
                .replaceAll("[\\u200B-\\u200D\\uFEFF]", "");

        // finais muito comuns: UHD?, FHD?, FULL HD?, HD?, SD?, H265?, números após marcador etc.
        x = x.replaceAll(
                "(?iu)[\\s._\\-]*(?:UHD|4K|FHD|FULL\\s*HD|FULLHD|HD|SD|H\\.?265|H265|HEVC|FHDR)(?:[\\s._\\-]*[" +
                        "\u00b9\u00b2\u00b3\u2074\u2075\u2076\u2077\u2078\u20790-9+]+)?\\s*$",
                ""
        );

        // sufixos curtos finais que costumam sobrar sozinhos: +, números elevados soltos, etc.
        x = x.replaceAll("[\\s._\\-]*[\u00b9\u00b2\u00b3\u2074\u2075\u2076\u2077\u2078\u2079+]+\\s*$", "");

        // limpeza final
        x = x.replaceAll("[\\s._\\-]+$", "");
        x = x.replaceAll("\\s{2,}", " ").trim();

        return x;
    }
}
