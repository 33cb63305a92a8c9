package com.dalnevia.presentation.audio

import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Divides data into even lists of specified size and applies a transformation to each list.
 * If the specified size is greater than the number of data elements, each element is repeated as necessary before the data is chunked to the desired size.
 *
 * @param size The desired size of the output list.
 * @param transform The function used to apply a transformation to the chunked data.
 *
 * @return A list of size [size], containing the transformed chunks.
 */
fun <T> Iterable<T>.fillToSize(size: Int, transform: (List<T>) -> T): List<T> {
    // Repeats each element ceil(size / count) times so the list is at least size long; for size 10
    // and 4 elements each is repeated 3 times, giving 12 before chunking.
    val fillEvery = ceil(safeDiv(size, count())).roundToInt()

    return flatMap { element ->
        val list = mutableListOf<T>()
        repeat(fillEvery) { list.add(element) }
        list
    }.chunkToSize(size, transform)
}

/**
 * Divides data into even lists of specified size and applies a transformation to each list.
 * If the specified size is less than the number of data elements, the data is evenly sampled and truncated as necessary to reach the desired size.
 *
 * @param size The desired size of the output list.
 * @param transform The function used to apply a transformation to the chunked data.
 *
 * @return A list of size [size], containing the transformed chunks.
 */
fun <T> Iterable<T>.chunkToSize(size: Int, transform: (List<T>) -> T): List<T> {
    // When count is not a multiple of size, every offsetIndex-th element is dropped first; for 12
    // elements and size 10, offset is 2, offsetIndex is 6, indexes 0 and 6 go, leaving 10 chunks
    // of 1.
    val preferredSize = count() / size
    val offset = count() % size
    val offsetIndex = ceil(safeDiv(count(), offset)).roundToInt()

    val chunked = filterIndexed { index, _ ->
        offsetIndex == 0 || index % offsetIndex != 0
    }.chunked(preferredSize, transform)

    // Recurses until the number of chunks matches size.
    return when (size != chunked.size) {
        true -> chunked.chunkToSize(size, transform)
        else -> chunked
    }
}

/**
 * Normalizes the values in the list within the specified range.
 *
 * @param min The lower range bounds. Can be negative.
 * @param max The upper range bounds. Can be negative.
 * @return A new list containing the normalized values.
 */
fun Iterable<Float>.normalize(min: Float, max: Float): List<Float> = fold(mutableListOf()) { list, value ->
    list.add(min + ((max - min) * safeDiv(value - this.min(), this.max() - this.min())))
    list
}

/** Safely performs division of two floats. If the divisor is 0, it returns 0. Otherwise, it performs the division and returns the result. */
private fun safeDiv(dividend: Float, value: Float) = if (value == 0f) 0f else dividend / value

/** Safely performs division of two integers. If the divisor is 0, it returns 0. Otherwise, it performs the division and returns the result. */
private fun safeDiv(dividend: Int, value: Int) = if (value == 0) 0f else dividend / value.toFloat()
