/*
 * Builds the app's root Compose UI and picks a logged-in shell or an onboarding shell from one
 * flag. The logged-in shell keeps a separate NavController for each bottom-bar tab and shows one
 * BooksNavHost at a time, chosen by an integer tab index held in state. Its top bar, with search
 * and list/grid buttons, is shown only on the library tab while the library controller's route
 * contains the library route. Both shells create their own scroll states, search and view-mode
 * flags and an AudioViewModel, then pass them all to BooksNavHost so child screens share them.
 */
package com.dalnevia.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.dalnevia.BooksApplication
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.library.LibraryAppBar
import com.dalnevia.presentation.navigation.BooksNavHost
import com.dalnevia.presentation.navigation.Intro
import com.dalnevia.presentation.navigation.Library
import com.dalnevia.presentation.navigation.Profile
import kotlinx.coroutines.launch

@Composable
fun BooksApp(userLoggedIn: Boolean) {
    // The flag is read on every recomposition, so if it changes, the other shell is composed and
    // everything remembered inside the dropped shell is discarded.
    if (userLoggedIn) {
        LoggedBooksApp()
    } else {
        OnboardBooksApp()
    }
}

@Composable
fun LoggedBooksApp() {
    // Each tab gets its own controller and back stack. Before a graph is set the back stack entry
    // is null, so the route falls back to the tab's start route.
    val libraryNavController = rememberNavController()
    val libraryBackStackEntry by libraryNavController.currentBackStackEntryAsState()
    val libraryNavDestRoute = libraryBackStackEntry?.destination?.route ?: Library.route
    val profileNavController = rememberNavController()
    val profileBackStackEntry by profileNavController.currentBackStackEntryAsState()
    val profileCurrentScreen = profileBackStackEntry?.destination?.route ?: Profile.route
    // This index points into mainScreens (0 is Library, 1 is Profile) and drives both the top-bar
    // condition and which nav host is composed.
    var selectedBottomBarItem: MutableIntState = remember { mutableIntStateOf(0) }
    // The order of this list defines the tab indices used everywhere below, including indexOf in
    // the bottom bar.
    val mainScreens = listOf(Library, Profile)
    // These scroll states are remembered here, above the nav hosts, so they keep their position
    // when the library host leaves composition on a tab switch.
    val libraryListState = rememberLazyListState()
    val libraryGridState = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()
    val showSearchBar = remember { mutableStateOf(false) }
    val showListView = remember { mutableStateOf(true) }
    // The view model is created inside remember, so there is one instance per composition of
    // LoggedBooksApp, handed to every screen through BooksNavHost.
    val application = remember { BooksApplication.instance }
    val audioViewModel = remember {
        AudioViewModel(application)
    }

    // The top bar check uses contains rather than equality, so any library-controller route whose
    // text includes Library.route also shows the bar, but only while tab 0 is selected.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            if (libraryNavDestRoute.contains(Library.route)
                && selectedBottomBarItem.intValue == 0
            ) {
                LibraryAppBar(
                    appTitle = R.drawable.title,
                    trailingButtons = {
                        IconButton(
                            onClick = { showSearchBar.value = true },
                            modifier = Modifier.background(colorResource(id = R.color.transparent_background_10), CircleShape),
                            content = {
                                Icon(
                                    imageVector = Icons.Filled.Search,
                                    modifier = Modifier,
                                    contentDescription = null,
                                )
                            },
                        )

                        Spacer(modifier = Modifier.padding(horizontal = 5.dp))

                        IconButton(
                            onClick = {
                                showListView.value = !showListView.value
                                coroutineScope.launch {
                                    // scrollToItem suspends, so it runs in the remembered scope.
                                    // Both layouts are reset without animation so whichever one
                                    // the toggle reveals starts at item 0.
                                    libraryListState.scrollToItem(index = 0)
                                    libraryGridState.scrollToItem(index = 0)
                                }
                            },
                            modifier = Modifier.background(colorResource(id = R.color.transparent_background_10), CircleShape),
                            content = {
                                Icon(
                                    painter = painterResource(
                                        id = if (showListView.value)
                                            R.drawable.ic_listview
                                        else
                                            R.drawable.ic_gridview
                                    ),
                                    contentDescription = null,
                                )
                            },
                        )

                        Spacer(modifier = Modifier.padding(horizontal = 10.dp))
                    },
                )
            }
        },
        bottomBar = {
            BottomNavigation(
                backgroundColor = colorResource(id = R.color.primary).copy(alpha = 0.9f),
            ) {
                // Each item is marked selected by comparing the route of the currently indexed
                // screen with its own. For example, with index 1, only Profile's item is selected.
                mainScreens.forEach { screen ->
                    BottomNavigationItem(
                        selected = mainScreens[selectedBottomBarItem.intValue].route == screen.route,
                        onClick = {
                            coroutineScope.launch {
                                // launch returns at once, so the tab index below changes before
                                // these scroll animations run. They act on the scroll states held
                                // above, not on the nav host being swapped out.
                                libraryListState.animateScrollToItem(index = 0)
                                libraryGridState.animateScrollToItem(index = 0)
                            }

                            selectedBottomBarItem.intValue = mainScreens.indexOf(screen)
                        },
                        icon = {
                            Icon(
                                painter = painterResource(id = screen.icon!!),
                                contentDescription = null,
                            )
                        },
                        label = {
                            Text(
                                text = screen.title?.let { stringResource(id = it) } ?: "",
                            )
                        },
                    )
                }
            }
        },
        content = { contentPadding ->
            if (selectedBottomBarItem.intValue == 0) {
                // In this branch startDestination is mainScreens[0], which is Library. The profile
                // branch below passes Profile with its own controller. Any other index composes no
                // content.
                BooksNavHost(
                    navController = libraryNavController,
                    startDestination = mainScreens[selectedBottomBarItem.intValue],
                    showSearchBar = showSearchBar,
                    showListView = showListView,
                    libraryListState = libraryListState,
                    libraryGridState = libraryGridState,
                    audioViewModel = audioViewModel,
                    padding = contentPadding,
                )
            } else if (selectedBottomBarItem.intValue == 1) {
                BooksNavHost(
                    navController = profileNavController,
                    startDestination = mainScreens[selectedBottomBarItem.intValue],
                    showSearchBar = showSearchBar,
                    showListView = showListView,
                    libraryListState = libraryListState,
                    libraryGridState = libraryGridState,
                    audioViewModel = audioViewModel,
                    padding = contentPadding,
                )
            }
        },
    )
}

