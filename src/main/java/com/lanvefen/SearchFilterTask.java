/*
 * Runs as a Kotlin coroutine body that filters the activity's results by a case-insensitive match
 * on each item's name against the text held in minScore. apply builds a fresh copy through create
 * with the given continuation and runs invokeSuspend on it at once with the unit value.
 * invokeSuspend returns a new list holding the matching items in their original order.
 */
package com.lanvefen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.BinaryFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import app.core.RenewHelper;
import app.core.StringUtils;

/**
 * Filtra o conteúdo da busca pelo nome, sem diferenciar maiúsculas.
 */
public final class SearchFilterTask extends SuspendLambda implements BinaryFunction {
    public final String minScore;
    public final SearchActivity activity;

    public SearchFilterTask(String str, SearchActivity searchActivity, Continuation continuation) {
        super(2, continuation);
        this.minScore = str;
        this.activity = searchActivity;
    }

    @Override
    public final Object apply(Object scope, Object continuation) {
        return ((SearchFilterTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(RenewHelper.UNIT);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SearchFilterTask(this.minScore, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any filtering starts.
        ResultKt.throwOnFailure(result);
        // Both the query and each name are lowercased with Locale.ROOT, so the match does not
        // depend on the device locale; "Lost" and "LOST" compare equal.
        String query = this.minScore.toLowerCase(Locale.ROOT);
        List allItems = this.activity.getResults();
        ArrayList matches = new ArrayList();
        for (Object element : allItems) {
            SearchActivity.SearchItem item = (SearchActivity.SearchItem) element;
            String name = item.getName().toLowerCase(Locale.ROOT);
            if (StringUtils.contains(name, query, false)) {
                matches.add(element);
            }
        }
        return matches;
    }
}
