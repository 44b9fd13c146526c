/*
 * Coroutine body that builds the SearchActivity.SearchItem list for a search screen from the movie
 * and series data held in AppSession. apply creates a fresh instance from the captured type and
 * adult flag and runs invokeSuspend. invokeSuspend first collects adult category ids from all
 * movie and series categories, then picks entries by type: "kids", "anime", "series", "movies", or
 * both kinds for any other value. Unless adult content is allowed, a candidate is dropped when
 * isAdultContent matches it, and kids and anime series are de-duplicated by series id.
 */
package com.lanvefen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.core.AppSession;
import app.core.BinaryFunction;
import app.core.ChannelFilter;
import app.core.ArrayUtils;
import app.core.CollectionUtils;
import kotlin.coroutines.Continuation;
import app.core.ContentType;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import app.core.ListUtils;
import app.core.RenewHelper;
import app.core.StringUtils;
import app.core.StringUtils2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SearchItemsBuilder extends SuspendLambda implements BinaryFunction {
    /**
     * When true, the adult check is skipped and every candidate of the chosen type is kept.
     */
    public final boolean $adultAllowed;
    /**
     * Selects the branch in invokeSuspend; values other than "kids", "anime", "series" and
     * "movies" include both movies and series.
     */
    public final String $type;

    public SearchItemsBuilder(String type, boolean adultAllowed, Continuation completion) {
        // Arity 2 matches apply, which receives the coroutine scope and the continuation.
        super(2, completion);
        $type = type;
        $adultAllowed = adultAllowed;
    }

    // True when the title contains one of the keywords or the category id is in the given set
    public static final boolean isAdultContent(List keywords, Set adultCategoryIds, String title, String categoryId) {
        // The keyword match is tried first; an empty collection skips the loop, so only the
        // category id decides. For example, title "XXX Night" with keyword "XXX" returns true
        // whatever the category.
        Iterable iterable = (Iterable) keywords;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                if (StringUtils.contains(title, (String) iterator.next(), true)) {
                    return true;
                }
            }
        }
        // A null category id never matches, so such titles are flagged only by keyword.
        return categoryId != null && adultCategoryIds.contains(categoryId);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any list is built.
        ResultKt.throwOnFailure(obj);
        // Adult ids come from both movie and series categories, so one set covers every candidate
        // checked later.
        List allCategories = ListUtils.plus((Collection) AppSession.movieCategories, (Iterable) AppSession.seriesCategories);
        Collection res = new ArrayList();
        for (Object element : allCategories) {
            Category category = (Category) element;
            if (ChannelFilter.isAdult(category.getCategoryName())) {
                res.add(element);
            }
        }
        // Sized to the number of adult categories; these ids are kept as given, while the kids ids
        // below are trimmed.
        ArrayList categoryIds = new ArrayList(CollectionUtils.collectionSize(res));
        for (Object item : res) {
            Category category = (Category) item;
            categoryIds.add(category.getCategoryId());
        }
        // The set collapses duplicate ids and serves the membership test in isAdultContent.
        Set adultCategoryIds = ListUtils.toSet((List) categoryIds);
        // Fixed title keywords, checked in addition to the adult category ids.
        List adultKeywords = ArrayUtils.asList(new String[]{"Adulto", "Adultos", "XXX", "Onlyfans", "Erotico"});
        Collection results = new ArrayList();
        if (StringUtils2.areEqual($type, "kids")) {
            // Kids movies are whatever ChannelFilter.selectFeaturedStreams returns from all movies
            // and categories, not a keyword or category scan.
            for (VodStream vod : (List<VodStream>) ChannelFilter.selectFeaturedStreams(AppSession.movieStreams, AppSession.movieCategories)) {
                String str = vod.getName();
                // A null name is replaced before the adult check, so isAdultContent never gets a
                // null title.
                if (str == null) {
                    str = "Unknown Movie";
                }
                String title = str;
                if ($adultAllowed || !SearchItemsBuilder.isAdultContent(adultKeywords, adultCategoryIds, title, vod.getCategoryId())) {
                    SearchActivity.SearchItem item = new SearchActivity.SearchItem(vod.getStreamId(), title, vod.getStreamIcon(), ContentType.VOD, vod.getContainerExtension(), vod.getCategoryId());
                    results.add(item);
                }
            }
            Collection res2 = new ArrayList();
            for (Object element : (Iterable) AppSession.seriesCategories) {
                Category category2 = (Category) element;
                // Only series categories that pass isKidsName and fail isAdult supply kids
                // ids.
                if (ChannelFilter.isKidsName(category2.getCategoryName()) && !ChannelFilter.isAdult(category2.getCategoryName())) {
                    res2.add(element);
                }
            }
            ArrayList kidsIds = new ArrayList(CollectionUtils.collectionSize(res2));
            for (Object item : res2) {
                Category category3 = (Category) item;
                // Ids are trimmed so they compare equal to the trimmed stream category ids below.
                kidsIds.add(StringUtils.trim(category3.getCategoryId()).toString());
            }
            Set seriesKidsCategoryIds = ListUtils.toSet((List) kidsIds);
            List seriesKidsKeywords = ArrayUtils.asList(new String[]{"kids", "infantil", "desenho", "cartoon", "crian\u00e7a", "crianca", "baby", "beb\u00ea", "bebe", "peppa", "patrulha", "mickey", "chaves"});
            Collection res3 = new ArrayList();
            for (Object element : (Iterable) AppSession.tvSeries) {
                SeriesStream stream = (SeriesStream) element;
                String categoryId = stream.getCategoryId();
                // Null or empty category ids become "", which fails the length test below and so
                // never matches the id set.
                String normalizedCategory = StringUtils.trim(categoryId == null || categoryId.length() == 0 ? "" : categoryId).toString();
                String str2 = stream.getCategoryName();
                String categoryName = str2 == null || str2.length() == 0 ? "" : str2;
                String str3 = stream.getName();
                String name = str3 == null || str3.length() == 0 ? "" : str3;
                boolean matches;
                // Three tests run in order: kids category id, kids category name, then a keyword
                // in the series name, and the first that passes decides. For example, a series
                // named "super baby" in an unrelated category matches through the "baby" keyword.
                if (normalizedCategory.length() > 0 && seriesKidsCategoryIds.contains(normalizedCategory)) {
                    matches = true;
                } else if (ChannelFilter.isKidsName(categoryName)) {
                    matches = true;
                } else {
                    Iterable keywords = seriesKidsKeywords;
                    if ((keywords instanceof Collection) && ((Collection) keywords).isEmpty()) {
                        matches = false;
                    } else {
                        Iterator keywordIterator = keywords.iterator();
                        while (true) {
                            if (!keywordIterator.hasNext()) {
                                matches = false;
                                break;
                            }
                            String keyword = (String) keywordIterator.next();
                            if (StringUtils.contains(name, keyword, true)) {
                                matches = true;
                                break;
                            }
                        }
                    }
                }
                if (matches) {
                    res3.add(element);
                }
            }
            // HashSet.add returns false for an id already seen, so only the first series with each
            // id is kept, in the original order; ids 7, 9, 7 yield 7, 9.
            HashSet seenIds = new HashSet();
            Collection distinctSeries = new ArrayList();
            for (Object element : res3) {
                SeriesStream seriesStream = (SeriesStream) element;
                int seriesId = seriesStream.getSeriesId();
                if (seenIds.add(Integer.valueOf(seriesId))) {
                    distinctSeries.add(element);
                }
            }
            for (Object element : distinctSeries) {
                SeriesStream series = (SeriesStream) element;
                String str4 = series.getName();
                if (str4 == null) {
                    str4 = "Unknown Series";
                }
                String title2 = str4;
                // Kids series still face the adult check, so a series that matched by name or
                // keyword but sits in an adult category is dropped unless adult content is
                // allowed.
                if ($adultAllowed || !SearchItemsBuilder.isAdultContent(adultKeywords, adultCategoryIds, title2, series.getCategoryId())) {
                    // Series have no container extension, so null fills that slot.
                    SearchActivity.SearchItem item = new SearchActivity.SearchItem(series.getSeriesId(), title2, series.getCover(), ContentType.SERIES, null, series.getCategoryId());
                    results.add(item);
                }
            }
        } else if (StringUtils2.areEqual($type, "anime")) {
            // Anime uses the kids category ids from ChannelFilter and falls back to isKidsSeries
            // for series whose trimmed id is empty or not in that set.
            Set categoryIdSet = ChannelFilter.kidsCategoryIds(AppSession.seriesCategories);
            Collection res4 = new ArrayList();
            for (Object element : (Iterable) AppSession.tvSeries) {
                SeriesStream stream = (SeriesStream) element;
                String categoryId2 = stream.getCategoryId();
                String normalizedCategory2 = StringUtils.trim(categoryId2 == null || categoryId2.length() == 0 ? "" : categoryId2).toString();
                boolean matches;
                if (normalizedCategory2.length() > 0 && categoryIdSet.contains(normalizedCategory2)) {
                    matches = true;
                } else {
                    matches = ChannelFilter.isKidsSeries(stream, categoryIdSet);
                }
                if (matches) {
                    res4.add(element);
                }
            }
            // Same first-wins de-duplication by series id as in the kids branch.
            HashSet seenIds2 = new HashSet();
            Collection distinctSeries2 = new ArrayList();
            for (Object element : res4) {
                SeriesStream seriesStream2 = (SeriesStream) element;
                int seriesId2 = seriesStream2.getSeriesId();
                if (seenIds2.add(Integer.valueOf(seriesId2))) {
                    distinctSeries2.add(element);
                }
            }
            for (Object element : distinctSeries2) {
                SeriesStream series2 = (SeriesStream) element;
                String str5 = series2.getName();
                if (str5 == null) {
                    str5 = "Unknown Series";
                }
                String title3 = str5;
                if ($adultAllowed || !SearchItemsBuilder.isAdultContent(adultKeywords, adultCategoryIds, title3, series2.getCategoryId())) {
                    SearchActivity.SearchItem item = new SearchActivity.SearchItem(series2.getSeriesId(), title3, series2.getCover(), ContentType.SERIES, null, series2.getCategoryId());
                    results.add(item);
                }
            }
        } else {
            // Movies are skipped only for "series", and series only for "movies". Any other type,
            // such as "all", gets every movie followed by every series, and these lists are not
            // de-duplicated.
            if (!StringUtils2.areEqual($type, "series")) {
                for (VodStream vod2 : (List<VodStream>) AppSession.movieStreams) {
                    String str6 = vod2.getName();
                    if (str6 == null) {
                        str6 = "Unknown Movie";
                    }
                    String title4 = str6;
                    if ($adultAllowed || !SearchItemsBuilder.isAdultContent(adultKeywords, adultCategoryIds, title4, vod2.getCategoryId())) {
                        SearchActivity.SearchItem item = new SearchActivity.SearchItem(vod2.getStreamId(), title4, vod2.getStreamIcon(), ContentType.VOD, vod2.getContainerExtension(), vod2.getCategoryId());
                        results.add(item);
                    }
                }
            }
            if (!StringUtils2.areEqual($type, "movies")) {
                for (SeriesStream series3 : (List<SeriesStream>) AppSession.tvSeries) {
                    String str7 = series3.getName();
                    if (str7 == null) {
                        str7 = "Unknown Series";
                    }
                    String title5 = str7;
                    if ($adultAllowed || !SearchItemsBuilder.isAdultContent(adultKeywords, adultCategoryIds, title5, series3.getCategoryId())) {
                        SearchActivity.SearchItem item = new SearchActivity.SearchItem(series3.getSeriesId(), title5, series3.getCover(), ContentType.SERIES, null, series3.getCategoryId());
                        results.add(item);
                    }
                }
            }
        }
        // Returned as the coroutine result, with entries in the order added: movies before series.
        return results;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each call makes a new instance with the same type and flag, so separate runs share
        // nothing beyond AppSession.
        return new SearchItemsBuilder($type, $adultAllowed, completion);
    }

    @Override
    public final Object apply(Object p1, Object p2) {
        // Runs the body at once, passing Unit as the resume value so that throwOnFailure lets it
        // through.
        return ((SearchItemsBuilder) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(RenewHelper.UNIT);
    }
}
