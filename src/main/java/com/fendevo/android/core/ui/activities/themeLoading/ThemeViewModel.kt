/*
 * Walks the pre-login screen through ThemeStage values: the screen observes themeAchieved and
 * calls setStageSelection, loadWhitelabel, loadNotSingleApp or loadStyling. Both load paths post
 * Loading at once and end in applyStyling, which stores the styling, prepares the styler's values
 * and only then posts Done.
 */
package com.fendevo.android.core.ui.activities.themeLoading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.service.StatusEntity
import com.fendevo.android.core.domain.service.StatusRepository
import com.fendevo.android.core.domain.styling.StylingRepository
import com.fendevo.android.core.utils.DynamicStyler

/** Workspace lookup and styling download before the login panel; fetches the in-app status once. */
class ThemeViewModel(
    private val stylingRepository: StylingRepository,
    private val statusRepository: StatusRepository,
    private val styler: DynamicStyler
) : BaseViewModel(stylingRepository) {

    override val _isLoading = MutableLiveData(false)

    private val _themeAchieved = MutableLiveData<ThemeStage>()
    val themeAchieved: LiveData<ThemeStage> = _themeAchieved

    private val _statusMessage = MutableLiveData<StatusEntity?>()
    val statusMessage: LiveData<StatusEntity?> = _statusMessage

    init {
        // Runs once at creation; statusMessage gets the repository result, null when there is no
        // status.
        launchIgnoreExceptions(viewModelScope) {
            _statusMessage.value = statusRepository.loadStatus()
        }
    }

    /** The generic app, in which the user chooses the workspace. */
    fun isWhitelabelSingleApp(): Boolean =
        LibraryApp.getGlobals().WHITELABEL_STRING_ID == LibraryApp.getGlobals().SINGLE_APP_ID

    /** A workspace was chosen before and not left by logging out. */
    fun isWhitelabelSignedIn(): Boolean = LibraryApp.getCurrent().isWhitelabelSelected

    fun setStageSelection() {
        _themeAchieved.value = ThemeStage.WorkspaceSelection
    }

    fun loadWhitelabel(name: String) {
        _themeAchieved.value = ThemeStage.Loading
        launchHandled(viewModelScope) {
            // Trims the typed name so " demo " finds "demo", then forces the styling load for the
            // newly selected workspace.
            stylingRepository.loadWhitelabel(name.trim())
            applyStyling(true)
        }
    }

    fun loadNotSingleApp() {
        // Loads the workspace named in the app's globals instead of a typed name.
        loadWhitelabel(LibraryApp.getGlobals().WHITELABEL_STRING_ID)
    }

    /**
     * Without force, stored styling is kept; Loading is still posted before the coroutine starts.
     */
    fun loadStyling(force: Boolean = false) {
        _themeAchieved.value = ThemeStage.Loading
        launchHandled(viewModelScope) {
            applyStyling(force)
        }
    }

    private suspend fun applyStyling(force: Boolean) {
        stylingRepository.loadStyling(force)
        styler.prepareValues()
        // Posted last, so observers see Done only after prepareValues finished; an error earlier
        // leaves the stage at Loading.
        _themeAchieved.value = ThemeStage.Done
    }

    companion object {
        enum class ThemeStage {
            WorkspaceSelection,
            Loading,
            Done
        }
    }
}
