package login

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.init.md5Hex
import com.alibaba.android.arouter.facade.annotation.Route
import com.welvidor.ivp.login.R
import navigation.PreviousUserNavigator
import ui.ThirdPartyLoginActivity

/**
 * Signs in with an account and its password, then opens the main page as a switch of account does.
 * The account manager opens it with "nav_account" to add an account.
 */
@Route(path = "/login/activity/login")
class LoginActivity : ThirdPartyLoginActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val button = findViewById<Button>(R.id.login_button)
        if (intent.getBooleanExtra("nav_account", false)) button.setText(R.string.account_add)
        button.setOnClickListener {
            val password = findViewById<EditText>(R.id.login_password).text.toString()
            getLoginViewModel().login(findViewById<EditText>(R.id.login_account).text.toString(), md5Hex(password))
        }
        getLoginViewModel().previousUserInfoEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let {
                PreviousUserNavigator.open(this, it)
                finish()
            }
        }
    }

    override fun setContentViewByDataBinding() = setContentView(R.layout.activity_login)
}
