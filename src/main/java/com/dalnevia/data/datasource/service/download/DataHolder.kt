/*
 * Process-wide mutable slot for one Dea, null until something assigns it.
 */
package com.dalnevia.data.datasource.service.download

import com.dalnevia.domain.model.Dea

object DataHolder {
    var dea: Dea? = null
}
