/*
 * Classifies and tidies stream metadata. It turns titles into normalized keys, tests them against
 * adult, kids and animation keyword lists, ranks quality tags and picks featured VOD streams. Most
 * keyword tests go through normalizeKey, which strips a leading BOM, invisible characters and
 * leading markers, trims to the outer letters or digits and folds punctuation to single spaces.
 * Each result is cached in a shared concurrent map. Live streams are grouped by normalized channel
 * name, so duplicates become alternatives of one primary. isAdultContent keeps a static set of
 * adult category ids and rebuilds it whenever it is handed a different category list instance.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.lanvefen.AdaptiveChannelGrouper;
import com.lanvefen.Category;
import com.lanvefen.LiveStream;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelFilter {
    /**
     * Cache for isAdultContent: category ids from the last list seen, keyed by that list's
     * identity hash in adultCategoryListId.
     */
    public static volatile Set adultCategoryIds;
    public static volatile int adultCategoryListId;
    /**
     * Matches runs of characters that are neither letters nor digits; normalizeKey turns each run
     * into one space.
     */
    public static final CategoryPatterns nonAlphanumericPattern;
    /**
     * Matches runs of BOM and zero-width characters, which are removed before any trimming so they
     * cannot hide a leading marker.
     */
    public static final CategoryPatterns invisibleCharsPattern;
    /**
     * Anchored at the start of the string, so stripLeadingDecorations only ever removes a prefix.
     */
    public static final CategoryPatterns leadingDecorationPattern;
    public static final CategoryPatterns whitespacePattern;
    public static final CategoryPatterns bracketPattern;
    public static final CategoryPatterns spacePattern;
    /**
     * One case-insensitive, word-bounded pattern per quality or codec tag, built in the static
     * block.
     */
    public static final ArrayList qualityTagPatterns;
    public static final List adultKeywords;
    public static final List kidsCategoryKeywords;
    public static final List kidsTitleKeywords;
    /**
     * Lazy, so each keyword list is built on first use by KeywordListProvider with the index
     * shown, then reused.
     */
    public static final Lazy adultKeywordKeys;
    public static final Lazy kidsCategoryKeywordKeys;
    public static final Lazy kidsTitleKeywordKeys;
    /**
     * Keyed by the raw input string, including its case and surrounding spaces, so "Kids" and "
     * kids" are stored separately. Entries are only ever added here.
     */
    public static final ConcurrentHashMap normalizedKeyCache;
    public static final List animeCategoryNames;
    public static final List genreKeywords;

    /**
     * Collects the trimmed ids of categories whose name holds a kids-title keyword. Trimming
     * matches isKidsSeries, which also trims the stream's category id before looking it up in this
     * set.
     */
    public static Set kidsCategoryIds(List<Category> categoryList) {
        Collection arrayList = new ArrayList();
        Iterator it = ((Iterable) categoryList).iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (ChannelFilter.containsAnyKeyword(((Category) next).getCategoryName(), (List) ChannelFilter.kidsTitleKeywordKeys.getValue())) {
                arrayList.add(next);
            }
        }
        // Second pass: maps the matching categories to trimmed ids. Duplicate ids collapse in the
        // final set.
        ArrayList categoryIds = new ArrayList(CollectionUtils.collectionSizeOrDefault((Iterable) arrayList));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            categoryIds.add(StringUtils.trim(((Category) it2.next()).getCategoryId()).toString());
        }
        return ListUtils.toSet(categoryIds);
    }

    /**
     * Both sides go through normalizeKey, so "KIDS!" matches the keyword "Kids" as "kids". An
     * empty or blank text is never a match, and keywords that normalize to empty are skipped
     * rather than matching everything.
     */
    public static boolean matchesAnyKeyword(String str, Iterable<String> iterable) {
        String normalizeKey = normalizeKey(str);
        if (normalizeKey.length() == 0) {
            return false;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            String normalizeKey2 = normalizeKey((String) it.next());
            int length = normalizeKey2.length();
            int i = 0;
            if (length > 0) {
                i = 1;
            }
            if (i != 0 && StringUtils.contains(normalizeKey, normalizeKey2, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A category is adult when its name carries "XXX" or "Adultos", the rule the category screens
     * use for their own title.
     */
    public static boolean isAdultCategory(String categoryName) {
        return matchesAnyKeyword(categoryName, ArrayUtils.listOf(new String[]{"XXX", "Adultos"}));
    }

    /**
     * Unlike matchesAnyKeyword, only the text is normalized. The keywords are used as given, with
     * the case flag set to false, so they match only when already written in the lower-case,
     * space-separated form normalizeKey produces.
     */
    public static boolean containsAnyKeyword(String str, List<String> list) {
        String normalizeKey = normalizeKey(str);
        if (normalizeKey.length() == 0) {
            return false;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (StringUtils.contains(normalizeKey, (String) it.next(), false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty normalized keyword returns false here, because every string contains the empty
     * string.
     */
    public static boolean containsNormalized(String str, String str2) {
        String normalizedText = normalizeKey(str);
        String normalizedKeyword = normalizeKey(str2);
        if (normalizedKeyword.length() == 0) {
            return false;
        }
        return StringUtils.contains(normalizedText, normalizedKeyword, false);
    }

    /**
     * Example: "Novelas Turcas" normalizes to "novelas turcas", which contains "novela", so this
     * returns true. Null or blank input is false.
     */
    public static boolean isNovela(String str) {
        return (str == null || StringUtils.isBlank(str)) ? false : StringUtils.contains(normalizeKey(str), "novela", false);
    }

    public static String cleanTitle(String str) {
        if (str == null || StringUtils.isBlank(str)) {
            return "";
        }
        str = StringUtils.removePrefix(StringUtils.trim(str).toString(), "\ufeff");
        String withoutInvisible = ChannelFilter.invisibleCharsPattern.replace(str, "");
        String stripLeadingDecorations = ChannelFilter.stripLeadingDecorations(withoutInvisible);
        // If stripping the markers left nothing, trimming works on the text before stripping.
        String trimmed = ChannelFilter.trimNonAlphanumeric(stripLeadingDecorations.length() != 0 ? stripLeadingDecorations : withoutInvisible);
        return trimmed.length() == 0 ? StringUtils.trim(stripLeadingDecorations).toString() : trimmed;
    }

    /**
     * Walks by code point, so characters outside the BMP are never split. Example: "--Ação!!"
     * starts at "A", ends after "o" and returns "Ação". A string without any letter or digit
     * returns "".
     */
    public static String trimNonAlphanumeric(String str) {
        if (str.length() == 0) {
            return "";
        }
        // first letter or digit, -1 when there is none
        int start = 0;
        while (true) {
            if (start >= str.length()) {
                start = -1;
                break;
            }
            int codePointAt = str.codePointAt(start);
            if (Character.isLetterOrDigit(codePointAt)) {
                break;
            }
            start += Character.charCount(codePointAt);
        }
        if (start < 0) {
            return "";
        }
        int length = str.length();
        int i2 = str.length();
        // Scans backwards from the end. Because a letter or digit exists (start is not -1), this
        // loop always finds one.
        while (i2 > 0) {
            int codePointBefore = str.codePointBefore(i2);
            int charCount = Character.charCount(codePointBefore);
            i2 -= charCount;
            if (Character.isLetterOrDigit(codePointBefore)) {
                length = i2 + charCount;
                break;
            }
        }
        // Guard for the empty range; with start found this is normally true.
        if (length > start) {
            return str.substring(start, length);
        }
        return "";
    }

    /**
     * The outer loop runs over the keywords, so keyword order is the priority. Example: with
     * keywords ["anime", "desenho"] and categories "Desenhos", "Animes", the result is "Animes".
     * Returns null when no keyword matches any category name.
     */
    public static Category findFirstMatchingCategory(List<Category> categoryList, Iterable<String> iterable) {
        Iterator keywords = iterable.iterator();
        while (keywords.hasNext()) {
            String str = (String) keywords.next();
            Iterator it = categoryList.iterator();
            Object next = null;
            while (it.hasNext()) {
                Object candidate = it.next();
                if (ChannelFilter.containsNormalized(((Category) candidate).getCategoryName(), str)) {
                    next = candidate;
                    break;
                }
            }
            if (next != null) {
                return (Category) next;
            }
        }
        return null;
    }

    /**
     * Substring tests in order from best to worst, so the first hit wins. "FHD" must be tested
     * before "HD" because it contains it. Example: "Canal FHD" ranks 3, and "Canal HD" ranks 2.
     * Null or untagged names rank 0.
     */
    public static int qualityRank(String str) {
        if (str != null) {
            String upperCase = str.toUpperCase(Locale.ROOT);
            if (StringUtils.contains(upperCase, "4K", false)) {
                return 4;
            }
            if (StringUtils.contains(upperCase, "FHD", false) || StringUtils.contains(upperCase, "1080P", false)) {
                return 3;
            }
            if (StringUtils.contains(upperCase, "HD", false) || StringUtils.contains(upperCase, "720P", false)) {
                return 2;
            }
            if (StringUtils.contains(upperCase, "SD", false) || StringUtils.contains(upperCase, "480P", false)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Groups streams by normalizeChannelName in first-seen order, so the output follows the order
     * of each name's first stream. Singletons pass through unchanged. For larger groups, the
     * primary stream object itself is changed, because its alternative list is set here.
     */
    public static ArrayList<LiveStream> mergeLiveStreamsByName(ArrayList<LiveStream> arrayList) {
        LinkedHashMap hashMap = new LinkedHashMap();
        Iterator it = ((Iterable) arrayList).iterator();
        while (it.hasNext()) {
            Object next = it.next();
            String normalizeChannelName = ChannelFilter.normalizeChannelName(((LiveStream) next).getName());
            Object list = hashMap.get(normalizeChannelName);
            if (list == null) {
                list = new ArrayList();
                hashMap.put(normalizeChannelName, list);
            }
            ((List) list).add(next);
        }
        ArrayList result = new ArrayList();
        Iterator iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object value = entry.getValue();
            if (((List) value).size() == 1) {
                result.add(((List) value).get(0));
            } else {
                // the first stream after sorting becomes the main one, the rest its alternatives
                List mainSorted = ListUtils.sortedWith((Iterable) value, new IntSorter(5));
                LiveStream primary = (LiveStream) mainSorted.get(0);
                primary.setAlternativeStreams(ListUtils.toList((Iterable) mainSorted.subList(1, mainSorted.size())));
                result.add(primary);
            }
        }
        return result;
    }

    /**
     * A copy ordered by quality tag, best first (stable, so equal ranks keep their order). The TV
     * list groups same-named streams afterwards and keeps the first of each group, which is then
     * the best quality one.
     */
    public static ArrayList sortChannels(List channels) {
        ArrayList sorted = new ArrayList(channels);
        // b is compared before a, giving descending rank: "X 4K" (4) sorts ahead of "X HD" (2).
        Collections.sort(sorted, (a, b) -> Integer.compare(qualityRank(((LiveStream) b).getName()), qualityRank(((LiveStream) a).getName())));
        return sorted;
    }

    /**
     * Null is never adult; otherwise the name is tested against the lazily built adult keyword
     * list.
     */
    public static boolean isAdult(String str) {
        return str != null && ChannelFilter.containsAnyKeyword(str, (List) ChannelFilter.adultKeywordKeys.getValue());
    }

    /**
     * The first check looks for the five raw words in the channel name and passes true for the
     * case flag, where the other contains calls here pass false. After that, the stream's category
     * id is looked up among the categories whose names isAdult accepts. A list changed in place
     * keeps its cached set, so new category data must come in as a new list instance.
     */
    public static boolean isAdultContent(String channelName, String categoryId, List<Category> categories) {
        if (channelName == null) {
            return false;
        }
        // Same words as adultKeywords, but tested on the raw name without normalization.
        Iterable adultWords = (Iterable) ArrayUtils.listOf(new String[]{"Adulto", "Adultos", "XXX", "Onlyfans", "Erotico"});
        Iterator it = adultWords.iterator();
        while (it.hasNext()) {
            if (StringUtils.contains(channelName, (String) it.next(), true)) {
                return true;
            }
        }
        if (categoryId == null) {
            return false;
        }
        // the matching category ids are cached per category list instance
        Set set = ChannelFilter.adultCategoryIds;
        // The identity hash, not equals, is the cache key, so cost is a single scan per list
        // instance.
        int hashCode = System.identityHashCode(categories);
        if (set == null || ChannelFilter.adultCategoryListId != hashCode) {
            ArrayList finalDestination = new ArrayList();
            Iterator it2 = ((Iterable) categories).iterator();
            while (it2.hasNext()) {
                Object element = it2.next();
                if (ChannelFilter.isAdult(((Category) element).getCategoryName())) {
                    finalDestination.add(element);
                }
            }
            ArrayList set2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(finalDestination));
            it2 = finalDestination.iterator();
            while (it2.hasNext()) {
                set2.add(((Category) it2.next()).getCategoryId());
            }
            // The ids are not trimmed here, so categoryId must match the stored id exactly.
            set = ListUtils.toSet(set2);
            // The set is published before the id; readers check both before trusting the cache.
            ChannelFilter.adultCategoryIds = set;
            ChannelFilter.adultCategoryListId = hashCode;
        }
        return set.contains(categoryId);
    }

    /**
     * Three tests in order: the trimmed category id is in categoryIds, then the category name
     * holds a kids-title keyword, then the stream name does. A blank or missing id skips the first
     * test rather than matching.
     */
    public static boolean isKidsSeries(SeriesStream stream, Set<String> categoryIds) {
        String categoryId = stream.getCategoryId();
        String str = null;
        if (categoryId != null) {
            categoryId = StringUtils.trim(categoryId).toString();
            if (categoryId != null && categoryId.length() > 0) {
                str = categoryId;
            }
        }
        if (str != null && categoryIds.contains(str)) {
            return true;
        }
        String categoryName = stream.getCategoryName();
        if (categoryName != null && !StringUtils.isBlank(categoryName) && ChannelFilter.containsAnyKeyword(categoryName, (List) ChannelFilter.kidsTitleKeywordKeys.getValue())) {
            return true;
        }
        String name = stream.getName();
        return name != null && !StringUtils.isBlank(name) && ChannelFilter.containsAnyKeyword(name, (List) ChannelFilter.kidsTitleKeywordKeys.getValue());
    }

    /**
     * str2 must be non-null, since it is lowercased without a check. Titles with a word from the
     * excluded list pass this first stage only if they also name animation. Example: "Natal em
     * Família" with category "Filmes" returns false, while "Natal Desenho" continues to the
     * category and title tests.
     */
    public static boolean isAnimationTitle(String str, String str2) {
        if (str == null) {
            return false;
        }
        String lowerCase = str.toLowerCase(Locale.getDefault());
        String lowerCase2 = str2.toLowerCase(Locale.getDefault());

        Iterable excludedWords = (Iterable) ArrayUtils.listOf(new String[]{"jesus", "deus", "b\u00edblia", "biblia", "bel\u00e9m",
                "belem", "natal", "christmas", "paparazzi", "indom\u00e1veis", "indomaveis", "passos",
                "faria jesus", "drama", "gospel"});
        Iterator it = excludedWords.iterator();
        while (it.hasNext()) {
            if (StringUtils.contains(lowerCase, (String) it.next(), false)) {
                // such titles only pass when they are also marked as animation
                Iterable animationWords = (Iterable) ArrayUtils.listOf(new String[]{"anima\u00e7\u00e3o", "animacao", "desenho",
                        "cartoon", "desenho animado"});
                Iterator it2 = animationWords.iterator();
                boolean animated = false;
                while (it2.hasNext()) {
                    if (StringUtils.contains(lowerCase, (String) it2.next(), false)) {
                        animated = true;
                        break;
                    }
                }
                if (!animated) {
                    return false;
                }
                // Only the first excluded word found is checked; once the title names animation,
                // the remaining excluded words are not examined.
                break;
            }
        }
        // A category name that mentions animation or anime makes any title that got this far
        // count, whatever its wording.
        Iterable categoryWords = (Iterable) ArrayUtils.listOf(new String[]{"desenho", "desenhos", "anima", "cartoon", "disney",
                "pixar", "crunchyroll", "anime", "animes"});
        Iterator it2 = categoryWords.iterator();
        while (it2.hasNext()) {
            if (StringUtils.contains(lowerCase2, (String) it2.next(), false)) {
                return true;
            }
        }
        // Uses the raw lower-case kids-title list against the lowercased title, not the normalized
        // keys.
        Iterator it3 = ((Iterable) ChannelFilter.kidsTitleKeywords).iterator();
        while (it3.hasNext()) {
            if (StringUtils.contains(lowerCase, (String) it3.next(), false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests against the kids-category keyword list, which includes the family words added in the
     * static block.
     */
    public static boolean isKidsName(String str) {
        return str != null && ChannelFilter.containsAnyKeyword(str, (List) ChannelFilter.kidsCategoryKeywordKeys.getValue());
    }

    /**
     * Example: ">> Kids-TV!" loses the leading markers, is trimmed to "Kids-TV", lowercased to
     * "kids-tv" and becomes "kids tv" once punctuation turns into spaces. Input without letters or
     * digits ends as "". Null and blank return "" without touching the cache.
     */
    public static String normalizeKey(String str) {
        if (str != null && !StringUtils.isBlank(str)) {
            ConcurrentHashMap cache = ChannelFilter.normalizedKeyCache;
            Object obj1 = cache.get(str);
            if (obj1 == null) {
                String withoutBom = StringUtils.removePrefix(StringUtils.trim(str).toString(), "\ufeff");
                String withoutInvisible = ChannelFilter.invisibleCharsPattern.replace(withoutBom, "");
                String stripLeadingDecorations = ChannelFilter.stripLeadingDecorations(withoutInvisible);
                String trimmed = ChannelFilter.trimNonAlphanumeric(stripLeadingDecorations.length() == 0 ? withoutInvisible : stripLeadingDecorations);
                // When trimming finds no letter or digit, the untrimmed text is used, so the
                // following steps reduce it to spaces and then to "".
                String base = trimmed.length() <= 0 ? (stripLeadingDecorations.length() != 0 ? stripLeadingDecorations : withoutInvisible) : trimmed;
                // Lowercasing uses the default locale, so keys can differ between device locales.
                String lowerCase = base.toLowerCase(Locale.getDefault());
                String obj6 = StringUtils.trim(ChannelFilter.nonAlphanumericPattern.replace(lowerCase, " ")).toString();
                String normalized = ChannelFilter.whitespacePattern.replace(obj6, " ");
                // putIfAbsent means that when two threads normalize the same string, both return
                // the value that was stored first.
                obj1 = cache.putIfAbsent(str, normalized);
                if (obj1 == null) {
                    obj1 = normalized;
                }
            }
            return (String) obj1;
        }
        return "";
    }

    /**
     * Returns "" when the stream's category id is not in the map or the category has no name, so
     * callers can lowercase the result safely.
     */
    public static final String getCategoryNameForStream(LinkedHashMap map, VodStream streamVod) {
        String categoryName;
        Category category = (Category) map.get(streamVod.getCategoryId());
        if (category != null && (categoryName = category.getCategoryName()) != null) {
            return categoryName;
        }
        return "";
    }

    /**
     * Falls through four tiers and returns the first that is not empty. First, non-adult streams
     * in kids categories, excluding adult ones, with animation-like titles. Second, any of those
     * kids streams. Third, streams outside adult categories and not adult by content, with
     * animation-like titles. Last, every such stream with a category outside the adult categories. Each tier keeps the first
     * stream per stream id and is shuffled, so order differs between calls. The result is empty
     * only when the last tier is empty too.
     */
    public static List selectFeaturedStreams(List<VodStream> streamList, List<Category> categoryList) {
        // Map sized for the category count with a floor of 16. If two categories share an id, the
        // later one wins.
        int capacity = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault((Iterable) categoryList));
        LinkedHashMap categoryById = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator it = ((Iterable) categoryList).iterator();
        while (it.hasNext()) {
            Object element = it.next();
            categoryById.put(((Category) element).getCategoryId(), element);
        }
        ArrayList seriesCategories = new ArrayList();
        Iterator it3 = ((Iterable) categoryList).iterator();
        while (it3.hasNext()) {
            Object element3 = it3.next();
            Category category2 = (Category) element3;
            // Tier one and tier two candidates: categories whose names look like kids categories,
            // unless the name is also adult.
            if (!ChannelFilter.isAdult(category2.getCategoryName()) && ChannelFilter.isKidsName(category2.getCategoryName())) {
                seriesCategories.add(element3);
            }
        }
        ArrayList seriesCatIds = new ArrayList(CollectionUtils.collectionSizeOrDefault(seriesCategories));
        Iterator it4 = seriesCategories.iterator();
        while (it4.hasNext()) {
            seriesCatIds.add(((Category) it4.next()).getCategoryId());
        }
        Set seriesSet = ListUtils.toSet(seriesCatIds);
        ArrayList seriesStreams = new ArrayList();
        Iterator it5 = streamList.iterator();
        while (it5.hasNext()) {
            Object list = it5.next();
            VodStream streamVod = (VodStream) list;
            // Streams without a category id are dropped. isAdultContent reuses its cached id set
            // here because categoryList is the same instance on every call.
            if (streamVod.getCategoryId() != null && seriesSet.contains(streamVod.getCategoryId()) && !ChannelFilter.isAdultContent(streamVod.getName(), streamVod.getCategoryId(), categoryList)) {
                seriesStreams.add(list);
            }
        }
        ArrayList listSeriesStreams = new ArrayList();
        Iterator it6 = seriesStreams.iterator();
        while (it6.hasNext()) {
            Object obj = it6.next();
            VodStream streamVod2 = (VodStream) obj;
            if (ChannelFilter.isAnimationTitle(streamVod2.getName(), ChannelFilter.getCategoryNameForStream(categoryById, streamVod2))) {
                listSeriesStreams.add(obj);
            }
        }
        if (!listSeriesStreams.isEmpty()) {
            // seen.add is false for a repeated stream id, so only the first stream with each id is
            // kept.
            HashSet seen = new HashSet();
            ArrayList uniqueStreams = new ArrayList();
            Iterator it7 = listSeriesStreams.iterator();
            while (it7.hasNext()) {
                Object t = it7.next();
                if (seen.add(((VodStream) t).getStreamId())) {
                    uniqueStreams.add(t);
                }
            }
            List shuffled = ListUtils.toMutableList(uniqueStreams);
            // Shuffled with the default random source, so repeated calls return different orders.
            Collections.shuffle(shuffled);
            return shuffled;
        }
        if (!seriesStreams.isEmpty()) {
            HashSet seen2 = new HashSet();
            ArrayList uniqueStreams2 = new ArrayList();
            Iterator it8 = seriesStreams.iterator();
            while (it8.hasNext()) {
                Object t2 = it8.next();
                if (seen2.add(((VodStream) t2).getStreamId())) {
                    uniqueStreams2.add(t2);
                }
            }
            List shuffled2 = ListUtils.toMutableList(uniqueStreams2);
            Collections.shuffle(shuffled2);
            return shuffled2;
        }
        ArrayList result4 = new ArrayList();
        Iterator it9 = streamList.iterator();
        while (it9.hasNext()) {
            Object obj2 = it9.next();
            VodStream streamVod3 = (VodStream) obj2;
            // Here the adult test is on the category name, while the last tier uses category ids.
            if (ChannelFilter.isAdult(ChannelFilter.getCategoryNameForStream(categoryById, streamVod3))) {
                continue;
            }
            // A null category id still reaches here; then isAdultContent only checks the name.
            if (ChannelFilter.isAdultContent(streamVod3.getName(), streamVod3.getCategoryId(), categoryList)) {
                continue;
            }
            if (ChannelFilter.isAnimationTitle(streamVod3.getName(), ChannelFilter.getCategoryNameForStream(categoryById, streamVod3))) {
                result4.add(obj2);
            }
        }
        if (!result4.isEmpty()) {
            HashSet seen3 = new HashSet();
            ArrayList uniqueStreams3 = new ArrayList();
            Iterator it10 = result4.iterator();
            while (it10.hasNext()) {
                Object t3 = it10.next();
                if (seen3.add(((VodStream) t3).getStreamId())) {
                    uniqueStreams3.add(t3);
                }
            }
            List shuffled3 = ListUtils.toMutableList(uniqueStreams3);
            Collections.shuffle(shuffled3);
            return shuffled3;
        }
        // Last tier: builds the adult category id set directly instead of through the
        // isAdultContent cache, and excludes streams without a category id.
        ArrayList adultCategories = new ArrayList();
        Iterator it11 = ((Iterable) categoryList).iterator();
        while (it11.hasNext()) {
            Object element5 = it11.next();
            if (ChannelFilter.isAdult(((Category) element5).getCategoryName())) {
                adultCategories.add(element5);
            }
        }
        ArrayList adultCatIds = new ArrayList(CollectionUtils.collectionSizeOrDefault(adultCategories));
        Iterator it12 = adultCategories.iterator();
        while (it12.hasNext()) {
            adultCatIds.add(((Category) it12.next()).getCategoryId());
        }
        Set adultCatIdSet = ListUtils.toSet(adultCatIds);
        ArrayList otherStreams = new ArrayList();
        Iterator it13 = streamList.iterator();
        while (it13.hasNext()) {
            Object list2 = it13.next();
            VodStream streamVod4 = (VodStream) list2;
            if (streamVod4.getCategoryId() != null && !adultCatIdSet.contains(streamVod4.getCategoryId()) && !ChannelFilter.isAdultContent(streamVod4.getName(), streamVod4.getCategoryId(), categoryList)) {
                otherStreams.add(list2);
            }
        }
        HashSet seen4 = new HashSet();
        ArrayList uniqueStreams4 = new ArrayList();
        Iterator it14 = otherStreams.iterator();
        while (it14.hasNext()) {
            Object t4 = it14.next();
            if (seen4.add(((VodStream) t4).getStreamId())) {
                uniqueStreams4.add(t4);
            }
        }
        List shuffled4 = ListUtils.toMutableList(uniqueStreams4);
        Collections.shuffle(shuffled4);
        return shuffled4;
    }

    /**
     * Each round removes one leading match and any leading whitespace. The loop ends when a round
     * changes nothing, the text is empty or 12 rounds have run, so it always stops. Example: "> >
     * Canal" becomes "Canal".
     */
    public static String stripLeadingDecorations(String str) {
        String current = StringUtils.trimStart(str).toString();
        int i = 0;
        // removes leading markers one match at a time, at most 12 rounds
        while (true) {
            int next = i + 1;
            if (i >= 12 || current.length() <= 0) {
                return current;
            }
            // The pattern field is used directly because replaceFirst is needed, not a replace of
            // every match.
            String updated = ChannelFilter.leadingDecorationPattern.pattern.matcher(current).replaceFirst("");
            updated = StringUtils.trimStart(updated).toString();
            if (Intrinsics.areEqual(updated, current)) {
                break;
            }
            current = updated;
            i = next;
        }
        return current;
    }

    /**
     * Grouping key for mergeLiveStreamsByName. Lowercasing with Locale.ROOT keeps the key the same
     * on every device locale.
     */
    public static String normalizeChannelName(String str) {
        String normalize = AdaptiveChannelGrouper.normalize(str);
        Locale locale = Locale.ROOT;
        return normalize.toLowerCase(locale);
    }

    static {
        CategoryPatterns compile = new CategoryPatterns("[^\\p{L}\\p{N}]+");
        nonAlphanumericPattern = compile;
        compile = new CategoryPatterns("[\\uFEFF\\u200B-\\u200D\\u2060]+");
        invisibleCharsPattern = compile;
        // A run of whitespace, '>' and other marker characters at the start of a string.
        compile = new CategoryPatterns("^([\\s>\u00e2\u20ac\u00ba\u00e2\u2013\u00b6\u00e2\u017e\u00a4\\uFF1E\\u25B6\\u25BA]|\\u00BB)+");
        leadingDecorationPattern = compile;
        compile = new CategoryPatterns("\\s+");
        whitespacePattern = compile;
        compile = new CategoryPatterns("[\\(\\)\\[\\]\\-\\\u00e2\u20ac\u201c\\|]");
        bracketPattern = compile;
        compile = new CategoryPatterns("\\s+");
        spacePattern = compile;
        // Each tag becomes a "(?i)\b<tag>\b" pattern, so "HD" matches "Canal HD" but not the HD
        // inside "FHD".
        Iterable tagsToRemove = (Iterable) ArrayUtils.listOf(new String[]{"4K", "FHD", "HD", "SD", "1080P", "720P", "480P", "H265", "H.265", "H264", "H.264"});
        ArrayList destination = new ArrayList(CollectionUtils.collectionSizeOrDefault(tagsToRemove));
        Iterator it = tagsToRemove.iterator();
        while (it.hasNext()) {
            String tag = (String) it.next();
            destination.add(new CategoryPatterns("(?i)\\b" + tag + "\\b"));
        }
        qualityTagPatterns = destination;
        adultKeywords = ArrayUtils.listOf(new String[]{"Adulto", "Adultos", "XXX", "Onlyfans", "Erotico"});
        kidsCategoryKeywords = ArrayUtils.listOf(new String[]{"INFANTIL", "INFANTIS", "KIDS", "KIDZ", "CHILDREN", "CHILD", "ANIMA\u00c7\u00c3O",
                "ANIMACAO", "ANIMATION", "DESENHO", "CARTOON", "CRIAN\u00c7A", "CRIANCA", "PEQUENOS", "BABY",
                "BEB\u00ca", "BEBE"});
        // The family words are added after the list is built, so they also count as kids-category
        // keywords.
        ListUtils.addAll((Collection) kidsCategoryKeywords, (Iterable) ArrayUtils.listOf(new String[]{"FAMILIA", "FAM\u00cdLIA", "FAMILY"}));
        // Lower-case title fragments, matched as raw substrings by isAnimationTitle. Short entries
        // such as "carro" or "urso" also match longer words that contain them.
        kidsTitleKeywords = ArrayUtils.listOf(new String[]{"desenho", "animacao", "anima\u00e7\u00e3o", "infantil", "kids", "crian\u00e7a",
                "crianca", "cartoon", "pixar", "snoopy", "patrulha", "turma", "bob esponja", "disney", "toy story",
                "shrek", "frozen", "minions", "moana", "mickey", "peppa", "barbie", "patrulha canina",
                "divertida mente", "divertidamente", "como treinar o seu dragao", "como treinar o seu drag\u00e3o",
                "kung fu panda", "madagascar", "trolls", "bob esponja", "detona ralph", "enrolados", "carro", "carros",
                "up - altas aventuras", "procurando nemo", "procurando dory", "monstros s.a", "monstros sa", "ben 10",
                "peppa pig", "miraculous", "ladybug", "masha", "urso", "pocoyo", "galinha pintadinha", "dora",
                "aventureira", "lego", "pica pau", "pica-pau", "tom e jerry", "tom & jerry", "looney tunes",
                "mickey mouse", "pateta", "donald", "pj masks", "super wings", "bob o construtor", "chaves animado",
                "jovens titas", "jovens tit\u00e3s", "teen titans", "simpsons", "spongebob", "scooby", "scooby-doo",
                "scooby doo", "pokemon", "pok\u00e9mon", "avatar", "ben10", "gumball", "hora de aventura",
                "apenas um show", "steven universo", "gravity falls", "phineas", "ferb", "cinderella", "branca de neve",
                "bela adormecida", "aladdin", "rei leao", "rei le\u00e3o", "tarzan", "pocahontas", "hercules", "mulan",
                "bela e a fera", "pequena sereia", "bambi", "dumbo", "pinocchio", "pinoquio", "pin\u00f3quio",
                "peter pan", "alice no pais", "101 dalmatas", "aristogatas", "irm\u00e3o urso", "bolinha",
                "moranguinho", "barney", "teletubbies", "pocoyo", "minion", "hot wheels", "ben dez", "avatar",
                "kung fu", "kungfu", "naruto", "dragon ball", "one piece"});
        adultKeywordKeys = LazyKt.lazy(new KeywordListProvider(0));
        kidsCategoryKeywordKeys = LazyKt.lazy(new KeywordListProvider(1));
        kidsTitleKeywordKeys = LazyKt.lazy(new KeywordListProvider(2));
        normalizedKeyCache = new ConcurrentHashMap();
        animeCategoryNames = ArrayUtils.listOf(new String[]{"> ANIMES", "> ANIMES,", "> ANIME", "> Animes", "> Anime", "ANIMES", "ANIME", "Animes", "Anime", "Crunchyroll"});
        genreKeywords = ArrayUtils.listOf(new String[]{"drama", "suspense", "a\u00e7\u00e3o", "acao", "action", "aventura", "adventure", "fic\u00e7\u00e3o", "ficcao", "novela", "serie", "series", "s\u00e9rie", "temporada"});
    }
}
