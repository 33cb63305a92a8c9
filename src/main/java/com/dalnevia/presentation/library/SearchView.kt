/*
 * Renders a single-line search TextField whose text lives in remembered state and is mirrored into
 * the caller's query on each keystroke. The search key reports that text, and the trailing
 * button's onClick is a SearchViewClear built from query, the field state and isSearchVisible.
 */
package com.dalnevia.presentation.library

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.dalnevia.presentation.R

/**
 * The search field. query is the caller's filter text, updated as the user types; the field's own
 * text is state. The keyboard's search action hands the text to onSearch. The close button empties
 * both and hides the field.
 */
@Composable
fun SearchView(
    query: MutableState<String>,
    isSearchVisible: MutableState<Boolean>,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The remember has no keys, so the text survives recomposition, but it does not follow outside
    // changes to query. The two stay equal only because every edit writes both and the clear
    // action gets both.
    val state = remember(calculation = SearchViewStateInitializer)
    // onValueChange writes the local state first and then query, so the shown text and the
    // caller's filter change together. The IME search action reads state.value rather than query,
    // so onSearch gets exactly what the field shows.
    TextField(
        value = state.value,
        onValueChange = {
            state.value = it
            query.value = it
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 5.dp),
        placeholder = { Text(stringResource(R.string.search_placeholder)) },
        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        trailingIcon = {
            IconButton(onClick = SearchViewClear(query, state, isSearchVisible)) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch(state.value) })
    )
}
