package com.fendevo.android.core.ui.activities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.domain.timeline.TimelineRepository
import com.fendevo.android.core.domain.user.UserRepository
import com.fendevo.android.core.utils.DynamicStyler

/**
 * Preloads what the content screens need right after login: the menu tree, the user's profile,
 * the unread timeline and the stored styling. isLoading is true until that is done.
 */
class LoadingViewModel(
    private val menuRepository: MenuRepository,
    private val userRepository: UserRepository,
    private val timelineRepository: TimelineRepository,
    private val styler: DynamicStyler
) : BaseViewModel(menuRepository) {

    override val _isLoading = MutableLiveData(true)

    /** Any failure of the preload. */
    val preloadError: LiveData<IncrowdException> = MediatorLiveData<IncrowdException>().apply {
        addSource(incrowdError) { if (it != null) value = it }
    }

    fun preloadValues() {
        launchHandled(viewModelScope) {
            styler.prepareValues()
            menuRepository.loadMenus(force = true)
            userRepository.preloadUserInfo()
            timelineRepository.preloadTimeline(isUnread = true)
        }
    }
}
