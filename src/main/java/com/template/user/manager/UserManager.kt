package com.template.user.manager

class User(val phone: String)

object UserManager {

    var mUser: User? = null
}
