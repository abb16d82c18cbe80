package com.template.user.manager

object UserManager {

    /** The signed-in user's phone number. */
    var mUser: String? = null
}
