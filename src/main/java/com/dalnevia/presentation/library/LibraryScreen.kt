/*
 * The Library tab. It picks a body from ListUiState: loading, empty, retry, retry with an
 * expired-login dialog, or the list or grid of items. That body sits inside pull-to-refresh, with
 * the mini player and the audio player sheet laid over it. Loading runs through callbacks:
 * onRefresh for the first and pulled loads, onLoadMore from InfiniteListHandler near the end of
 * the shown items, and onRefreshLastOpened on resume. Playback values arrive as MutableState
 * holders and pass through unchanged to BottomBarPlayer and PlayerScreen.
 */
package com.dalnevia.presentation.library

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownloadItem
import com.dalnevia.domain.model.DeaType
import com.dalnevia.presentation.R
import com.dalnevia.presentation.audio.BottomBarPlayer
import com.dalnevia.presentation.audio.PlayerScreen
import com.dalnevia.presentation.components.ExpiredDialog
import com.dalnevia.presentation.details.LoadingBox
import com.dalnevia.presentation.details.LoadingScreen

/**
 * The Library tab. Parameters are positional at the caller (LibraryComposable), so their order is
 * fixed. The search query lives here: the view model reloads on search, and the filtering by name
 * happens on the list shown.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LibraryScreen(
    uiState: ListUiState,
    libraryListState: LazyListState,
    libraryGridState: LazyGridState,
    onDeaSelected: (Dea) -> Unit,
    showSearchBar: MutableState<Boolean>,
    showModalBottomSheet: MutableState<Boolean>,
    showListView: MutableState<Boolean>,
    onRefresh: () -> Unit,
    onSearch: (String) -> Unit,
    onLoadMore: () -> Unit,
    onRefreshLastOpened: () -> Unit,
    @DrawableRes defaultImg: Int,
    glideRequestBuilder: Any? = null,
    amplitudes: MutableState<List<Int>>,
    isAudioPlaying: MutableState<Boolean>,
    playbackSpeed: MutableState<Float>,
    shuffleMode: MutableState<Int>,
    repeatMode: MutableState<Int>,
    lastOpened: Dea?,
    currentItem: DeaDownloadItem?,
    onProgressChange: (Float) -> Unit,
    progress: MutableState<Float>,
    bufferedProgress: MutableState<Float>,
    duration: MutableState<Long>,
    miniPlayerClicked: (Dea, String) -> Unit,
    onItemClick: (Dea, String?) -> Unit,
    onPlayPause: () -> Unit,
    onNext: (Dea) -> Unit,
    onPrev: (Dea) -> Unit,
    onFastForward: (Int) -> Unit,
    onRewind: (Int) -> Unit,
    onShuffle: (Int) -> Unit,
    onRepeat: (Int) -> Unit,
    onSpeed: (Float) -> Unit,
    padding: PaddingValues,
    onAuthExpired: () -> Unit = {},
    onOpenDetails: (Dea) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The search text state, created once by SearchViewStateInitializer and kept across
    // recompositions. SearchView receives it and the Success branch reads it to filter.
    val query = remember(calculation = SearchViewStateInitializer)
    // Holds the latest Lifecycle.Event; the effect keyed on it below reruns whenever that value
    // changes.
    val lifecycleEvent = rememberLifecycleEvent()
    // The first load starts when the tab opens; nothing else starts it.
    LaunchedEffect(uiState is ListUiState.Init) {
        // The effect is keyed on the Boolean rather than on uiState, so moves between other states
        // do not rerun it. The check repeats inside because the effect also restarts when the key
        // turns false.
        if (uiState is ListUiState.Init) onRefresh()
    }
    // Coming back from the reader or the player refreshes the last-opened entry and its position.
    LaunchedEffect(lifecycleEvent) {
        // Only the Success state refreshes, so a resume while loading, empty or showing an error
        // sends no extra call.
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && uiState is ListUiState.Success) {
            onRefreshLastOpened()
        }
    }
    // Only Loading shows the pull spinner; Init shows the loading screen without it.
    val refreshing = uiState is ListUiState.Loading
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)
    // Leave room for the mini player when one is shown
    val bottomSpacing = if (lastOpened != null) 59.dp else 0.dp
    // For example, a 48dp system bottom inset with the mini player gives 48 + 59 + 10 = 117dp of
    // bottom padding; without the mini player it gives 58dp.
    val contentPadding = PaddingValues(
        top = 10.dp, start = 10.dp, end = 10.dp,
        bottom = padding.calculateBottomPadding() + bottomSpacing + 10.dp
    )

    // Only the top inset is applied here; the bottom inset goes into contentPadding and the mini
    // player's own padding.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(top = padding.calculateTopPadding())
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The search bar sits above the pull-refresh box, so pulling the list does not move
            // it.
            if (showSearchBar.value) {
                SearchView(query, showSearchBar, onSearch)
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState)
            ) {
                when (uiState) {
                    is ListUiState.Init, is ListUiState.Loading -> LoadingScreen()
                    is ListUiState.Empty -> EmptyScreen(contentPadding)
                    is ListUiState.Retry -> RetryScreen(onRefresh, contentPadding)
                    is ListUiState.AuthExpired -> {
                        // AuthExpired shows the same retry body as Retry, with the expired dialog
                        // over it.
                        RetryScreen(onRefresh, contentPadding)
                        // Remembered inside this branch, so the flag starts as true again each
                        // time the state leaves AuthExpired and returns to it.
                        val openDialog = remember { mutableStateOf(true) }
                        if (openDialog.value) ExpiredDialog(defaultImg, openDialog, onAuthExpired)
                    }
                    is ListUiState.Success -> {
                        // A blank query shows every loaded item. Otherwise the query is trimmed
                        // and matched case-insensitively within names, so "  dune " matches "Dune
                        // Messiah". Only items already loaded are searched.
                        val deas = if (query.value.isBlank()) uiState.deas
                        else uiState.deas.filter { it.name.contains(query.value.trim(), ignoreCase = true) }
                        // uiState.show decides whether LoadingBox shows its loading overlay with
                        // the translated "loading" text over this content.
                        LoadingBox(isLoading = uiState.show, loadingText = stringResource(R.string.loading)) {
                            // A filter with no matches shows its message as a lazy list item, so
                            // the pull-refresh box still has scrollable content under it.
                            if (deas.isEmpty()) {
                                LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = contentPadding) {
                                    item {
                                        CenteredText(stringResource(R.string.dashboard_search_empty))
                                    }
                                }
                            } else if (showListView.value) {
                                // Only the layout on screen runs its handler, so loading follows
                                // the scroll state of that layout. With a filter on, the shorter
                                // shown list reaches its end sooner.
                                InfiniteListHandler(libraryListState, onLoadMore = onLoadMore)
                                LazyColumn(
                                    modifier = Modifier.fillMaxSize(),
                                    state = libraryListState,
                                    contentPadding = contentPadding,
                                    verticalArrangement = Arrangement.spacedBy(10.dp)
                                ) {
                                    // The item count is the filtered list's size. Keys and content
                                    // types come from helpers given that same list, and
                                    // BooksListItemContent builds each row from the item scope and
                                    // index.
                                    items(
                                        deas.size,
                                        key = BooksListKeyAt(BooksListKey, deas),
                                        contentType = BooksListContentTypeAt(BooksListNullContentType, deas)
                                    ) { index -> BooksListItemContent(deas, onDeaSelected, defaultImg, showModalBottomSheet, onOpenDetails)(this, index) }
                                }
                            } else {
                                // The grid's handler reads libraryGridState, so the list and the
                                // grid keep separate scroll positions held by the caller.
                                InfiniteListHandler(libraryGridState, onLoadMore = onLoadMore)
                                // Adaptive(150dp) fits as many columns as allow at least 150dp
                                // each. On a 340dp content width with 10dp spacing that is (340 +
                                // 10) ÷ 160 = 2 columns of 165dp.
                                LazyVerticalGrid(
                                    columns = GridCells.Adaptive(150.dp),
                                    modifier = Modifier.fillMaxSize(),
                                    state = libraryGridState,
                                    contentPadding = contentPadding,
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                                ) {
                                    // The same keys and content types as the list, so an item
                                    // keeps its identity when the layout is switched.
                                    items(
                                        deas.size,
                                        key = BooksListKeyAt(BooksListKey, deas),
                                        contentType = BooksListContentTypeAt(BooksListNullContentType, deas)
                                    ) { index -> BooksGridItem(deas, defaultImg, onDeaSelected, showModalBottomSheet, onOpenDetails)(this, index) }
                                }
                            }
                        }
                    }
                }
                // Placed after the content in the Box, so the indicator is drawn above the list at
                // the top centre.
                PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
        // Shown only when there is a last-opened item; this also sets the 59dp of extra bottom
        // padding above.
        if (lastOpened != null) {
            // Aligned to the bottom of the tab and padded by the system bottom inset. A click
            // passes the current item's href, or an empty string when there is no current item.
            BottomBarPlayer(
                progress,
                onProgressChange,
                lastOpened,
                currentItem,
                duration,
                { miniPlayerClicked(lastOpened, currentItem?.itemHref ?: "") },
                defaultImg,
                PaddingValues(bottom = padding.calculateBottomPadding()),
                modifier = Modifier.align(Alignment.BottomStart),
                showModalBottomSheet = showModalBottomSheet
            )
        }
    }
    // Drawn last, over the whole tab. Only a playing audio item has a player sheet.
    if (lastOpened != null && currentItem != null &&
        lastOpened.deaType != DeaType.BOOK && lastOpened.deaType != DeaType.VIDEO
    ) {
        // It sits outside the Box, so it lies over the whole tab. Next and previous are bound to
        // lastOpened here, so PlayerScreen receives plain callbacks.
        PlayerScreen(
            showModalBottomSheet, lastOpened, currentItem, defaultImg, progress, bufferedProgress,
            onProgressChange, amplitudes, duration, isAudioPlaying, playbackSpeed, shuffleMode,
            repeatMode, onPlayPause, onItemClick, { onNext(lastOpened) }, { onPrev(lastOpened) },
            onFastForward, onRewind, onShuffle, onRepeat, onSpeed
        )
    }
}

/**
 * Empty-library view: an empty lazy list under a centred column of explanatory lines.
 */
