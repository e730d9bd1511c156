package ui

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import login.LoginViewModel

/** Base of the screens that sign a user in: the login view model, and the content the subclass sets. */
abstract class ThirdPartyLoginActivity : AppCompatActivity() {
    private val login: LoginViewModel by viewModels()

    fun getLoginViewModel(): LoginViewModel = login

    fun getContext(): Context = this

    open fun setContentViewByDataBinding() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewByDataBinding()
    }
}
