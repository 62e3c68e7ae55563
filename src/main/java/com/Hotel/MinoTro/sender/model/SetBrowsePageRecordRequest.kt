/*
 * Request naming one browsed page; as a data class, its equality compares only page.
 */
package com.Hotel.MinoTro.sender.model

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest

data class SetBrowsePageRecordRequest(val page: Int) : EbkBaseRequest(true)