@Composable
private fun EmptyScreen(contentPadding: PaddingValues) {
    Box(modifier = Modifier.fillMaxSize()) {
        // An empty list keeps pull-to-refresh working on a page without rows.
        LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = contentPadding, content = EmptyScreenContent)
        Column(
            modifier = Modifier.align(Alignment.Center).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CenteredText(stringResource(R.string.dashboard_empty_1))
            CenteredText(stringResource(R.string.dashboard_empty_2))
            // Two strings joined with a space into one plain text line; nothing in it is
            // clickable.
            CenteredText(stringResource(R.string.dashboard_empty_3) + " " + stringResource(R.string.dashboard_empty_link))
        }
    }
}

/**
 * Error view for this tab: the same layered layout as EmptyScreen, with a button that calls
 * onRetry. Callers here pass onRefresh.
 */
@Composable
private fun RetryScreen(onRetry: () -> Unit, contentPadding: PaddingValues) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The lazy list under the button keeps the pull gesture working on this page too.
        LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = contentPadding, content = RetryScreenContent)
        Column(
            modifier = Modifier.align(Alignment.Center).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(onClick = onRetry) {
                Text(stringResource(R.string.dashboard_retry))
            }
        }
    }
}

/**
 * Full-width text centred with 5dp padding in the library text colour, used for the empty and
 * no-match messages.
 */
@Composable
private fun CenteredText(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(5.dp),
        color = colorResource(R.color.library_text_color),
        textAlign = TextAlign.Center
    )
}
