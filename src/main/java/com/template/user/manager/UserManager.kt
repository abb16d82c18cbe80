package com.template.user.manager

class User(val phone: String)

object UserManager {

    /** The signed-in user, null when signed out. */
    var mUser: User? = null
}
