/*
 * Holds a status message as parsed, along with its response envelope, whose item may be null.
 */
package com.fendevo.android.core.data.service.remote

import com.fendevo.android.core.data.common.remote.BaseResponse

class StatusJson {
    var id: Int? = null
    var title: String? = null
    var message: String? = null
}

class StatusResponse : BaseResponse() {
    var item: StatusJson? = null
}
