/*
 * Robolectric tests of sign-in, registration, password change and response errors, run against the
 * test server. Each test types into fields and clicks buttons, then checks the intents that were
 * started, the stored preferences and the alert text. Some also call the API directly to see what
 * the server now holds.
 */
package com.ixrato.pai

import com.blankj.utilcode.util.SPUtils
import com.ixrato.pai.http.RetrofitClient
import com.ixrato.pai.ui.activity.LoginActivity
import com.ixrato.pai.ui.activity.MainActivity
import com.ixrato.pai.ui.activity.ModifyPwdActivity
import com.ixrato.pai.ui.activity.RegisterActivity
import fenravia.com.moneyerp.app.BaseActivity
import fenravia.com.moneyerp.http.BaseCallModel
import fenravia.com.moneyerp.http.MyCallback
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class AccountTest : AppTest() {

    @Test
    fun signInOpensMainWithTheUsersDetailsAndSendsTheTokenLater() {
        val login = start(LoginActivity::class.java)
        type(login, R.id.etPhone, "fayuan")
        type(login, R.id.etPwd, "123456")
        click(login, R.id.tvLogin)
        // Waits for the intent that LoginActivity fires once the server answers.
        val main = started(login)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // a court user's remarks and office name trade places
        assertEquals("法院", main.getStringExtra("officeName"))
        assertEquals("fayuan", main.getStringExtra("loginName"))
        assertTrue(main.getStringExtra("photo")!!.startsWith("http://127.0.0.1"))
        assertTrue(login.isFinishing)
        assertEquals("fayuan", SPUtils.getInstance().getString("account"))
        // Only the account name is stored in preferences, not the password.
        assertFalse(SPUtils.getInstance().contains("pwd"))
        // A later API call that succeeds shows the saved token is being sent.
        assertTrue(RetrofitClient.getApiManager().messageeGetList().execute().body()!!.success!!)
    }

    @Test
    fun passwordsTravelInTheRequestBodyNotItsAddress() {
        val api = RetrofitClient.getApiManager()
        for (request in listOf(api.login("fayuan", "123456").request(), api.updatePwd("123456", "654321", "654321").request())) {
            // Pairing the method with the query checks both at once: each request must be a POST
            // with no query string.
            assertEquals("POST" to null, request.method() to request.url().query())
        }
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndAnEmptyFieldAsksForBoth() {
        val login = start(LoginActivity::class.java)
        type(login, R.id.etPhone, "fayuan")
        type(login, R.id.etPwd, "wrong")
        click(login, R.id.tvLogin)
        // Waits past the "正在登录" progress alert, so the next read gets the server's message.
        waitUntil { alert() != "正在登录" }
        assertEquals("用户名或密码错误", alert())
        type(login, R.id.etPwd, "")
        click(login, R.id.tvLogin)
        // With the password field empty, the alert shows right away and no request is sent.
        assertEquals("请输入用户名和密码", alert())
    }

    @Test
    fun aNewUserRegistersAndCanSignIn() {
        val register = start(RegisterActivity::class.java)
        type(register, R.id.register_user, "xinren")
        type(register, R.id.register_pwd, "abc123")
        type(register, R.id.register_pwd_again, "abc123")
        click(register, R.id.register_register)
        // First waits for the success alert, then for the screen to close.
        waitUntil { alert() == "注册成功！" }
        waitUntil { register.isFinishing }
        assertEquals("xinren", signIn("xinren", "abc123").intent.getStringExtra("loginName"))
    }

    @Test
    fun differentPasswordsAreRefusedAndNothingIsSent() {
        val register = start(RegisterActivity::class.java)
        type(register, R.id.register_user, "xinren")
        type(register, R.id.register_pwd, "abc123")
        type(register, R.id.register_pwd_again, "abc124")
        click(register, R.id.register_register)
        assertEquals("密码不一致！", alert())
        // The login failing afterwards shows that no account was created.
        assertFalse(RetrofitClient.getApiManager().login("xinren", "abc123").execute().body()!!.success!!)
    }

    @Test
    fun anExpiredTokenShowsTheNoticeAndOpensSignIn() {
        signIn("neiqin", "123456")
        // Replaces the token saved by signIn, so the next request carries one the server turns
        // down.
        SPUtils.getInstance().put("token", "expired")
        val screen = start(ModifyPwdActivity::class.java)
        type(screen, R.id.modify_pwd_old, "123456")
        type(screen, R.id.modify_pwd_new, "654321")
        type(screen, R.id.modify_pwd_new_again, "654321")
        click(screen, R.id.modify_pwd_sure)
        waitUntil { alert() == "登录超时，请重新登录" }
        assertEquals(LoginActivity::class.java.name, started(screen).component!!.className)
    }

    @Test
    fun anotherStatusShowsItsCode() {
        val screen = start(LoginActivity::class.java)
        object : MyCallback<BaseCallModel>(screen as BaseActivity) {
            override fun onSuc(response: Response<BaseCallModel>) = Unit
        }.onResponse(null, Response.error(500, ResponseBody.create(null, "")))
        assertEquals("500", alert())
    }
}
