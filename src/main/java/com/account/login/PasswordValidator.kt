/*
 * Each check counts null as invalid and needs the whole string to match its pattern, because
 * Regex.matches covers the full input.
 */
package com.account.login

/**
 * The rules an email, a password (6 to 20 characters, no spaces) and a mailed code (4 to 8
 * digits) must meet.
 */
object PasswordValidator {
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    private val PASSWORD = Regex("^\\S{6,20}$")
    private val CODE = Regex("^[0-9]{4,8}$")

    @JvmStatic
    fun isValidEmail(email: String?): Boolean = email != null && EMAIL.matches(email)

    @JvmStatic
    fun isValidPassword(password: String?): Boolean = password != null && PASSWORD.matches(password)

    @JvmStatic
    fun isValidCode(code: String?): Boolean = code != null && CODE.matches(code)
}
