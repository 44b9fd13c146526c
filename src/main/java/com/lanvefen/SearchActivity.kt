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
import app.core.ContentLoadLambda
import app.core.ContentType
import app.core.CoroutineBuilder
import app.core.JobHandle
import app.core.JobUtils
import app.core.KeyboardKeyClickListener
import app.core.KeyboardKeyListener
import app.core.LifecycleScopes
import app.core.SearchCoroutine
import app.core.SearchKeyListener
import app.core.SearchTextWatcher
import com.lanvefen.mobile.R

class SearchActivity : BaseActivity() {

    lateinit var keyboardGrid: GridLayout
    lateinit var etSearch: EditText
    lateinit var rvResults: RecyclerView
    lateinit var tvTotalResults: TextView
    var backgroundJob: JobHandle? = null
    val results = ArrayList<SearchItem>()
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
         * Large and extra-large screen layouts get five columns; smaller screens get three.
         */
        val spanCount = if (isTablet) 5 else 3

        rvResults.layoutManager = GridLayoutManager(spanCount)
        rvResults.setHasFixedSize(true)

        // Load background
        val bgImageView = findViewById<android.widget.ImageView>(R.id.main_bg)
        val bgUrl = AppSession.backgroundUrl
        if (!bgUrl.isNullOrEmpty() && bgImageView != null) {
            // Skipped when no background URL is set or the layout has no main_bg view.
            com.bumptech.glide.a.c(this).c(this).q(bgUrl).d().M(bgImageView)
        }

        // Load content
        backgroundJob?.let { JobUtils.cancel(it) }
        /**
         * Any earlier load is cancelled first, so two content loads never run together.
         */
        backgroundJob = CoroutineBuilder.launch(LifecycleScopes.of(this), null, ContentLoadLambda(this, null, 17), 3)

        // Setup keyboard
        val nums = ArrayUtils.asList(arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "-", "/", ":", ";", "(", ")", "$", "&", "@", ".", ",", "?", "!", "'", "\"", "+"))
        val letters = ArrayUtils.asList(arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"))
        /**
         * Both key lists hold 26 entries, and each button gets its child index, so the button
         * order in the layout matters to these listeners.
         */
        for (i in 0 until keyboardGrid.childCount) {
            val btn = keyboardGrid.getChildAt(i)
            btn.setOnClickListener(KeyboardKeyClickListener(btn, this, nums, letters, i))
            btn.setOnKeyListener(KeyboardKeyListener(i, this))

        }

        // Setup search logic
        etSearch.setOnKeyListener(SearchKeyListener(0, this))
        /**
         * The same listener type serves the search field and the feedback button, told apart by
         * the first argument.
         */
        findViewById<android.view.View>(R.id.btn_feedback).setOnKeyListener(SearchKeyListener(1, this))
        etSearch.addTextChangedListener(SearchTextWatcher(this, 1))

        // Setup Refresh Button
        findViewById<android.view.View>(R.id.btn_refresh).setOnClickListener(ActionClickListener(this, 13))

    }


    /**
     * Both jobs are cancelled before the base teardown, so neither keeps running after the screen
     * is gone.
     */
    override fun onDestroy() {
        backgroundJob?.let { JobUtils.cancel(it) }
        searchJob?.let { JobUtils.cancel(it) }
        super.onDestroy()
    }

    fun performSearch(query: String?) {
        // A new query cancels the pending search, so an older search never keeps running beside
        // the new one.
        searchJob?.let { JobUtils.cancel(it) }
        searchJob = CoroutineBuilder.launch(LifecycleScopes.of(this), null, SearchCoroutine(query, this, null), 3)
    }



    companion object {
        const val DEFAULT_VALUE = 0
    }


}
