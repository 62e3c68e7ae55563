/*
 * Request for hotel aptitude data. Each omitted master hotel id, login name or user name is read
 * from Storage through the application context when the object is built, and isEBK defaults to
 * true.
 */
package com.Hotel.MinoTro.sender.model.crn

import com.Hotel.MinoTro.sender.model.request.EbkBaseRequest
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.common.storage.Storage

data class HotelAptitude(val masterHotelId: Int = Storage.getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext()),
                         val LoginName: String = Storage.getLoginName(EbkAppGlobal.getApplicationContext()),
                         val UserName: String = Storage.getUserName(EbkAppGlobal.getApplicationContext()),
                         val isEBK: Boolean = true
) : EbkBaseRequest(true)
