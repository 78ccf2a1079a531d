/*
 * trashAccount posts no parameters and passes the outcome to whatever TrashAccountView the
 * ObjectHolder still holds; a cleared view hears nothing.
 */
package com.account.login

/**
 * Deletes the logged-in account on the account server; with the product's trash time the server
 * schedules the deletion instead, and refuses a second request with code 40082.
 */
class TrashAccountPresenter(view: TrashAccountView) : ObjectHolder(view) {

    interface TrashAccountView {
        fun onAccountTrashSuccess()

        fun onAccountTrashFailed(code: Int, error: String)
    }

    fun trashAccount() {
        ApiClient.post("/v1/user/trash", null, object : ResultCallback {
            override fun onSuccess(data: Any?) {
                (value as TrashAccountView?)?.onAccountTrashSuccess()
            }

            override fun onFailed(error: ApiError) {
                (value as TrashAccountView?)?.onAccountTrashFailed(error.code, error.message ?: "")
            }
        })
    }
}
