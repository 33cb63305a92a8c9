/*
 * Runs an EPUB reader screen. onCreateView inflates the layout and wires the action bar.
 * onViewCreated registers the settings observers and engine listeners, then loadBook fetches a
 * reader token and stored preferences before loadPublication streams the book into the engine
 * through a StreamedResourceProvider. After a load, onPublicationLoaded attaches renderers,
 * restores the stored position from a JSON string and starts a navigation-data fetch. Position
 * changes update the contents label, the bookmark icon and the stored position record. Bookmark
 * toggles and position saves share one mutex around a read-modify-write of the per-mediaId state,
 * while settings changes in the activity-scoped view model reapply reader options and write user
 * preferences back.
 */
package com.dalnevia.presentation.telnetro

import android.content.res.Configuration
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.auth0.android.jwt.JWT
import com.dalnevia.domain.model.BookmarkPosition
import com.dalnevia.domain.model.ConsumerSettings
import com.dalnevia.domain.model.Font
import com.dalnevia.domain.model.Languages
import com.dalnevia.domain.model.Platform
import com.dalnevia.domain.model.ReaderTheme
import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.model.UserPreferences
import com.dalnevia.domain.usecase.GetReaderToken
import com.dalnevia.domain.usecase.GetUserDeaState
import com.dalnevia.domain.usecase.GetUserPreferences
import com.dalnevia.domain.usecase.SetUserDeaState
import com.dalnevia.domain.usecase.SetUserPreferences
import com.dalnevia.domain.util.Result
import com.dalnevia.presentation.R
import com.dalnevia.presentation.telnetro.TelnetroReaderSettingsViewModel.Companion.DEFAULT_FONT_SIZE
import com.dalnevia.presentation.telnetro.TelnetroReaderSettingsViewModel.Companion.DEFAULT_LINE_HEIGHT
import com.dalnevia.presentation.telnetro.dataaccess.Preferences
import com.dalnevia.presentation.telnetro.dataaccess.StreamedResourceProvider
import com.dalnevia.presentation.telnetro.dataaccess.TokenProvider
import com.dalnevia.presentation.telnetro.model.BookmarkItem
import com.dalnevia.presentation.telnetro.model.NavigationItem
import com.dalnevia.presentation.telnetro.fetchPublicationNavigationData as fetchNavigationData
import com.dalnevia.presentation.databinding.FragmentTelnetroReaderBinding
import com.dalnevia.presentation.di.DaggerPresentationComponent
import com.dalnevia.presentation.theme.BooksTheme
import com.telnetro.core.base.Length
import com.telnetro.core.base.LengthUnit
import com.telnetro.core.base.RectMargins
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.base.MediaType
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.core.publication.base.ContentDocumentLayout
import com.telnetro.readingsystem.base.EpubResourceProviderLoadConfig
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.NavigationIntentEngineEventData
import com.telnetro.readingsystem.base.PageProgressionTimelineOptions
import com.telnetro.readingsystem.base.PointerTypeOptions
import com.telnetro.readingsystem.base.PublicationStyleFontDefaults
import com.telnetro.readingsystem.base.PublicationStyleFontFace
import com.telnetro.readingsystem.base.PublicationStyleFontSelector
import com.telnetro.readingsystem.base.PublicationStyleFontSet
import com.telnetro.readingsystem.base.PublicationStyleOptions
import com.telnetro.readingsystem.base.PublicationStylePalette
import com.telnetro.readingsystem.base.ReaderDocumentEventState
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.ReaderViewGestureOptions
import com.telnetro.readingsystem.base.ReaderViewOptions
import com.telnetro.readingsystem.base.ReaderViewOptionsDefaultStartPageSpreadSlot
import com.telnetro.readingsystem.base.ReaderViewPageProgressionDirection
import com.telnetro.readingsystem.base.ReaderViewPanZoomGestureOptions
import com.telnetro.readingsystem.base.ReaderViewSwipeNavigationGestureOptions
import com.telnetro.readingsystem.base.ReaderViewTransformManagerOptions
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubReflowOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubReflowPluginOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubRemoteResourceOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubRemoteResourcePolicyType
import com.telnetro.readingsystem.formatadapter.epub.MediaShrinkReflowPluginOptions
import com.telnetro.readingsystem.listener.OnMouseEventListener
import com.telnetro.readingsystem.listener.OnNavigationIntentEventListener
import com.telnetro.readingsystem.listener.OnReadingPositionChangedListener
import com.telnetro.readingsystem.listener.OnRenderingStateChangedListener
import com.telnetro.readingsystem.renderer.FlipBookRendererOptions
import com.telnetro.readingsystem.renderer.StackRendererOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.lang.reflect.Type
import java.math.BigInteger
import java.security.MessageDigest
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Reader screen that loads an EPUB into the Telnetro view through a streamed resource provider. It
 * keeps the reading position and bookmarks per mediaId and applies the settings held in the
 * activity-scoped view model.
 */
