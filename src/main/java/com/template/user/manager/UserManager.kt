/*
 * Holds the signed-in user's phone in memory; null means nobody has signed in.
 */
package com.template.user.manager

object UserManager {

    var mUser: String? = null
}
