/*
 * Picks which single dialog the main page signals when it starts, and stores show times and a
 * permission flag in SharedPreferences. A teenager dialog comes first, once per local day;
 * otherwise the flow branches on whether the user is a host. Hosts get either a host permission
 * prompt or a new female task dialog, falling back to a greeting status query. Other users fetch
 * an order code from the server that selects a new-user greeting, a sign-in dialog or the greeting
 * query. Each outcome is posted as an Event on a private LiveData, and the UI observes the
 * matching public read-only property.
 */
package com.welvidor.natives.ivp.mainpage

import android.content.SharedPreferences
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthController
import com.welvidor.ivp.core.api.model.ChooseGreetingStatusResponse
import com.welvidor.ivp.core.api.model.MainPageDialogOrderResponse
import com.welvidor.ivp.core.api.model.NewFemaleTaskResponse
import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.natives.ivp.mainpage.dialogs.femaletask.NewFemaleTaskPageModel
import app.init.AppConstants
import dagger.hilt.android.lifecycle.HiltViewModel
import event.Event
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.Logger
import mapper.NewFemaleTaskMapper
import network.ApiHolder
import network.request
import transformer.ResponseTransformer
import observer.ApiObserver
import user.UserRole
import user.UserManager

/**
 * Decides which dialogs the main page shows and records when they were shown.
 */
