/*
 * data wraps each server payload; AppConfig's fields are nullable, so absent keys stay null.
 */
package com.template.common.net

class AntiqueResp<T>(val data: T)

class AppConfig(val type: Int?, val url: String?)
