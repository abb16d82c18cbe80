package com.template.common.data

/** An entry of the app's JSON asset: a coin, a WeChat group or an association. */
class AntiqueCoin(val name: String, val pic: String)
