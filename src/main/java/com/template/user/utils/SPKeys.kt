/*
 * Builds the privacy-consent preference key from the package name.
 */
package com.template.user.utils

import android.content.Context

object SPKeys {

    fun getPrivacyKey(context: Context) = context.packageName + "_privacy_agreed"
}
