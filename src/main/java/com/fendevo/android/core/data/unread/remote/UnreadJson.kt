package com.fendevo.android.core.data.unread.remote

import com.fendevo.android.core.data.common.remote.BaseResponse

class UnreadJson {
    var menuId: Int? = null
    var count: Int? = null
}

class UnreadListResponse : BaseResponse() {
    var results: List<UnreadJson>? = null
}
