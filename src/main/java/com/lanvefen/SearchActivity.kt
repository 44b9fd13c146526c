/*
 * Runs a search screen where the query comes from the text field or from an on-screen key grid,
 * and results show in a grid list. onCreate binds the views, loads the background image, starts
 * the content load, and hands this activity to listener classes identified by an index. Content
 * loads and searches run in lifecycleScope, tracked by backgroundJob and searchJob. Each new load
 * or search cancels the previous job of its kind, and onDestroy cancels both.
 */
package com.lanvefen

import android.os.Bundle
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ActionClickListener
import app.core.AppSession
import app.core.ArrayUtils
import app.core.BaseActivity
import app.core.performInitialSearch
import app.core.ContentType
import app.core.CoroutineBuilder
import kotlinx.coroutines.Job as JobHandle
import kotlinx.coroutines.launch
import app.core.KeyboardKeyClickListener
import app.core.KeyboardKeyListener
import androidx.lifecycle.lifecycleScope
import app.core.SearchCoroutine
import app.core.SearchKeyListener
import app.core.SearchTextWatcher
import com.lanvefen.mobile.R

class SearchActivity : BaseActivity() {

    /**
     * The view fields are lateinit and assigned in onCreate after setContentView, so reading them
     * earlier throws.
     */
    lateinit var keyboardGrid: GridLayout
    lateinit var etSearch: EditText
    lateinit var rvResults: RecyclerView
    lateinit var tvTotalResults: TextView
    /**
     * Handle of the running performInitialSearch load; it is replaced by reloadContent and
     * cancelled in onDestroy.
     */
    var backgroundJob: JobHandle? = null
    val results = ArrayList<SearchItem>()
    /**
     * Handle of the latest SearchCoroutine; it is cancelled before each new search starts.
     */
    var searchJob: JobHandle? = null

    // Search item data class
    data class SearchItem(
        val id: Int,
        val name: String,
        val icon: String?,
        val type: ContentType,
        val container: String? = null,
        val categoryId: String? = null
    )

    var selectedItems = ArrayList<SearchItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // Initialize views
        etSearch = findViewById(R.id.et_search)
        rvResults = findViewById(R.id.rv_search_results)
        tvTotalResults = findViewById(R.id.tv_total_results)
        keyboardGrid = findViewById(R.id.keyboard_grid)

        // Setup RecyclerView with Grid Layout Manager
        val isTablet = (resources.configuration.screenLayout and android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE
        /**
         * The screen-size bits are compared with LARGE, so large and xlarge screens get 5 columns;
         * a SIZE_NORMAL phone gets 3.
         */
        val spanCount = if (isTablet) 5 else 3

        rvResults.layoutManager = GridLayoutManager(this, spanCount)
        rvResults.setHasFixedSize(true)

        // Load background
        val bgImageView = findViewById<android.widget.ImageView>(R.id.main_bg)
        val bgUrl = AppSession.backgroundUrl
        /**
         * Skips loading when no URL is set or the layout has no main_bg view, since findViewById
         * then returns null.
         */
        if (!bgUrl.isNullOrEmpty() && bgImageView != null) {
            com.bumptech.glide.Glide.with(this).load(bgUrl).centerCrop().into(bgImageView)
        }

        // Load content
        backgroundJob?.let { it.cancel() }
        /**
         * Launched in lifecycleScope, so the job also ends when the activity's lifecycle is
         * destroyed.
         */
        backgroundJob = lifecycleScope.launch { performInitialSearch(this@SearchActivity) }

        // Setup keyboard
        val nums = ArrayUtils.asList(arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "-", "/", ":", ";", "(", ")", "$", "&", "@", ".", ",", "?", "!", "'", "\"", "+"))
        val letters = ArrayUtils.asList(arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"))
        /**
         * Each key gets its child position i, so reordering the grid's children changes the index
         * a key reports to its listeners.
         */
        for (i in 0 until keyboardGrid.childCount) {
            val btn = keyboardGrid.getChildAt(i)
            btn.setOnClickListener(KeyboardKeyClickListener(btn, this, nums, letters, i))
            btn.setOnKeyListener(KeyboardKeyListener(i, this))

        }

        // Setup search logic
        etSearch.setOnKeyListener(SearchKeyListener(0, this))
        /**
         * The feedback button and the text field share SearchKeyListener and differ only by the
         * integer passed.
         */
        findViewById<android.view.View>(R.id.btn_feedback).setOnKeyListener(SearchKeyListener(1, this))
        etSearch.addTextChangedListener(SearchTextWatcher(this, 1))

        // Setup Refresh Button
        findViewById<android.view.View>(R.id.btn_refresh).setOnClickListener(ActionClickListener(this, 13))

    }


    /**
     * Both jobs are cancelled explicitly before super.onDestroy, so neither handle keeps running
     * work past this point.
     */
    override fun onDestroy() {
        backgroundJob?.let { it.cancel() }
        searchJob?.let { it.cancel() }
        super.onDestroy()
    }

    /**
     * A null query is turned into an empty string, and the prior search is cancelled first so a
     * superseded query's coroutine is not left running alongside the new one.
     */
    fun performSearch(query: String?) {
        searchJob?.let { it.cancel() }
        searchJob = lifecycleScope.launch(block = SearchCoroutine(query ?: "", this))
    }



    /** Refresh button: reloads the searchable content, replacing any load still running. */
    fun reloadContent() {
        backgroundJob?.cancel()
        backgroundJob = lifecycleScope.launch { performInitialSearch(this@SearchActivity) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


}