@Composable
fun OnboardBooksApp() {
    // The onboarding shell has a single controller and no bottom bar, so Intro is its only entry
    // point.
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val navDestination = backStackEntry?.destination?.route ?: Intro.route
    val libraryListState = rememberLazyListState()
    val libraryGridState = rememberLazyGridState()
    val showSearchBar = remember { mutableStateOf(false) }
    val showListView = remember { mutableStateOf(true) }
    val application = remember { BooksApplication.instance }
    // This AudioViewModel is separate from the one in LoggedBooksApp. Switching shells creates a
    // new one, because the remembered value belongs to the shell being composed.
    val audioViewModel = remember {
        AudioViewModel(application)
    }

    // topBar is an empty slot, so no app bar is drawn during onboarding.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {},
        content = { contentPadding ->
            BooksNavHost(
                navController = navController,
                startDestination = Intro,
                showSearchBar = showSearchBar,
                showListView = showListView,
                libraryListState = libraryListState,
                libraryGridState = libraryGridState,
                audioViewModel = audioViewModel,
                padding = contentPadding,
            )
        },
    )
}

@Composable
fun BookLogo(canNavigateBack: Boolean, modifier: Modifier = Modifier) {
    // Height is fixed at 40dp. When canNavigateBack is false, 10dp of horizontal padding is added;
    // when a back arrow sits beside the logo, the padding is 0dp.
    Image(
        painterResource(id = R.drawable.title),
        contentDescription = stringResource(id = R.string.app_name),
        modifier = modifier
            .height(40.dp)
            .padding(horizontal = if (canNavigateBack) 0.dp else 10.dp),
    )
}

@Composable
fun BooksAppBar(
    title: @Composable () -> Unit,
    canNavigateBack: Boolean,
    navigateUp: () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller supplies the title and action slots. The back arrow appears only when
    // canNavigateBack is true, and tapping it calls navigateUp.
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = {
            if (canNavigateBack) {
                IconButton(
                    onClick = navigateUp,
                    content = {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = null,
                        )
                    },
                )
            }
        },
        actions = actions,
        backgroundColor = colorResource(id = R.color.primary),
    )
}
