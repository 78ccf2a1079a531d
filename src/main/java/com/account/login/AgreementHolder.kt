/*
 * Process-wide holder of the server's init data and the signed-in user and token. Only setUser,
 * updateUser and clear change the user; setInitData replaces the init data that getInitData and
 * AgreementSource.current both return.
 */
package com.account.login

import com.google.gson.Gson
import com.torrora.android.sdk.bean.QGUserBindInfo
import com.torrora.android.sdk.http.bean.InitData
import com.torrora.android.sdk.http.bean.UserData
import org.json.JSONObject

/**
 * What the account server has told the SDK in this process: the product's init data (login
 * types, rules, agreement links), and the logged-in user with their token and bind state.
 */
object AgreementHolder {
    /**
     * Starts as an empty InitData, so readers never see null before the server answers.
     */
    private var initData: InitData = InitData()

    @JvmStatic
    var userData: UserData? = null
        private set

    @JvmStatic
    var token: String? = null
        private set

    @JvmStatic
    fun getInitData(): InitData = initData

    /** Keeps the init data and sets the login pages' show flags from its login types. */
    @JvmStatic
    fun setInitData(data: InitData) {
        // Runs before the assignment, so no reader sees the new data without its flags.
        data.setLoginTypes(data.loginTypes)
        initData = data
    }

    @JvmStatic
    fun setUser(user: UserData, authToken: String?) {
        userData = user
        token = authToken
    }

    /**
     * Keeps the user of an account answer's data ({"user": ...}): a login's with its token, a bind
     * change's under the same token.
     */
    @JvmStatic
    fun updateUser(data: JSONObject, authToken: String? = token) {
        // Gson maps the "user" object onto UserData; data without a "user" key makes getJSONObject
        // throw and leaves the user unchanged.
        setUser(Gson().fromJson(data.getJSONObject("user").toString(), UserData::class.java), authToken)
    }

    /**
     * Built anew on every read from the current user's bind info, and given null bind info when no
     * user is set.
     */
    @JvmStatic
    val userBindInfo: QGUserBindInfo
        get() = QGUserBindInfo(userData?.bindInfo)

    /**
     * Needs both a user and a non-empty token; a user with a null or "" token counts as logged
     * out.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean = userData != null && !token.isNullOrEmpty()

    /** Forgets the logged-in user. */
    @JvmStatic
    fun clear() {
        userData = null
        token = null
    }

    /** Where the agreement pages' links come from. */
    object AgreementSource {
        @JvmStatic
        fun current(): InitData? = initData
    }
}
