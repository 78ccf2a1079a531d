/*
 * Each call returns a new filter, ready for an EditText's filters array.
 */
package com.account.login

import android.text.InputFilter

/**
 * Input filters of the account fields.
 */
object InputFilters {
    /** Drops spaces and Chinese characters as they are typed or pasted. */
    @JvmStatic
    fun createInputFilter(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (!c.isWhitespace() && Character.UnicodeScript.of(c.code) != Character.UnicodeScript.HAN) kept.append(c)
        }
        // Returning null keeps the input as typed; otherwise the kept text replaces it, so pasting
        // "ab c" inserts "abc".
        if (kept.length == end - start) null else kept
    }
}