class TelnetroReaderFragment : Fragment(), CoroutineScope,
    TelnetroReaderActivity.OnDayNightStateChanged {
    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that may run after the view
     * is gone go through _binding?. rather than binding.
     */
    internal var _binding: FragmentTelnetroReaderBinding? = null
    /**
     * Shared with the other screens of the activity. Its LiveData fields hold the theme, font and
     * scale values that setupReaderOptions and setUserPreferences read, and each change is
     * observed in onViewCreated.
     */
    private val viewModel: TelnetroReaderSettingsViewModel by activityViewModels()
    /**
     * Set in onViewCreated from the engine. cleanUp uses it, and onDestroyView calls cleanUp, so
     * it must be set before the view is destroyed.
     */
    internal lateinit var readerView: ReaderView
    /**
     * Parent job of coroutineContext. onDestroy cancels it, and with it any coroutine started
     * through this fragment as a CoroutineScope.
     */
    private val job = Job()
    /**
     * Book id from the arguments. loadBook does nothing while it is null, and it forms part of the
     * streaming URL built in loadPublication.
     */
    private var deaId: String? = null
    /**
     * Default locator URL of the loaded publication. Every SimpleLocatorData built here pairs it
     * with one selector, and navigateTo returns early while it is null.
     */
    private var publicationLocatorUrl: String? = null
    /**
     * Set in onPublicationLoaded and cleared by cleanUp. setupReaderOptions rebuilds renderers
     * only while it is non-null.
     */
    private var publication: ReaderPublication? = null
    private lateinit var tokenProvider: TokenProvider
    /**
     * Raw JWT from the arguments. Its subject gives the first userId, and it is passed to
     * StreamedResourceProvider.
     */
    private var accessToken: String? = null
    private lateinit var readingSystemEngine: ReadingSystemEngine

    /**
     * Key used by getUserDeaState to read the stored state. It is also stored as the second field
     * when a new state record is created.
     */
    private var mediaId: String? = null
    /**
     * Contents entry shown in the bottom bar label. Its title becomes the bookmark title, and it
     * is passed to the contents screen.
     */
    internal var selectedContent: NavigationItem? = null
    /**
     * Holds only top-level entries, each at BASE_ITEM_LEVEL. Position changes derive progress from
     * the index of the current entry here.
     */
    internal var tableOfContents: Array<NavigationItem> = arrayOf()

    /**
     * Progress and size: read from the saved position, computed on each position change and saved.
     */
    internal var progress: Int = 0
    internal var totalSize: Int = 0
    /**
     * All three items are hidden when the menu is created and by resetControlsVisibility.
     * fetchPublicationNavigationData makes them visible again.
     */
    internal var bookmarksMenuItem: MenuItem? = null
    internal var bookmarkMenuItem: MenuItem? = null
    internal var settingsMenuItem: MenuItem? = null
    /**
     * First locator selector of the last reported reading position. Bookmarks are stored and
     * matched under this string.
     */
    internal var latestVisibleRange: String? = null

    @Inject
    lateinit var getUserDeaState: GetUserDeaState
    @Inject
    lateinit var setUserDeaState: SetUserDeaState
    @Inject
    lateinit var setUserPreferences: SetUserPreferences
    @Inject
    lateinit var getUserPreferences: GetUserPreferences

    @Inject
    lateinit var readerTokenUseCase: GetReaderToken
    /**
     * Reader token from GetReaderToken. It is saved across recreation so onViewCreated can skip
     * the token fetch.
     */
    private var readerToken: String? = null
    /**
     * Subject of the access token, or the token stored by TokenProvider when loadBook finds it
     * null. It is hashed with MD5 for the reading session and stored in new state records.
     */
    private var userId: String? = null
    // Bookmark changes and position saves each read the stored state and write it back whole, so
    // they take turns and neither overwrites what the other just wrote.
    private val userDeaStateLock = Mutex()
    /**
     * Renderers currently attached to readerView. They are kept so a theme change can remove
     * exactly these after adding their replacements.
     */
    private var stackRenderer: Renderer.Stack? = null
    private var flipBookRenderer: Renderer.FlipBook? = null

    /**
     * Compose state read by the composeView content. Setting it to true shows the dialog.
     */
    internal val showLogoutDialog = mutableStateOf(false)
    /**
     * Coroutines launched through this fragment as a scope run on the IO dispatcher under job. The
     * launches in this class go through lifecycleScope instead, which runs on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * Throws outside the view lifetime. In this class it is read only inside onCreateView, after
     * the inflate.
     */
    internal val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the token provider and injects the use cases before any view exists, so the
        // @Inject fields are ready when onViewCreated and loadBook use them.
        val preferences = Preferences(requireContext())
        tokenProvider = TokenProvider(preferences)
        initAppComponent()
    }
    private fun initAppComponent() {
        val appComponent = DaggerPresentationComponent.builder()
            .application(requireActivity().application)
            .build()
        appComponent.inject(this)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Lets this fragment add the reader menu whose items onCreateOptionsMenu looks up.
        setHasOptionsMenu(true)
        _binding = FragmentTelnetroReaderBinding.inflate(inflater, container, false)
        val composeView = binding.composeView
        // Disposes the dialog composition when the view tree lifecycle is destroyed, in step with
        // the binding lifetime.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Drawable id passed by the launching intent, or no_cover when the extra is absent. It is
        // handed to the dialog content.
        val placeHolderImage =
            requireActivity().intent.getIntExtra(
                "placeholderImage", R.drawable.no_cover
            )
        composeView.setContent {
            if (showLogoutDialog.value) {
                BooksTheme(true) {
                    TelnetroReaderDialogContent(placeHolderImage, this@TelnetroReaderFragment)()
                }
            }
        }
        (requireActivity() as TelnetroReaderActivity).setSupportActionBar(binding.toolbar)
        // On a first start, the action bar is tied to the activity's NavController and graph as
        // they are.
        if (savedInstanceState == null) {
            val navController =
                requireActivity().findNavController(R.id.nav_host_fragment_content_main)
            (requireActivity() as TelnetroReaderActivity).appBarConfiguration =
                AppBarConfiguration(navController.graph)
            (requireActivity() as TelnetroReaderActivity).setupActionBarWithNavController(
                navController,
                (requireActivity() as TelnetroReaderActivity).appBarConfiguration
            )
            (requireActivity() as TelnetroReaderActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
                true
            )
        } else {
            // On recreation, the graph is set again with the deaId, mediaId and accessToken extras
            // of the activity intent as start arguments. The action bar is then reattached to this
            // new graph.
            val navController = NavHostFragment.findNavController(this)
            val bundle = Bundle()
            bundle.putString(
                "deaId", requireActivity().intent.getStringExtra("deaId")
            )
            bundle.putString(
                "mediaId",
                requireActivity().intent.getStringExtra("mediaId")
            )
            bundle.putString(
                "accessToken",
                requireActivity().intent.getStringExtra("accessToken")
            )
            navController.setGraph(R.navigation.nav_graph, bundle)
            (requireActivity() as TelnetroReaderActivity).appBarConfiguration =
                AppBarConfiguration(navController.graph)
            (requireActivity() as TelnetroReaderActivity).setupActionBarWithNavController(
                navController,
                (requireActivity() as TelnetroReaderActivity).appBarConfiguration
            )
            (requireActivity() as TelnetroReaderActivity).supportActionBar?.setDisplayHomeAsUpEnabled(
                true
            )
        }
        // Bars, buttons and menu items stay hidden until navigation data for a loaded publication
        // arrives.
        resetControlsVisibility()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies day or night colours to the reader view, toolbar and bottom bar from the current
        // uiMode before anything loads.
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_NO
        ) {
            onDayNightApplied(state = AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            onDayNightApplied(state = AppCompatDelegate.MODE_NIGHT_YES)
        }
        // A selection posted to selectedToc moves the reader to that entry. The value must be
        // non-null.
        viewModel.selectedToc.observe(viewLifecycleOwner) { selectedContent ->
            navigateTo(selectedContent!!)
        }
        // Once the view lifecycle is started, LiveData delivers the current value, so a setting
        // already in the view model runs setupReaderOptions here. Each later change passes only
        // its own part.
        viewModel.theme.observe(viewLifecycleOwner) {
            setupReaderOptions(UpdateReaderOptions.THEME)
        }
        viewModel.fontFamily.observe(viewLifecycleOwner) {
            setupReaderOptions(UpdateReaderOptions.FONT)
        }
        viewModel.fontSizeScaleFactor.observe(viewLifecycleOwner) {
            setupReaderOptions(UpdateReaderOptions.FONT_SIZE)
        }
        viewModel.lineHeightScaleFactor.observe(viewLifecycleOwner) {
            setupReaderOptions(UpdateReaderOptions.LINE_HEIGHT)
        }
        // The access token is required here. JWT parses it, and its subject becomes the initial
        // userId.
        val args = this.arguments
        deaId = args?.getString("deaId")
        mediaId = args?.getString("mediaId")
        accessToken = args?.getString("accessToken")
        val jwt = JWT(accessToken!!)
        userId = jwt.subject

        _binding?.let { binding ->
            binding.nextButton.setOnClickListener {
                nextDocument()
            }

            binding.previousButton.setOnClickListener {
                previousDocument()
            }

            binding.tocButton.setOnClickListener {
                showTableOfContents()
            }
            // Takes the engine from the reading system view. readerView and all the listeners
            // below depend on it.
            readingSystemEngine = binding.telnetroReadingSystemView.getReadingSystemEngine()
            // Consumes long clicks on the web view and marks it not long-clickable, so no
            // long-press action reaches it.
            binding.telnetroReadingSystemView.webView?.setOnLongClickListener {
                true
            }
            binding.telnetroReadingSystemView.webView?.isLongClickable = false
        }
        readerView = readingSystemEngine.readerView
        // These listeners report rendering progress, position changes, link navigation and taps.
        // They drive the loading view, the saved position and the bars.
        readerView.addOnRenderingStateChangedListener(OnRenderingStateChangedListenerImpl())
        readerView.addOnReadingPositionChangedListener(OnReadingPositionChangedListenerImpl())
        readerView.addOnNavigationIntentEventListener(OnNavigationIntentEventListenerImpl())
        readerView.addOnMouseEventListener(OnMouseEventListenerImpl())
        readerView.setContentOnLoading("")
        // Restoring the settings into the view model fires the observers, so the reader options
        // are rebuilt from the saved values rather than reread from preferences.
        if (savedInstanceState != null) {
            readerToken =
                savedInstanceState.getString("readerToken")
            userId =
                savedInstanceState.getString("userId")
            viewModel.theme.value = savedInstanceState.getString("theme")
            viewModel.fontFamily.value = savedInstanceState.getString("fontFamily")
            viewModel.fontSizeScaleFactor.value = savedInstanceState.getDouble("fontSizeScaleFactor")
            viewModel.lineHeightScaleFactor.value = savedInstanceState.getDouble("lineHeightScaleFactor")
            // Recreated before loadBook had the token, the book is loaded from the start.
            if (readerToken != null) loadPublication() else loadBook()
        } else {
            loadBook()
        }
    }

    /**
     * Saves what a recreation needs to resume without another token fetch and with the same
     * settings. Null scale factors are stored as the defaults.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("readerToken", readerToken)
        outState.putString("userId", userId)
        outState.putString("theme", viewModel.theme.value)
        outState.putString("fontFamily", viewModel.fontFamily.value)
        outState.putDouble("fontSizeScaleFactor", viewModel.fontSizeScaleFactor.value ?: DEFAULT_FONT_SIZE)
        outState.putDouble("lineHeightScaleFactor", viewModel.lineHeightScaleFactor.value ?: DEFAULT_LINE_HEIGHT)
    }

    /**
     * Fetches a reader token for deaId, copies the MOBILE consumer settings into the view model,
     * sets the app-wide night mode from the theme and then loads the publication. Nothing happens
     * when deaId is null. An Error result goes to the load error path, which shows the dialog.
     */
    internal fun loadBook() {
        if (deaId != null) {
            _binding?.loadingView?.visibility = View.VISIBLE
            lifecycleScope.launch {
                val readerTokenResult = readerTokenUseCase(deaId!!)
                if (readerTokenResult is Result.Success) {
                    readerToken = readerTokenResult.data
                    // Falls back to the token stored by TokenProvider when the JWT had no subject.
                    if (userId == null) {
                        userId = tokenProvider.getUserToken()
                    }
                    // Blocking read. A non-Success result gives null, and then every setting below
                    // takes its default.
                    val userPreferences = getUserPreferences()
                    // While the view is started, each of these assignments notifies the observers
                    // from onViewCreated. Those call setupReaderOptions, which also writes
                    // preferences back.
                    viewModel.theme.value = userPreferences?.consumerSettings?.get(Platform.MOBILE)?.theme?.value
                        ?: ReaderTheme.SYSTEM_DEFAULT.value
                    viewModel.fontFamily.value = userPreferences?.consumerSettings?.get(Platform.MOBILE)?.font?.value
                        ?: Font.BOOK_DEFAULT.value
                    viewModel.fontSizeScaleFactor.value =
                        if (userPreferences?.consumerSettings != null && userPreferences.consumerSettings!![Platform.MOBILE] != null) {
                            userPreferences.consumerSettings!![Platform.MOBILE]!!.fontSizeScale
                        } else {
                            DEFAULT_FONT_SIZE
                        }
                    viewModel.lineHeightScaleFactor.value =
                        if (userPreferences?.consumerSettings != null && userPreferences.consumerSettings!![Platform.MOBILE] != null) {
                            userPreferences.consumerSettings!![Platform.MOBILE]!!.lineHeightScale
                        } else {
                            DEFAULT_LINE_HEIGHT
                        }
                    // LIGHT and PAPER force day mode, DARK and DARK_CONTRAST force night mode,
                    // SYSTEM_DEFAULT follows the device, and any other value leaves the mode
                    // unchanged. When the mode changes, AppCompat recreates the activity, and the
                    // readerToken saved in onSaveInstanceState then takes onViewCreated straight
                    // to loadPublication.
                    when (viewModel.theme.value) {
                        ReaderTheme.SYSTEM_DEFAULT.value -> {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                        }
                        ReaderTheme.LIGHT.value -> {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        }
                        ReaderTheme.PAPER.value -> {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        }
                        ReaderTheme.DARK.value -> {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        }
                        ReaderTheme.DARK_CONTRAST.value -> {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        }
                    }
                    // Runs only after readerToken and userId are set, which loadPublication
                    // requires.
                    loadPublication()
                }
                if (readerTokenResult is Result.Error) {
                    onPublicationLoadError(null)
                }
            }
        }
    }

    /**
     * cleanUp runs before super so readerView and the loaded publications are still reachable. The
     * binding is released last.
     */
    override fun onDestroyView() {
        cleanUp()
        super.onDestroyView()
        _binding = null
    }

    /**
     * All three items start hidden and are kept in fields, so later code can show them and swap
     * the bookmark icon.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
        bookmarksMenuItem = menu.findItem(R.id.action_bookmarks)
        bookmarksMenuItem?.isVisible = false
        bookmarkMenuItem = menu.findItem(R.id.action_bookmark)
        bookmarkMenuItem?.isVisible = false
        settingsMenuItem = menu.findItem(R.id.action_reader_settings)
        settingsMenuItem?.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_bookmarks -> {
                showBookmarks()
                true
            }
            // Fetches an excerpt of the text after the visible range as the bookmark content, then
            // toggles a bookmark there with the current entry title and progress. This needs a
            // loaded publication, a reported reading position and a selected entry.
            R.id.action_bookmark -> {
                lifecycleScope.launch {
                    val content = publication?.getContentLocation(
                        SimpleLocatorData(
                            locatorUrl = publicationLocatorUrl!!,
                            locatorSelectors = listOf(latestVisibleRange!!)
                        )
                    )?.contentResolver?.fetchTextContentAfter(250)
                    updateBookmarkStatus(selectedContent?.title!!, content!!, latestVisibleRange!!, progress, totalSize)
                }
                true
            }
            R.id.action_reader_settings -> {
                showReaderSettings()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Names which part of the options changed. THEME and ALL also rebuild renderers. Each value
     * names the single preference field that setUserPreferences overwrites, and ALL covers all
     * four.
     */
    enum class UpdateReaderOptions {
        ALL,
        THEME,
        FONT,
        FONT_SIZE,
        LINE_HEIGHT
    }
    /**
     * Applies the full reader options for the current view-model values, whatever part changed.
     * The part only decides whether renderers are rebuilt and which preference is written. Does
     * nothing once the fragment is detached.
     */
    private fun setupReaderOptions(updateReaderOptions: UpdateReaderOptions) {
        if (isAdded) {
            val isNightMode =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            if (updateReaderOptions == UpdateReaderOptions.ALL ||
                updateReaderOptions == UpdateReaderOptions.THEME
            ) {
                // Renderers take the background colour when built, so a theme change needs new
                // ones. This is skipped before a publication is loaded, because
                // onPublicationLoaded builds them then.
                if (publication != null && readerView.renderers.isNotEmpty()) {
                    val isReflowable =
                        publication!!.sourcePublication.defaultLayout == ContentDocumentLayout.REFLOWABLE
                    // Build the replacement renderers before the current ones are removed
                    val newStackRenderer =
                        Renderer.Stack(
                            rendererOptions = StackRendererOptions(
                                reflowable = isReflowable,
                                backgroundColor = pageBackgroundColor(),
                            ),
                        )
                    val newFlipBookRenderer =
                        Renderer.FlipBook(
                            rendererOptions = FlipBookRendererOptions(
                                reflowable = isReflowable,
                                backgroundColor = pageBackgroundColor(),
                            ),
                        )
                    // The flip-book renderer is registered under the landscape media query and the
                    // stack renderer with no condition, the same as in onPublicationLoaded.
                    readerView.addRenderer(newStackRenderer)
                    readerView.addRenderer(newFlipBookRenderer, "(orientation: landscape)")
                    readerView.removeRenderer(stackRenderer!!)
                    readerView.removeRenderer(flipBookRenderer!!)
                    stackRenderer = newStackRenderer
                    flipBookRenderer = newFlipBookRenderer
                }
            }
            // Chooses the text palette. LIGHT gives null. SYSTEM_DEFAULT and unknown values give
            // null in day mode and the DARK palette in night mode. PAPER and DARK_CONTRAST each
            // have their own palette.
            val stylePalette = when (viewModel.theme.value) {
                ReaderTheme.SYSTEM_DEFAULT.value -> {
                    if (isNightMode) {
                        PublicationStylePalette(
                            "#268bd2",
                            "#424242",
                            "#303030",
                            "#ffffff",
                            "#ffffffb3"
                        )
                    } else {
                        null
                    }
                }
                ReaderTheme.LIGHT.value -> {
                    null
                }
                ReaderTheme.PAPER.value -> {
                    PublicationStylePalette(
                        "#d88c00",
                        "#B3A196",
                        "#ece8e2",
                        "#38251d",
                        "#ece8e2"
                    )
                }

                ReaderTheme.DARK.value -> {
                    PublicationStylePalette(
                        "#268bd2",
                        "#424242",
                        "#303030",
                        "#ffffff",
                        "#ffffffb3"
                    )
                }

                ReaderTheme.DARK_CONTRAST.value -> {
                    PublicationStylePalette(
                        "#ffde00",
                        "#000000",
                        "#000000",
                        "#ffffff",
                        "#ffffff"
                    )
                }

                else -> {
                    if (isNightMode) {
                        PublicationStylePalette(
                            "#268bd2",
                            "#424242",
                            "#303030",
                            "#ffffff",
                            "#ffffffb3"
                        )
                    } else {
                        null
                    }
                }
            }
            // Reads the bundled font from assets on every call and embeds it as base64 data under
            // the family name open-dyslexic, which the font selector below can name.
            val fontsBase64 = loadBase64Font("opendyslexic_regular.otf")
            readerView.setOptions(
                ReaderViewOptions(
                    0.66666666666,
                    ReaderViewPageProgressionDirection.LTR,
                    ReaderViewOptionsDefaultStartPageSpreadSlot.AUTO,
                    false,
                    null,
                    null,
                    ReaderViewGestureOptions(
                        ReaderViewPanZoomGestureOptions(
                            true,
                            "50%",
                            "50%",
                            5.0,
                            32,
                            PointerTypeOptions(false, false, true),
                            true
                        ),
                        ReaderViewSwipeNavigationGestureOptions(32, PointerTypeOptions(false, false, true))
                    ),
                    PageProgressionTimelineOptions(true, true, false),
                    PublicationStyleOptions(
                        fonts = PublicationStyleFontSet(
                            fontFamilyDefaults = PublicationStyleFontDefaults(
                                cursive = "cursive",
                                monospace = "monospace",
                                sansSerif = "sans-serif",
                                serif = "serif",
                                fantasy = "fantasy",
                                systemUi = "serif",
                            ),
                            customFontFaces = listOf(
                                PublicationStyleFontFace(
                                    fontFamily = "open-dyslexic",
                                    mediaType = MediaType.FONT_OTF,
                                    fontData = fontsBase64,
                                )

                            ),
                            /*
                             Use the following selectors to target
                             many elements on our book
                            */
                            customFontFamilySelectors = listOf(
                                PublicationStyleFontSelector(
                                    fontFamily = if (viewModel.fontFamily.value != Font.BOOK_DEFAULT.value) {
                                        // The chosen family is applied to the listed elements. For
                                        // BOOK_DEFAULT or a null value, an empty name is passed.
                                        viewModel.fontFamily.value ?: ""
                                    } else {
                                        ""
                                    },
                                    elementSelector = "h1, h2, h3, h4, h5, h6, .title, text, element, table, body"
                                )
                            ),
                        ),
                        fontSizeScaleFactor = viewModel.fontSizeScaleFactor.value
                            ?: DEFAULT_FONT_SIZE,
                        lineHeightScaleFactor = viewModel.lineHeightScaleFactor.value
                            ?: DEFAULT_LINE_HEIGHT,
                        pageMargins = RectMargins(
                            top = Length(50.0, LengthUnit.DEVICE_PIXELS),
                            left = Length(50.0, LengthUnit.DEVICE_PIXELS),
                            right = Length(200.0, LengthUnit.DEVICE_PIXELS),
                            bottom = Length(200.0, LengthUnit.DEVICE_PIXELS)
                        ),
                        palette = stylePalette,
                    ),
                    200,
                    null,
                    500,
                    ReaderViewTransformManagerOptions(null, null, null, 300, true),
                ),
            )
            // Runs after the options are applied and writes back only the field named by
            // updateReaderOptions.
            setUserPreferences(updateReaderOptions)
        }
    }

    /**
     * Reads the whole asset into memory and closes the stream through use. NO_WRAP keeps the
     * base64 text on one line with no breaks.
     */
    private fun loadBase64Font(fontFilePath: String): String {
        val inputStream: InputStream = requireContext().assets.open(fontFilePath)
        val fontBytes = inputStream.use { it.readBytes() }
        return Base64.encodeToString(fontBytes, Base64.NO_WRAP)
    }

    /**
     * Unloads whatever was loaded first, then hands the provider and session options to the
     * engine. The outcome arrives through onPublicationLoaded or onPublicationLoadError. Remote
     * resources use the ALLOW_ALL policy for both scripted and non-scripted documents.
     */
    private fun loadEpubPublication(
        readingSessionOptions: ReadingSessionOptions,
        resourceProvider: ResourceProvider,
    ) {
        cleanUp()
        readingSystemEngine.loadEpub(
            epubResourceProviderLoadConfig = EpubResourceProviderLoadConfig(
                contentDirectory = "",
                contentDocumentRanges = emptyList(),
                resourceProvider = resourceProvider,
                readingSessionOptions = readingSessionOptions,
                publicationOptions = EpubReaderPublicationOptions(
                    reflowOptions = EpubReflowOptions(
                        plugins = EpubReflowPluginOptions(
                            true,
                            mediaShrink = MediaShrinkReflowPluginOptions(1.0, 0.0),
                        ),
                    ),
                    remoteResourcesNonScriptedDocumentsOptions = EpubRemoteResourceOptions(
                        policy = EpubRemoteResourcePolicyType.ALLOW_ALL
                    ),
                    remoteResourcesScriptedDocumentsOptions = EpubRemoteResourceOptions(
                        policy = EpubRemoteResourcePolicyType.ALLOW_ALL
                    )
                )
            ),
            onSuccess = {
                onPublicationLoaded(it)
            },
            onFailure = {
                onPublicationLoadError(it)
            },
        )
    }

    /**
     * Stores the publication, attaches renderers whose reflow flag follows the publication's
     * default layout, sets the spine as the reader documents and then restores the saved position.
     * The position restore and the navigation fetch run in coroutines after this method returns.
     */
    private fun onPublicationLoaded(publication: ReaderPublication) {
        this.publication = publication
        publicationLocatorUrl = publication.defaultLocatorUrl
        val isReflowable =
            publication.sourcePublication.defaultLayout == ContentDocumentLayout.REFLOWABLE
        stackRenderer =
            Renderer.Stack(
                rendererOptions = StackRendererOptions(
                    reflowable = isReflowable,
                    backgroundColor = pageBackgroundColor(),
                ),
            )
        flipBookRenderer =
            Renderer.FlipBook(
                rendererOptions = FlipBookRendererOptions(
                    reflowable = isReflowable,
                    backgroundColor = pageBackgroundColor(),
                ),
            )
        readerView.addRenderer(stackRenderer!!)
        readerView.addRenderer(flipBookRenderer!!, "(orientation: landscape)")
        readerView.setReaderDocuments(publication.spine)
        // The saved position is Gson JSON with the keys position, progress and size. Parsed as
        // Map<String, Any>, numbers come back as Double, so progress 3 and size 12 read as 3.0 and
        // 12.0 and are turned back into 3 and 12. If goTo cannot resolve the selector, the reader
        // falls back to the start.
        lifecycleScope.launch {
            val userDeaState = getUserDeaState()
            val savedPosition = userDeaState?.position
            if (savedPosition.isNullOrEmpty()) {
                readerView.goToStart()
            } else {
                val gson = Gson()
                val type: Type = object : TypeToken<Map<String, Any>>() {}.type
                val positionData: Map<String, Any> = gson.fromJson(savedPosition, type)
                val positionSelector = positionData["position"] as String
                progress = (positionData["progress"] as Double).toInt()
                totalSize = (positionData["size"] as Double).toInt()
                val result = readerView.goTo(
                    SimpleLocatorData(
                        locatorUrl = publication.defaultLocatorUrl,
                        locatorSelectors = listOf(positionSelector),
                    ),
                )
                if (result is TelnetroResult.Error) {
                    readerView.goToStart()
                }
            }
        }
        // Navigation data is fetched in its own coroutine, independent of the position restore
        // above.
        lifecycleScope.launch { fetchNavigationData(publication) }
    }

    /**
     * Follows the same choice as the palette: a fixed colour for each named theme, and for
     * SYSTEM_DEFAULT or unknown values a colour that follows night mode. Returns the day colour
     * when the fragment is not added.
     */
    private fun pageBackgroundColor(): String {
        if (isAdded) {
            val isNightMode =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            if (viewModel.theme.value == ReaderTheme.LIGHT.value) {
                return "#FFFFFF"
            } else if (viewModel.theme.value == ReaderTheme.PAPER.value) {
                return "#ece8e2"
            } else if (viewModel.theme.value == ReaderTheme.DARK.value) {
                return "#303030"
            } else if (viewModel.theme.value == ReaderTheme.DARK_CONTRAST.value) {
                return "#000000"
            } else {
                return if (isNightMode) {
                    "#303030"
                } else {
                    "#FFFFFF"
                }
            }
        }
        return "#FFFFFF"
    }

    /**
     * Hides the loading view and raises the dialog flag that the composeView content observes.
     */
    private fun onPublicationLoadError(exception: TelnetroException?) {
        _binding?.loadingView?.visibility = View.GONE
        showLogoutDialog.value = true
    }

    /**
     * Returns the lower-case hex MD5 of the UTF-8 bytes. BigInteger drops leading zero digits, so
     * padStart restores the fixed 32. For example, a digest starting with byte 0x0a prints as 31
     * digits and gains one leading 0.
     */
    private fun md5(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        return BigInteger(1, md.digest(input.toByteArray())).toString(16).padStart(32, '0')
    }

    /**
     * Requires userId, accessToken and readerToken to be set. The session user token is the MD5 of
     * userId. The streaming base URL always ends in a slash: with deaId 42, the path part is
     * api/v0/books/42/read/.
     */
    private fun loadPublication() {
        val readingSessionOptions = ReadingSessionOptions(
            userToken = md5(userId!!),
        )
        var baseUrl = "${getString(com.dalnevia.data.R.string.base_url)}api/v0/books/$deaId/read"
        if (baseUrl.last() != '/') baseUrl += "/"
        loadEpubPublication(
            readingSessionOptions,
            StreamedResourceProvider(
                baseUrl,
                accessToken!!,
                readerToken!!,
            ),
        )
    }

    /**
     * Hides controls, clears the stored publication and the reader documents, then unloads each
     * publication the engine holds. loadEpubPublication and onDestroyView both call it.
     */
    private fun cleanUp() {
        resetControlsVisibility()
        publication = null
        readerView.setReaderDocuments(emptyList())
        for (readerPublication in readingSystemEngine.readerPublications) {
            readingSystemEngine.unloadPublication(readerPublication)
        }
    }

    /**
     * Hides the compose overlay, the bottom bar, its buttons and the three menu items. Menu items
     * are skipped while the menu has not been created yet.
     */
    private fun resetControlsVisibility() {
        _binding?.composeView?.visibility = View.GONE
        _binding?.bottomSectionNavbar?.visibility = View.GONE
        _binding?.nextButton?.visibility = View.GONE
        _binding?.previousButton?.visibility = View.GONE
        _binding?.tocButton?.visibility = View.GONE
        bookmarksMenuItem?.isVisible = false
        bookmarkMenuItem?.isVisible = false
        settingsMenuItem?.isVisible = false
    }

    /**
     * Only taps the document reports as not processed toggle the bars, so taps the document
     * handles itself leave them as they are.
     */
    private inner class OnMouseEventListenerImpl : OnMouseEventListener {
        override fun onClick(event: MouseEngineEventData) {
            if (event.readerDocumentEventState == ReaderDocumentEventState.NOT_PROCESSED) {
                toggleVisibilitySectionNavbars()
            }
        }
    }

    /**
     * Only the loading view reacts here. It is shown while visible content renders and hidden when
     * that is done, and offscreen rendering is ignored.
     */
    private inner class OnRenderingStateChangedListenerImpl : OnRenderingStateChangedListener {
        override fun onOffscreenContentRendering() {
        }

        override fun onOffscreenContentRendered() {
        }

        override fun onVisibleContentRendering() {
            _binding?.loadingView?.visibility = View.VISIBLE
        }

        override fun onVisibleContentRendered() {
            _binding?.loadingView?.visibility = View.GONE
        }
    }

    /**
     * Flips the toolbar and the bottom bar, each from its own current state. They show and hide
     * together only while they start in the same state.
     */
    private fun toggleVisibilitySectionNavbars() {
        _binding?.let {
            it.toolbar.visibility = if (it.toolbar.visibility == View.GONE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            it.bottomSectionNavbar.visibility = if (it.bottomSectionNavbar.visibility == View.GONE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Only internal navigation is followed here. The loading view is shown and the reader goes to
     * the event's locator when one is present, and other intents are ignored.
     */
    private inner class OnNavigationIntentEventListenerImpl :
        OnNavigationIntentEventListener {
        override fun onNavigationIntent(navigationIntentEvent: NavigationIntentEngineEventData) {
            if (navigationIntentEvent.internalNavigation) {
                _binding?.loadingView?.visibility = View.VISIBLE
                lifecycleScope.launch {
                    navigationIntentEvent.locator?.let { readerView.goTo(it) }
                }
            }
        }
    }

    private inner class OnReadingPositionChangedListenerImpl : OnReadingPositionChangedListener {
        /**
         * On each non-null position, the first navigation reference with a non-blank title names
         * the current entry, otherwise the first contents entry does. Then the label, bookmark
         * icon, progress and stored position are updated. Entries are matched by selector string,
         * so the reference selector must equal the entry's first selector.
         */
        override fun onReadingPositionChanged(readingPosition: SimpleLocatorData?) {
            if (readingPosition != null) {
                val contentLocation = publication!!.getContentLocation(readingPosition)
                contentLocation.fetchNavigationItemReferences(
                    options = FetchNavigationItemReferencesOptions(),
                    onSuccess = { navigationItems ->
                        latestVisibleRange = readingPosition.locatorSelectors.first()
                        val selectedItem = navigationItems!!.firstOrNull()
                        selectedContent = if (selectedItem != null && selectedItem.title.isNotBlank()) {
                            NavigationItem(
                                selectedItem.title,
                                selectedItem.locator.locatorSelector!!,
                                NavigationItem.BASE_ITEM_LEVEL,
                            )
                        } else {
                            tableOfContents.firstOrNull()
                        }
                        _binding?.tocText?.text = selectedContent?.title
                        latestVisibleRange?.let {
                            updateBookmarkIcon(it)
                            // Progress is the 0-based index of the current entry in the contents.
                            progress = tableOfContents.indexOfFirst { e -> e.locatorSelector == selectedContent?.locatorSelector }.coerceAtLeast(0)
                            // With 12 contents entries and a current entry matching the third,
                            // progress becomes 2 and totalSize 12. With no match, indexOfFirst
                            // gives -1, which is raised to 0.
                            totalSize = tableOfContents.size
                            // Each reported position in the success path overwrites the stored
                            // position record and keeps the bookmarks. The failure path saves
                            // nothing.
                            saveReadingState(it, progress, totalSize)
                        }
                    },
                    onFailure = {
                        latestVisibleRange = readingPosition.locatorSelectors.first()
                        selectedContent = tableOfContents.firstOrNull()
                        _binding?.tocText?.text = selectedContent?.title
                    },
                )
            } else {
                // While the TOC is still empty, no entry is selected.
                selectedContent = tableOfContents.firstOrNull()
                _binding?.tocText?.text = selectedContent?.title
            }
            // Hides the loading view in every branch, including a null position.
            _binding?.let { it.loadingView.visibility = View.GONE }
        }
    }

    /**
     * Replaces the stored publication and fills tableOfContents from the top-level contents
     * children when the fetch succeeds. It shows the bottom bar, its buttons and the menu items in
     * either case. Each entry keeps the item's first selector, or null when the item has no
     * locator.
     */
    private fun fetchPublicationNavigationData(publication: ReaderPublication) {
        this.publication = publication
        lifecycleScope.launch {
            val tocResult = publication.fetchTocNavigation()
            if (tocResult is TelnetroResult.Success) {
                tableOfContents = tocResult.data.children.map { item ->
                    NavigationItem(item.title, item.locator?.locatorSelectors?.firstOrNull(), NavigationItem.BASE_ITEM_LEVEL)
                }.toTypedArray()
            }
            _binding?.let {
                it.bottomSectionNavbar.visibility = View.VISIBLE
                it.nextButton.visibility = View.VISIBLE
                it.previousButton.visibility = View.VISIBLE
                it.tocButton.visibility = View.VISIBLE
            }
            bookmarksMenuItem?.isVisible = true
            bookmarkMenuItem?.isVisible = true
            settingsMenuItem?.isVisible = true
        }
    }

    /**
     * Page moves are suspending engine calls, so each tap launches one on lifecycleScope.
     */
    private fun nextDocument() {
        lifecycleScope.launch {
            readerView.next()
        }
    }

    private fun previousDocument() {
        lifecycleScope.launch {
            readerView.previous()
        }
    }

    /**
     * Passes the whole contents list and the current entry as navigation arguments. A current
     * entry must exist, which needs a reported position or a non-empty contents list.
     */
    private fun showTableOfContents() {
        findNavController().navigate(
            TelnetroReaderFragmentDirections.actionFirstFragmentToTocFragment(
                contents = tableOfContents,
                selectedContent = selectedContent!!,
            )
        )
    }

    /**
     * Sorts bookmarks by their place in the book off the main thread, and each comparison blocks
     * on compareBookmarks. Each bookmark becomes an item whose title is the entry title and whose
     * navigation item carries the excerpt and selector. With no stored state, an empty array is
     * passed.
     */
    private fun showBookmarks() {
        lifecycleScope.launch {
            val bookmarkPositions = getUserDeaState()?.bookmark
            val sortedBookmarks = withContext(Dispatchers.Default) {
                bookmarkPositions?.sortedWith { first, second ->
                    runBlocking { compareBookmarks(first, second) }
                }
            }
            val bookmarkItems = sortedBookmarks?.map { item ->
                val location = NavigationItem(
                    item.excerpt!!,
                    item.position,
                    NavigationItem.BASE_ITEM_LEVEL,
                )
                BookmarkItem(
                    title = item.title!!,
                    navigationItem = location,
                )
            }
            findNavController().navigate(
                TelnetroReaderFragmentDirections.actionFirstFragmentToBookmarks(
                    contents = bookmarkItems.orEmpty().toTypedArray(),
                )
            )
        }
    }

    // Orders two bookmarks by their location in the publication
    internal suspend fun compareBookmarks(
        bookmarkPosition1: BookmarkPosition,
        bookmarkPosition2: BookmarkPosition
    ): Int = suspendCoroutine { continuation ->
        lifecycleScope.launch(Dispatchers.Default) {
            // Returns -1 when the first bookmark lies before the second, and 1 otherwise or on an
            // error, so 0 is never returned. Both locators use the publication's default URL, so a
            // publication must be loaded.
            val locatorData1 = SimpleLocatorData(
                locatorUrl = publicationLocatorUrl!!,
                locatorSelectors = listOf(bookmarkPosition1.position),
            )
            val locatorData2 = SimpleLocatorData(
                locatorUrl = publicationLocatorUrl!!,
                locatorSelectors = listOf(bookmarkPosition2.position),
            )
            val contentLocation1 = publication!!.getContentLocation(
                locatorData = locatorData1,
            )
            when (val result = contentLocation1.isBefore(locatorData2)) {
                is TelnetroResult.Success -> continuation.resume(if (result.data) -1 else 1)
                is TelnetroResult.Error -> continuation.resume(1)
            }
        }
    }

    private fun showReaderSettings() {
        findNavController().navigate(TelnetroReaderFragmentDirections.actionFirstFragmentToReaderSettings())
    }

    /**
     * Toggles a bookmark at the given locator. With no stored state, a new state holding this one
     * bookmark is created. A bookmark with the same position string is removed, and otherwise the
     * new one is appended. Inside this method, progress is the Int parameter and hides the field of
     * the same name.
     */
    private fun updateBookmarkStatus(title: String, content: String, position: String, progress: Int, size: Int) {
        lifecycleScope.launch {
            // The lock is held across the read and the write, so a position save cannot slip in
            // between them. getUserDeaState blocks inside the lock.
            userDeaStateLock.withLock {
                val userDeaState = getUserDeaState()
                val currentTimeMillis: Long = System.currentTimeMillis()
                // With no stored state, the new record also stores the current position, progress
                // and size as its position record, in the same JSON form saveReadingState writes.
                if (userDeaState == null) {
                    val bookmarks = mutableListOf(BookmarkPosition(title, content, position))
                    val newUserDeaState = UserDeaState(
                        userId!!,
                        mediaId!!,
                        currentTimeMillis.toString(),
                        currentTimeMillis.toDouble(),
                        Gson().toJson(
                            mapOf(
                                "position" to position,
                                "progress" to progress,
                                "size" to size
                            )
                        ),
                        bookmarks,
                    )
                    setUserDeaState(newUserDeaState)
                    // The icon is set to match the new state right after the write, without
                    // rereading the stored state.
                    bookmarkMenuItem?.icon = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_nav_bookmark_selected,
                        null,
                    )
                    return@launch
                } else {
                    // Matches on the position string alone. Title and excerpt play no part in
                    // finding an existing bookmark.
                    val currentBookmark = userDeaState.bookmark.find {
                        it.position == position
                    }
                    if (currentBookmark == null) {
                        val bookmarks = userDeaState.bookmark.toMutableList()
                        bookmarks.add(BookmarkPosition(title, content, position))
                        val newUserDeaState = UserDeaState(
                            userDeaState.userId,
                            userDeaState.deaId,
                            currentTimeMillis.toString(),
                            currentTimeMillis.toDouble(),
                            userDeaState.position,
                            bookmarks,
                        )
                        setUserDeaState(newUserDeaState)
                        bookmarkMenuItem?.icon = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_nav_bookmark_selected,
                            null,
                        )
                    } else {
                        // Removing by value drops the bookmark found above. Both branches keep the
                        // stored position record and only refresh the two timestamp fields.
                        val bookmarks = userDeaState.bookmark.toMutableList()
                        bookmarks.remove(currentBookmark)
                        val newUserDeaState = UserDeaState(
                            userDeaState.userId,
                            userDeaState.deaId,
                            currentTimeMillis.toString(),
                            currentTimeMillis.toDouble(),
                            userDeaState.position,
                            bookmarks,
                        )
                        setUserDeaState(newUserDeaState)
                        bookmarkMenuItem?.icon = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_nav_bookmark_outlined,
                            null,
                        )
                    }
                }
            }
        }
    }

    // Update the bookmark icon based on the current position
    internal fun updateBookmarkIcon(position: String) {
        // Blocking read of the stored state. The icon is selected only when a stored bookmark has
        // exactly this position string.
        val userDeaState = getUserDeaState()
        val isBookmarked = if (userDeaState?.bookmark?.any {
                it.position == position
            } == true) {
            true
        } else {
            false
        }
        // Update the bookmark icon in the toolbar based on the bookmark state (isBookmarked)
        val iconResId = if (userDeaState != null && isBookmarked) {
            R.drawable.ic_nav_bookmark_selected
        } else {
            R.drawable.ic_nav_bookmark_outlined
        }
        bookmarkMenuItem?.setIcon(ResourcesCompat.getDrawable(resources, iconResId, null))
    }

    /**
     * Turns the stored string values back into enums for the preferences written by
     * setUserPreferences.
     */
    private fun getTheme(): ReaderTheme {
        return ReaderTheme.fromValue(viewModel.theme.value)
    }

    private fun getFont(): Font {
        return Font.fromValue(viewModel.fontFamily.value)
    }

    /**
     * Blocks the calling thread on IO until the use case returns. A non-Success result gives null.
     */
    private fun getUserPreferences(): UserPreferences? {
        return runBlocking(Dispatchers.IO) {
            val loadResult = getUserPreferences.invoke()
            when (loadResult) {
                is Result.Success -> {
                    loadResult.data
                }
                else -> {
                    null
                }
            }
        }
    }

    /**
     * Does a read-modify-write of preferences. It starts from the stored MOBILE settings, with a
     * default for each missing field, and replaces only the field named by updateReaderOptions.
     * For example, with a stored scale of 1.2 and a FONT change, the written record keeps 1.2 and
     * takes the new font. The written consumerSettings map holds only the MOBILE entry.
     */
    private fun setUserPreferences(updateReaderOptions: UpdateReaderOptions) {
        lifecycleScope.launch {
            val getUserPreferencesResult = getUserPreferences.invoke()
            if (getUserPreferencesResult is Result.Success) {
                val userPreferences = getUserPreferencesResult.data
                var theme = userPreferences.consumerSettings?.get(Platform.MOBILE)?.theme ?: ReaderTheme.SYSTEM_DEFAULT
                var font = userPreferences.consumerSettings?.get(Platform.MOBILE)?.font ?: Font.BOOK_DEFAULT
                var fontSizeScale = userPreferences.consumerSettings?.get(Platform.MOBILE)?.fontSizeScale ?: DEFAULT_FONT_SIZE
                var lineHeightScale = userPreferences.consumerSettings?.get(Platform.MOBILE)?.lineHeightScale ?: DEFAULT_LINE_HEIGHT
                when (updateReaderOptions) {
                    UpdateReaderOptions.ALL -> {
                        fontSizeScale = viewModel.fontSizeScaleFactor.value ?: DEFAULT_FONT_SIZE
                        lineHeightScale = viewModel.lineHeightScaleFactor.value ?: DEFAULT_LINE_HEIGHT
                        font = getFont()
                        theme = getTheme()
                    }
                    UpdateReaderOptions.THEME -> {
                        theme = getTheme()
                    }
                    UpdateReaderOptions.FONT -> {
                        font = getFont()
                    }
                    UpdateReaderOptions.FONT_SIZE -> {
                        fontSizeScale = viewModel.fontSizeScaleFactor.value ?: DEFAULT_FONT_SIZE
                    }
                    UpdateReaderOptions.LINE_HEIGHT -> {
                        lineHeightScale = viewModel.lineHeightScaleFactor.value ?: DEFAULT_LINE_HEIGHT
                    }
                }
                val updatedUserPreferences = UserPreferences(
                    language = userPreferences.language,
                    consumerSettings = mapOf(
                        Platform.MOBILE to ConsumerSettings(
                            fontSizeScale = fontSizeScale,
                            lineHeightScale = lineHeightScale,
                            font = font,
                            theme = theme
                        )
                    )
                )
                setUserPreferences.invoke(updatedUserPreferences)
            } else if (getUserPreferencesResult is Result.Error) {
                // When reading fails, a fresh record is written with the system default language
                // and all four values from the view model.
                val userPreferences = UserPreferences(
                    language = Languages.SYSTEM_DEFAULT,
                    consumerSettings = mapOf(
                        Platform.MOBILE to ConsumerSettings(
                            fontSizeScale = viewModel.fontSizeScaleFactor.value ?: DEFAULT_FONT_SIZE,
                            lineHeightScale = viewModel.lineHeightScaleFactor.value ?: DEFAULT_LINE_HEIGHT,
                            font = getFont(),
                            theme = getTheme()
                        )
                    )
                )
                setUserPreferences.invoke(userPreferences)
            }
        }
    }

    /**
     * Blocks on IO while loading the state for mediaId. A non-Success result gives null, which
     * callers treat as no stored state yet.
     */
    private fun getUserDeaState(): UserDeaState? {
        return runBlocking(Dispatchers.IO) {
            val loadResult = getUserDeaState.invoke(mediaId!!)
            when (loadResult) {
                is Result.Success -> {
                    loadResult.data
                }
                else -> {
                    null
                }
            }
        }
    }

    /**
     * Replaces the position record with position, progress and size under the shared lock.
     * Bookmarks are carried over, or an empty list is stored when no state exists. For example,
     * selector s, progress 2 and size 12 are stored as a JSON map with position s, progress 2 and
     * size 12.
     */
    internal fun saveReadingState(latestVisibleRange: String, progress: Int, size: Int) {
        lifecycleScope.launch {
            userDeaStateLock.withLock {
                val userDeaState = getUserDeaState()
                val currentTimeMillis: Long = System.currentTimeMillis()
                if (userDeaState != null) {
                    val newUserDeaState = UserDeaState(
                        userDeaState.userId,
                        userDeaState.deaId,
                        currentTimeMillis.toString(),
                        currentTimeMillis.toDouble(),
                        Gson().toJson(
                            mapOf(
                                "position" to latestVisibleRange,
                                "progress" to progress,
                                "size" to size
                            )
                        ),
                        userDeaState.bookmark,
                    )
                    setUserDeaState(newUserDeaState)
                } else {
                    val newUserDeaState = UserDeaState(
                        userId!!,
                        mediaId!!,
                        currentTimeMillis.toString(),
                        currentTimeMillis.toDouble(),
                        Gson().toJson(
                            mapOf(
                                "position" to latestVisibleRange,
                                "progress" to progress,
                                "size" to size
                            )
                        ),
                        emptyList(),
                    )
                    setUserDeaState(newUserDeaState)
                }
            }
        }
    }

    /**
     * Returns without moving when no publication has been loaded or the entry has no selector. The
     * loading view is hidden again on both success and error.
     */
    private fun navigateTo(navigationItem: NavigationItem) {
        val locatorUrl = publicationLocatorUrl ?: return
        val locatorSelector = navigationItem.locatorSelector ?: return
        lifecycleScope.launch {
            _binding?.let {
                it.loadingView.visibility = View.VISIBLE
            }
            val goToResult = readerView.goTo(
                locatorData = SimpleLocatorData(
                    locatorUrl = locatorUrl,
                    locatorSelectors = listOf(locatorSelector),
                ),
            )
            when (goToResult) {
                is TelnetroResult.Success -> {
                    _binding?.let {
                        it.loadingView.visibility = View.GONE
                    }
                }
                is TelnetroResult.Error -> {
                    _binding?.let {
                        it.loadingView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Day mode gets the day background and the primary colour for the toolbar and bottom bar, and
     * any other state gets the night variants. The intro logo depends only on the package name
     * prefix and is the same in both modes.
     */
    override fun onDayNightApplied(state: Int) {
        val packageName = this.context?.packageName
        when (state) {
            AppCompatDelegate.MODE_NIGHT_NO -> {
                _binding?.let {
                    it.telnetroReadingSystemView.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.telnetro_background,
                        )
                    )
                    it.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary,
                        )
                    )
                    if (packageName?.startsWith("io.stuff") == true) {
                        it.bookLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.stuff_intro,
                            )
                        )
                    } else {
                        it.bookLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.book_intro,
                            )
                        )
                    }
                    it.bottomSectionNavbar.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimary,
                        )
                    )
                }
            }

            else -> {
                _binding?.let {
                    it.telnetroReadingSystemView.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.telnetro_background_night,
                        )
                    )
                    if (packageName?.startsWith("io.stuff") == true) {
                        it.bookLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.stuff_intro,
                            )
                        )
                    } else {
                        it.bookLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.book_intro,
                            )
                        )
                    }
                    it.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimaryNight,
                        )
                    )
                    it.bottomSectionNavbar.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.colorPrimaryNight,
                        )
                    )
                }
            }
        }
    }
}