@HiltViewModel
class MainDialogViewModel @Inject constructor(
    private val sp: SharedPreferences,
    private val authController: AuthController,
) : ViewModel() {

    private val teenagerDialogEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val hostPermissionEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val newFemaleTaskData: MutableLiveData<NewFemaleTaskPageModel> = MutableLiveData()
    private var greetingDialogEvent: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private var newUserGreetingDialogEvent = MutableLiveData<Event<Boolean>>()
    private var signInDialogEvent = MutableLiveData<Event<Boolean>>()
    private var userGreetingDialogEvent = MutableLiveData<Event<Boolean>>()

    /**
     * These are read-only views of the private holders above, so only this class can post values
     * while the UI observes them.
     */
    var teenagerDialogEventLive: LiveData<Event<Boolean>> = teenagerDialogEvent
    var hostPermissionEventLive: LiveData<Event<Boolean>> = hostPermissionEvent
    var newFemaleTaskDataLive: LiveData<NewFemaleTaskPageModel> = newFemaleTaskData
    var greetingDialogEventLive: LiveData<Event<Boolean>> = greetingDialogEvent
    val showNewUserGreetingDialogEvent: LiveData<Event<Boolean>> = newUserGreetingDialogEvent
    val showSignInDialogEvent: LiveData<Event<Boolean>> = signInDialogEvent
    val showUserGreetingDialogEvent: LiveData<Event<Boolean>> = userGreetingDialogEvent

    /**
     * Set once a greeting status response arrives and cleared at each start, so
     * requestGreetingStatusIfNeeded queries again after every handleDialogsOnStart.
     */
    private var greetingChecked = false

    /**
     * On the first start of a day only the teenager event is posted and no role dialogs are
     * dispatched from this call. On later starts that same day, the role branch runs instead.
     */
    fun handleDialogsOnStart() {
        resetGreetingChecked()
        if (!isTeenagerDialogShownToday()) {
            markTeenagerDialogShown()
        } else {
            dispatchDialogsByRole()
        }
    }

    fun dispatchDialogsByRole() {
        if (UserRole.isHost) {
            dispatchHostDialogs()
        } else {
            loadMainPageDialogOrder()
        }
    }

    fun markTeenagerDialogShown() {
        teenagerDialogEvent.value = Event(true)
        // Storing the current time makes isTeenagerDialogShownToday return true for the rest of
        // the local calendar day.
        sp.edit().putLong("teenager_time", System.currentTimeMillis()).apply()
    }

    fun dispatchHostDialogs() {
        // The permission prompt appears only when the stored flag is false and the user is not
        // authenticated. If either condition fails, the flow moves on to the female task check.
        if (!isHostPermissionGranted() && !authController.isAuthenticated) {
            hostPermissionEvent.value = Event(true)
        } else {
            checkNewFemaleTask()
        }
    }

    fun loadMainPageDialogOrder() {
        // For authenticated users no request is made and nothing is posted.
        if (authController.isAuthenticated) return
        viewModelScope.launch {
            // The network call runs on the IO dispatcher inside the fetch. The coroutine then
            // resumes on viewModelScope's main dispatcher, where setting LiveData values is
            // allowed.
            val result = fetchMainPageDialogOrder()
            if (result is HttpResult.Success) {
                val popOrder = result.data.popOrder
                Logger.d("main page dialog type: $popOrder")
                // Any popOrder other than 1, 2 or 3 posts nothing. For 3, the greeting query runs
                // only when is3DayUser is not 1.
                when (popOrder) {
                    1 -> newUserGreetingDialogEvent.value = Event(true)
                    2 -> signInDialogEvent.value = Event(true)
                    3 -> if (!isThreeDayUser()) requestGreetingStatus()
                }
            }
        }
    }

    fun isTeenagerDialogShownToday(): Boolean {
        // When nothing has been stored, the default 0 is the epoch, so isToday returns false and
        // the dialog counts as not yet shown.
        val time = sp.getLong("teenager_time", 0)
        val isShow = DateUtils.isToday(time)
        Logger.i("showed teenager dialog today: $isShow")
        return isShow
    }

    fun checkNewFemaleTask() {
        val newFemaleTaskFromType = AppConstants.isNewFemaleTask
        Logger.i("newFemaleTaskFromType $newFemaleTaskFromType")
        if (newFemaleTaskFromType) {
            requestNewFemaleTaskDialog()
        } else {
            retryGreetingStatus()
        }
    }

    fun requestGreetingStatusIfNeeded() {
        if (!UserRole.isHost && !greetingChecked) {
            requestGreetingStatus()
        }
    }

    private fun requestGreetingStatus() {
        val showGreeting = UserRole.canShowGreeting()
        // Nothing is requested when greetings are not allowed, and greetingChecked stays false, so
        // a later requestGreetingStatusIfNeeded tries again.
        if (!showGreeting) return

        val params = HashMap<String, Any>()
        ApiHolder.api.getGreetingStatus(ApiHolder.createBody(params))
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<ChooseGreetingStatusResponse>() {
                override fun onNext(response: ChooseGreetingStatusResponse) {
                    // Only status 1 posts a dialog event, but every delivered response marks the
                    // check as done.
                    if (response.status == 1) {
                        if (showGreeting) {
                            greetingDialogEvent.value = Event(true)
                        } else if (!authController.isAuthenticated) {
                            userGreetingDialogEvent.value = Event(true)
                        }
                    }
                    greetingChecked = true
                }
            })
    }

    private fun isThreeDayUser(): Boolean {
        return UserManager.getInstance().is3DayUser == 1
    }

    private suspend fun fetchMainPageDialogOrder(): HttpResult<MainPageDialogOrderResponse> =
        withContext(Dispatchers.IO) {
            request { ApiHolder.api.getMainPageDialogOrder(ApiHolder.createBody()) }
        }

    private suspend fun fetchNewFemaleTask(): HttpResult<NewFemaleTaskResponse> {
        return request { ApiHolder.api.getNewFemaleTaskList(ApiHolder.createBody()) }
    }

    fun markHostPermissionGranted() {
        sp.edit().putBoolean("host_permission", true).apply()
    }

    private fun markHostTaskShown() {
        sp.edit().putLong("host_task", System.currentTimeMillis()).apply()
    }

    fun resetGreetingChecked() {
        greetingChecked = false
    }


    /**
     * A failed request or a null mapping both fall back to the greeting query. The task time is
     * stored only when a model is posted.
     */
    fun requestNewFemaleTaskDialog() {
        viewModelScope.launch {
            val result = fetchNewFemaleTask()
            if (result is HttpResult.Success) {
                val model = NewFemaleTaskMapper.toPageModel(result)
                if (model != null) {
                    newFemaleTaskData.value = model
                    markHostTaskShown()
                } else {
                    retryGreetingStatus()
                }
            } else {
                retryGreetingStatus()
            }
        }
    }

    fun retryGreetingStatus() {
        requestGreetingStatus()
    }

    fun isFemaleTaskDialogShownToday(): Boolean {
        // Reads the time written by markHostTaskShown. With no stored value, the default 0 makes
        // the result false.
        val time = sp.getLong("host_task", 0)
        val isShow = DateUtils.isToday(time)
        Logger.i("showed female task dialog today: $isShow")
        return isShow
    }

    fun isHostPermissionGranted(): Boolean {
        // Returns false until markHostPermissionGranted has run; nothing in this class clears the
        // flag afterwards.
        return sp.getBoolean("host_permission", false)
    }

}
