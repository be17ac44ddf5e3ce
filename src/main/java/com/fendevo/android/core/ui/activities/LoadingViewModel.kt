/*
 * Drives the post-login loading screen through BaseViewModel: preloadValues runs the preload steps
 * in one coroutine, and errors reported to incrowdError are forwarded to preloadError for the
 * screen to observe.
 */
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

/** Preloads the stored styling, menus, user profile and unread timeline after login. */
class LoadingViewModel(
    private val menuRepository: MenuRepository,
    private val userRepository: UserRepository,
    private val timelineRepository: TimelineRepository,
    private val styler: DynamicStyler
) : BaseViewModel(menuRepository) {

    /**
     * Starts true, so the screen shows loading before preloadValues runs.
     */
    override val _isLoading = MutableLiveData(true)

    val preloadError: LiveData<IncrowdException> = MediatorLiveData<IncrowdException>().apply {
        // Skips null values so observers only see actual errors.
        addSource(incrowdError) { if (it != null) value = it }
    }

    fun preloadValues() {
        // Steps run in order and a thrown error stops the rest: styling values first, then a
        // forced menu reload, the user info and the unread timeline.
        launchHandled(viewModelScope) {
            styler.prepareValues()
            menuRepository.loadMenus(force = true)
            userRepository.preloadUserInfo()
            timelineRepository.preloadTimeline(isUnread = true)
        }
    }
}
