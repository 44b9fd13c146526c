/*
 * Computes the catalog lists that a MainActivity shows from the streams and categories in
 * AppSession, one coroutine body per job. The step field selects the job: steps 0 to 5 filter,
 * sort or shuffle AppSession data, write the results into fields of the MainActivity target and
 * then set one of its loaded flags, while any other step calls the target as a BinaryFunction.
 * apply makes a new loader through create with the same step and target and runs its invokeSuspend
 * at once with the unit value. No case suspends; each finishes its work and returns the unit
 * value. addSeriesIfAbsent is the helper step 5 uses to add one best series per category.
 */
package app.core;

import androidx.media3.common.Player;
import com.lanvefen.Category;
import com.lanvefen.MainActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class CatalogLoader extends SuspendLambda implements BinaryFunction {
    /**
     * Selects the case in apply, create and invokeSuspend; create keeps the values 0 to 5 and
     * turns any other value into 6.
     */
    public final int step;
    /**
     * Cast to MainActivity in steps 0 to 5 and to BinaryFunction in every other step, so it must
     * have the type the chosen step expects or the cast fails.
     */
    public final Object target;

    public CatalogLoader(Object target, Continuation continuation, int step) {
        // Arity 2 matches the scope and completion arguments that apply receives.
        super(2, continuation);
        this.step = step;
        this.target = target;
    }

    /**
     * Picks the best series of the given category and adds it to {@code picks}
     * unless a series with the same id is already there.
     */
    public static final void addSeriesIfAbsent(List<SeriesStream> seriesList, ArrayList<SeriesStream> picks, Category category) {
        String trimmedId;
        Object existing;
        // A null category adds nothing, so callers can pass the result of a lookup that found no
        // category without checking it.
        if (category == null) {
            return;
        }
        // The category is reduced once to three keys, the trimmed id, the normalized name key and
        // the cleaned title, which each series is then compared against.
        String categoryKey = StringUtils.trim(category.getCategoryId()).toString();
        CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
        String normalizeKey = ChannelFilter.normalizeKey(category.getCategoryName());
        String cleanTitle = ChannelFilter.cleanTitle(category.getCategoryName());
        ArrayList matches = new ArrayList();
        for (Object item : seriesList) {
            SeriesStream seriesStream = (SeriesStream) item;
            String categoryId = seriesStream.getCategoryId();
            if (categoryId != null) {
                trimmedId = StringUtils.trim(categoryId).toString();
            } else {
                trimmedId = null;
            }
            // A series matches when its trimmed category id equals the category's; otherwise it
            // needs a non-blank category name whose normalized key equals the category's, or which
            // contains the cleaned title. For a category with id " 12 ", a series with id "12"
            // matches at once, while one with id "7" or a null id is tested by its category name.
            if (trimmedId == null || !trimmedId.equals(categoryKey)) {
                String categoryName = seriesStream.getCategoryName();
                if (categoryName == null || StringUtils.isBlank(categoryName)) {
                    continue;
                } else {
                    CategoryPatterns categoryPatterns2 = ChannelFilter.nonAlphanumericPattern;
                    String categoryName2 = seriesStream.getCategoryName();
                    if (!ChannelFilter.normalizeKey(categoryName2).equals(normalizeKey)) {
                        String categoryName3 = seriesStream.getCategoryName();
                        if (!ChannelFilter.containsNormalized(categoryName3, cleanTitle)) {
                            continue;
                        }
                    }
                }
            }
            matches.add(item);
        }
        // Only the first element after sorting with IntSorter(21) is used, so that comparator
        // alone decides which match wins; with no matches nothing is added.
        SeriesStream bestMatch = (SeriesStream) ListUtils.firstOrNull(ListUtils.sortedWith(matches, new IntSorter(21)));
        if (bestMatch == null) {
            return;
        }
        // An empty list takes the pick without a scan.
        if (picks.isEmpty()) {
            picks.add(bestMatch);
            return;
        }
        // Looks for a pick with the same series id; existing stays null only when the scan ends
        // without one. With picks holding ids 5 and 9 and a best match of 9, the list is left
        // unchanged.
        Iterator iterator = picks.iterator();
        while (true) {
            if (iterator.hasNext()) {
                existing = iterator.next();
                if (((SeriesStream) existing).getSeriesId() == bestMatch.getSeriesId()) {
                    break;
                }
            } else {
                existing = null;
                break;
            }
        }
        if (existing == null) {
            picks.add(bestMatch);
        }
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        // Every case does the same thing: create builds a fresh loader with this step and target,
        // its invokeSuspend runs to completion with the unit value, and the unit value is
        // returned.
        switch (this.step) {
            case 0: {
                CatalogLoader loader = (CatalogLoader) create((CoroutineScope) scope, (Continuation) completion);
                RenewHelper unit = RenewHelper.UNIT;
                loader.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CatalogLoader loader = (CatalogLoader) create((CoroutineScope) scope, (Continuation) completion);
                RenewHelper unit = RenewHelper.UNIT;
                loader.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                CatalogLoader loader = (CatalogLoader) create((CoroutineScope) scope, (Continuation) completion);
                RenewHelper unit = RenewHelper.UNIT;
                loader.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                CatalogLoader loader = (CatalogLoader) create((CoroutineScope) scope, (Continuation) completion);
                RenewHelper unit = RenewHelper.UNIT;
                loader.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                CatalogLoader loader = (CatalogLoader) create((CoroutineScope) scope, (Continuation) completion);
                RenewHelper unit = RenewHelper.UNIT;
                loader.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                CatalogLoader loader = (CatalogLoader) create((CoroutineScope) scope, (Continuation) completion);
                RenewHelper unit = RenewHelper.UNIT;
                loader.invokeSuspend(unit);
                return unit;
            }
            default: {
                CatalogLoader loader = (CatalogLoader) create((CoroutineScope) scope, (Continuation) completion);
                RenewHelper unit = RenewHelper.UNIT;
                loader.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Steps 0 to 5 keep their number and a MainActivity target; any other value becomes step 6
        // with a BinaryFunction target.
        switch (this.step) {
            case 0:
                return new CatalogLoader((MainActivity) this.target, continuation, 0);
            case 1:
                return new CatalogLoader((MainActivity) this.target, continuation, 1);
            case 2:
                return new CatalogLoader((MainActivity) this.target, continuation, 2);
            case 3:
                return new CatalogLoader((MainActivity) this.target, continuation, 3);
            case 4:
                return new CatalogLoader((MainActivity) this.target, continuation, 4);
            case 5:
                return new CatalogLoader((MainActivity) this.target, continuation, 5);
            default:
                return new CatalogLoader((BinaryFunction) this.target, continuation, 6);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.step) {
            case 0: {
                RenewHelper unit = RenewHelper.UNIT;
                // throwOnFailure rethrows when the result passed in is a failure; apply passes the
                // unit value, so work goes on.
                ResultKt.throwOnFailure(result);
                List<SeriesStream> seriesList = MainActivity.filterSeriesForBanner((MainActivity) this.target);
                // With no series from filterSeriesForBanner nothing is assigned and kidsLoaded
                // keeps its earlier value.
                if (!seriesList.isEmpty()) {
                    List<Category> seriesCategories = AppSession.seriesCategories;
                    CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
                    // Ids of the series categories counted as kids, checked below against each
                    // series' trimmed category id.
                    Set<String> kidsCategoryIds = ChannelFilter.kidsCategoryIds(seriesCategories);
                    ArrayList<SeriesStream> byCategory = new ArrayList<>();
                    ArrayList<SeriesStream> byName = new ArrayList<>();
                    ArrayList<SeriesStream> others = new ArrayList<>();
                    for (SeriesStream seriesStream : seriesList) {
                        String categoryId = seriesStream.getCategoryId();
                        String trimmedId;
                        if (categoryId != null) {
                            trimmedId = StringUtils.trim(categoryId).toString();
                        } else {
                            trimmedId = null;
                        }
                        // Null ids, category names and names become empty strings so the contains
                        // checks never see null; an empty id is kept out of the kids lookup by the
                        // length test.
                        if (trimmedId == null) {
                            trimmedId = "";
                        }
                        String categoryName = seriesStream.getCategoryName();
                        if (categoryName == null) {
                            categoryName = "";
                        }
                        String name = seriesStream.getName();
                        if (name == null) {
                            name = "";
                        }
                        // Three buckets: byCategory when the id is a kids category or the category
                        // name contains "anime" or "crunchy"; otherwise byName when the series
                        // name contains one of the anime or crunchy words; otherwise others. A
                        // series named "Naruto Animes" whose category is neither kids nor anime
                        // lands in byName.
                        if ((trimmedId.length() <= 0 || !kidsCategoryIds.contains(trimmedId)) && !StringUtils.contains(categoryName, "anime", true) && !StringUtils.contains(categoryName, "crunchy", true)) {
                            if (!StringUtils.contains(name, "anime", true) && !StringUtils.contains(name, "animes", true) && !StringUtils.contains(name, "crunchyroll", true) && !StringUtils.contains(name, "crunchy", true)) {
                                others.add(seriesStream);
                            } else {
                                byName.add(seriesStream);
                            }
                        } else {
                            byCategory.add(seriesStream);
                        }
                    }
                    // Each bucket is sorted with its own comparator, and a bucket of zero or one
                    // series is left as it is.
                    if (byCategory.size() > 1) {
                        CollectionsKt.sortWith(byCategory, new IntSorter(16));
                    }
                    if (byName.size() > 1) {
                        CollectionsKt.sortWith(byName, new IntSorter(17));
                    }
                    if (others.size() > 1) {
                        CollectionsKt.sortWith(others, new IntSorter(18));
                    }
                    // Buckets are joined as byCategory, byName, others, and a repeated series id
                    // keeps only its first position, so uniqueAll follows that bucket order.
                    List combined = ListUtils.concat(ListUtils.concat(byCategory, byName), others);
                    HashSet<Integer> seenIds = new HashSet<>();
                    ArrayList uniqueAll = new ArrayList();
                    for (Object item : combined) {
                        int seriesId = ((SeriesStream) item).getSeriesId();
                        if (seenIds.add(new Integer(seriesId))) {
                            uniqueAll.add(item);
                        }
                    }
                    MainActivity mainActivity = (MainActivity) this.target;
                    // buildTopSeries receives the full filtered series list along with the ordered
                    // unique list.
                    mainActivity.animeStreams = MainActivity.buildTopSeries(mainActivity, uniqueAll, seriesList);
                    // The featured list draws only from the kids and anime buckets, deduplicated
                    // by series id the same way.
                    List combinedAnime = ListUtils.concat(byCategory, byName);
                    HashSet<Integer> seenAnimeIds = new HashSet<>();
                    ArrayList uniqueAnime = new ArrayList();
                    for (Object item : combinedAnime) {
                        int seriesId = ((SeriesStream) item).getSeriesId();
                        if (seenAnimeIds.add(new Integer(seriesId))) {
                            uniqueAnime.add(item);
                        }
                    }
                    // seriesList is not empty here and every series lands in a bucket, so
                    // uniqueAll holds at least one series and the featured list is never empty.
                    ArrayList featuredSource = !uniqueAnime.isEmpty() ? uniqueAnime : uniqueAll;
                    MainActivity mainActivity2 = (MainActivity) this.target;
                    List shuffled = ListUtils.toMutableList(featuredSource);
                    // The order of animeFeatured differs from run to run because of the shuffle.
                    Collections.shuffle(shuffled);
                    mainActivity2.animeFeatured = shuffled;
                    ((MainActivity) this.target).kidsLoaded = true;
                }
                return unit;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                List<Category> vodCategories = AppSession.vodCategories;
                // Steps 1, 2 and 4 each rebuild this set of adult category ids in the same way
                // from AppSession.vodCategories.
                ArrayList<Category> adultCategories = new ArrayList<>();
                for (Category category : vodCategories) {
                    Player appLog = MainActivity.player;
                    // Categories are flagged as adult by their name alone. Only their ids are used
                    // afterwards.
                    if (ChannelFilter.isAdult(category.getCategoryName())) {
                        adultCategories.add(category);
                    }
                }
                ArrayList<String> adultCategoryIds = new ArrayList<>(CollectionUtils.initialCapacity(adultCategories));
                for (Category category : adultCategories) {
                    adultCategoryIds.add(category.getCategoryId());
                }
                // Held as a set for the per-stream lookups below.
                Set adultIdSet = ListUtils.toSet(adultCategoryIds);
                MainActivity mainActivity = (MainActivity) this.target;
                List<VodStream> vodStreams = AppSession.vodStreams;
                ArrayList<VodStream> candidates = new ArrayList<>();
                for (VodStream vodStream : vodStreams) {
                    // A stream with a null category id is never excluded by the adult check. It is
                    // kept unless it counts as adult content.
                    if (vodStream.getCategoryId() != null && adultIdSet.contains(vodStream.getCategoryId())) {
                        continue;
                    }
                    CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
                    // A second check on the stream name and category id drops adult streams that
                    // the category id set does not catch.
                    if (!ChannelFilter.isAdultContent(vodStream.getName(), vodStream.getCategoryId(), vodCategories)) {
                        candidates.add(vodStream);
                    }
                }
                List shuffled = ListUtils.toMutableList(candidates);
                Collections.shuffle(shuffled);
                // Three random candidates are stored, so the featured movies differ between runs;
                // exploreLoaded is set even when no candidate remains.
                mainActivity.featuredMovies = ListUtils.take(shuffled, 3);
                ((MainActivity) this.target).exploreLoaded = true;
                return RenewHelper.UNIT;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                List<Category> vodCategories = AppSession.vodCategories;
                ArrayList<Category> adultCategories = new ArrayList<>();
                for (Category category : vodCategories) {
                    Player appLog = MainActivity.player;
                    if (ChannelFilter.isAdult(category.getCategoryName())) {
                        adultCategories.add(category);
                    }
                }
                ArrayList<String> adultCategoryIds = new ArrayList<>(CollectionUtils.initialCapacity(adultCategories));
                for (Category category : adultCategories) {
                    adultCategoryIds.add(category.getCategoryId());
                }
                Set adultIdSet = ListUtils.toSet(adultCategoryIds);
                MainActivity mainActivity = (MainActivity) this.target;
                List<VodStream> vodStreams = AppSession.vodStreams;
                ArrayList<VodStream> candidates = new ArrayList<>();
                for (VodStream vodStream : vodStreams) {
                    // Unlike steps 1 and 4, only the category id set filters streams here;
                    // isAdultContent is not called.
                    if (!ListUtils.contains(adultIdSet, vodStream.getCategoryId())) {
                        candidates.add(vodStream);
                    }
                }
                // The first 40 candidates after sorting with IntSorter(19).
                mainActivity.highlightsStreams = ListUtils.take((Iterable) ListUtils.sortedWith(candidates, new IntSorter(19)), 40);
                ((MainActivity) this.target).highlightsLoaded = true;
                return RenewHelper.UNIT;
            }
            case 3: {
                ResultKt.throwOnFailure(result);
                MainActivity mainActivity = (MainActivity) this.target;
                CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
                // The selection is left to ChannelFilter.selectFeaturedStreams over all VOD
                // streams and categories; this step only stores the result in kidsStreams and sets
                // animeLoaded.
                mainActivity.kidsStreams = ChannelFilter.selectFeaturedStreams(AppSession.vodStreams, AppSession.vodCategories);
                ((MainActivity) this.target).animeLoaded = true;
                return RenewHelper.UNIT;
            }
            case 4: {
                ResultKt.throwOnFailure(result);
                List<Category> vodCategories = AppSession.vodCategories;
                ArrayList<Category> adultCategories = new ArrayList<>();
                for (Category category : vodCategories) {
                    Player appLog = MainActivity.player;
                    if (ChannelFilter.isAdult(category.getCategoryName())) {
                        adultCategories.add(category);
                    }
                }
                ArrayList<String> adultCategoryIds = new ArrayList<>(CollectionUtils.initialCapacity(adultCategories));
                for (Category category : adultCategories) {
                    adultCategoryIds.add(category.getCategoryId());
                }
                Set adultIdSet = ListUtils.toSet(adultCategoryIds);
                // First category whose name mentions the release year
                Category releaseCategory = null;
                for (Category category : vodCategories) {
                    CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
                    // The search stops at the first category in list order that matches.
                    if (ChannelFilter.containsNormalized(category.getCategoryName(), "2026")) {
                        releaseCategory = category;
                        break;
                    }
                }
                List<VodStream> vodStreams = AppSession.vodStreams;
                ArrayList<VodStream> candidates = new ArrayList<>();
                // Candidates must pass both adult checks, the category id set and isAdultContent.
                for (VodStream vodStream : vodStreams) {
                    String categoryId = vodStream.getCategoryId();
                    if (!ListUtils.contains(adultIdSet, categoryId)) {
                        CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
                        if (!ChannelFilter.isAdultContent(vodStream.getName(), categoryId, vodCategories)) {
                            candidates.add(vodStream);
                        }
                    }
                }
                ArrayList<VodStream> releaseStreams;
                // Without a release category, the banner uses every candidate that is not adult
                // instead of an empty list.
                if (releaseCategory != null) {
                    releaseStreams = new ArrayList<>();
                    for (VodStream vodStream : candidates) {
                        // A candidate is kept when its category id equals the release category's
                        // id as compared by areEqual.
                        if (StringUtils2.areEqual(vodStream.getCategoryId(), releaseCategory.getCategoryId())) {
                            releaseStreams.add(vodStream);
                        }
                    }
                } else {
                    releaseStreams = candidates;
                }
                MainActivity mainActivity = (MainActivity) this.target;
                List shuffled = ListUtils.toMutableList(releaseStreams);
                Collections.shuffle(shuffled);
                // The banner source is a shuffled list of the release streams, or of every
                // candidate when no release category was found.
                mainActivity.movieBannerSource = shuffled;
                ArrayList<VodStream> releaseTitled = new ArrayList<>();
                for (VodStream vodStream : candidates) {
                    // A candidate qualifies when its name contains the year, written with or
                    // without parentheses.
                    if (!StringUtils.contains(vodStream.getName(), "(2026)", true) && !StringUtils.contains(vodStream.getName(), "2026", true)) {
                        continue;
                    }
                    releaseTitled.add(vodStream);
                }
                Collection firstTwo = (Collection) ListUtils.take(releaseTitled, 2);
                // Up to two candidates with the year in the name, in candidate order; with none,
                // the first two candidates sorted by IntSorter(20) are used instead. getOrNull
                // leaves cinema1Stream or cinema2Stream null when fewer than two are found.
                List cinemaStreams = (List) (firstTwo.isEmpty() ? ListUtils.take((Iterable) ListUtils.sortedWith(candidates, new IntSorter(20)), 2)
                        : firstTwo);
                ((MainActivity) this.target).cinema1Stream = (VodStream) ListUtils.getOrNull(cinemaStreams, 0);
                ((MainActivity) this.target).cinema2Stream = (VodStream) ListUtils.getOrNull(cinemaStreams, 1);
                ((MainActivity) this.target).moviesLoaded = true;
                return RenewHelper.UNIT;
            }
            case 5: {
                RenewHelper unit = RenewHelper.UNIT;
                ResultKt.throwOnFailure(result);
                List<SeriesStream> seriesList = MainActivity.filterSeriesForBanner((MainActivity) this.target);
                // With no series nothing is assigned, including novelasList and globoplayList, and
                // seriesLoaded keeps its earlier value.
                if (!seriesList.isEmpty()) {
                    List<Category> seriesCategories = AppSession.seriesCategories;
                    CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
                    // The first series category matching any of these names supplies the first top
                    // pick; it may be null, which addSeriesIfAbsent ignores.
                    Category streamingCategory = ChannelFilter.findFirstMatchingCategory(seriesCategories, ArrayUtils.listOf("Netflix", "Disney", "Prime", "HBO", "Apple", "Star", "Paramount", "Max", "Discovery", "Series", "Séries", "Série"));
                    ArrayList<Category> novelaCategories = new ArrayList<>();
                    for (Category category : seriesCategories) {
                        CategoryPatterns categoryPatterns2 = ChannelFilter.nonAlphanumericPattern;
                        if (ChannelFilter.isNovela(category.getCategoryName())) {
                            novelaCategories.add(category);
                        }
                    }
                    // Novela category ids are trimmed and empty ones dropped, so a blank id never
                    // matches a series.
                    ArrayList<String> trimmedIds = new ArrayList<>(CollectionUtils.initialCapacity(novelaCategories));
                    for (Category category : novelaCategories) {
                        trimmedIds.add(StringUtils.trim(category.getCategoryId()).toString());
                    }
                    ArrayList<String> nonEmptyIds = new ArrayList<>();
                    for (String id : trimmedIds) {
                        if (id.length() > 0) {
                            nonEmptyIds.add(id);
                        }
                    }
                    Set novelaIdSet = ListUtils.toSet(nonEmptyIds);
                    CategoryPatterns categoryPatterns3 = ChannelFilter.nonAlphanumericPattern;
                    // Found by the same lookup as the first category; null leaves globoplayList
                    // empty and adds no third pick.
                    Category globoCategory = ChannelFilter.findFirstMatchingCategory(seriesCategories, ArrayUtils.listOf("Globo", "Globoplay", "Brasil", "Nacional"));
                    ArrayList<SeriesStream> novelas = new ArrayList<>();
                    for (SeriesStream seriesStream : seriesList) {
                        String categoryId = seriesStream.getCategoryId();
                        String trimmedId;
                        if (categoryId != null) {
                            trimmedId = StringUtils.trim(categoryId).toString();
                        } else {
                            trimmedId = null;
                        }
                        // A series counts as a novela when its trimmed category id is a novela id,
                        // or when its category name or its own name passes isNovela.
                        if (trimmedId == null || !novelaIdSet.contains(trimmedId)) {
                            CategoryPatterns categoryPatterns4 = ChannelFilter.nonAlphanumericPattern;
                            if (!ChannelFilter.isNovela(seriesStream.getCategoryName()) && !ChannelFilter.isNovela(seriesStream.getName())) {
                                continue;
                            }
                        }
                        novelas.add(seriesStream);
                    }
                    List globoplay;
                    if (globoCategory != null) {
                        String globoKey = StringUtils.trim(globoCategory.getCategoryId()).toString();
                        CategoryPatterns categoryPatterns5 = ChannelFilter.nonAlphanumericPattern;
                        String normalizeKey = ChannelFilter.normalizeKey(globoCategory.getCategoryName());
                        String cleanTitle = ChannelFilter.cleanTitle(globoCategory.getCategoryName());
                        ArrayList<SeriesStream> globoMatches = new ArrayList<>();
                        globoplay = globoMatches;
                        // Same matching rule as addSeriesIfAbsent, but every match is kept in
                        // seriesList order, without sorting.
                        for (SeriesStream seriesStream : seriesList) {
                            String categoryId = seriesStream.getCategoryId();
                            String trimmedId;
                            if (categoryId != null) {
                                trimmedId = StringUtils.trim(categoryId).toString();
                            } else {
                                trimmedId = null;
                            }
                            if (trimmedId == null || !trimmedId.equals(globoKey)) {
                                String categoryName = seriesStream.getCategoryName();
                                if (categoryName == null || StringUtils.isBlank(categoryName)) {
                                    continue;
                                }
                                CategoryPatterns categoryPatterns6 = ChannelFilter.nonAlphanumericPattern;
                                String categoryName2 = seriesStream.getCategoryName();
                                if (!ChannelFilter.normalizeKey(categoryName2).equals(normalizeKey)) {
                                    String categoryName3 = seriesStream.getCategoryName();
                                    if (!ChannelFilter.containsNormalized(categoryName3, cleanTitle)) {
                                        continue;
                                    }
                                }
                            }
                            globoMatches.add(seriesStream);
                        }
                    } else {
                        globoplay = EmptyList.INSTANCE;
                    }
                    MainActivity mainActivity = (MainActivity) this.target;
                    mainActivity.novelasList = novelas;
                    mainActivity.globoplayList = globoplay;
                    // Up to three picks in this order: the best series of streamingCategory, the
                    // best novela by IntSorter(22), and the best series of globoCategory, each
                    // skipped when its series id is already picked.
                    ArrayList<SeriesStream> topPicks = new ArrayList<>();
                    addSeriesIfAbsent(seriesList, topPicks, streamingCategory);
                    SeriesStream topNovela = (SeriesStream) ListUtils.firstOrNull(ListUtils.sortedWith(novelas, new IntSorter(22)));
                    if (topNovela != null) {
                        boolean alreadyPicked = false;
                        for (SeriesStream picked : topPicks) {
                            if (picked.getSeriesId() == topNovela.getSeriesId()) {
                                alreadyPicked = true;
                                break;
                            }
                        }
                        if (!alreadyPicked) {
                            topPicks.add(topNovela);
                        }
                    }
                    addSeriesIfAbsent(seriesList, topPicks, globoCategory);
                    List topSeries = MainActivity.buildTopSeries((MainActivity) this.target, topPicks, seriesList);
                    // The banner source, both fallbacks and seriesLoaded are set only when
                    // buildTopSeries returns series; novelasList and globoplayList are assigned
                    // either way.
                    if (!topSeries.isEmpty()) {
                        MainActivity mainActivity2 = (MainActivity) this.target;
                        // Below, novelasFallback takes element 3 and globoplayFallback element 4
                        // of topSeries, each null when the list is shorter.
                        List shuffled = ListUtils.toMutableList(seriesList);
                        Collections.shuffle(shuffled);
                        mainActivity2.seriesBannerSource = shuffled;
                        ((MainActivity) this.target).novelasFallback = (SeriesStream) ListUtils.getOrNull(topSeries, 3);
                        ((MainActivity) this.target).globoplayFallback = (SeriesStream) ListUtils.getOrNull(topSeries, 4);
                        ((MainActivity) this.target).seriesLoaded = true;
                    }
                }
                return unit;
            }
            default: {
                // Any other step forwards to the target BinaryFunction with 6 for both arguments
                // and returns the unit value.
                ResultKt.throwOnFailure(result);
                ((BinaryFunction) this.target).apply(new Integer(6), new Integer(6));
                return RenewHelper.UNIT;
            }
        }
    }
}
