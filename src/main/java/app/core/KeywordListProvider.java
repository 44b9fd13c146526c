package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Builds one of ChannelFilter's keyword lists in normalized form (ChannelFilter.normalizeKey), as
 * containsAnyKeyword expects: 0 the adult keywords, 1 the kids category keywords, 2 the kids title
 * keywords. Keywords that normalize to "" are dropped, so they cannot match every text.
 */
public final class KeywordListProvider implements Function0<List<String>> {
    public final int kind;

    public KeywordListProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public List<String> invoke() {
        List source = kind == 0 ? ChannelFilter.adultKeywords
                : kind == 1 ? ChannelFilter.kidsCategoryKeywords : ChannelFilter.kidsTitleKeywords;
        ArrayList<String> keywords = new ArrayList<>();
        for (Object keyword : source) {
            String normalized = ChannelFilter.normalizeKey((String) keyword);
            if (normalized.length() > 0 && !keywords.contains(normalized)) {
                keywords.add(normalized);
            }
        }
        return keywords;
    }
}
