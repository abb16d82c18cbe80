package com.template.common.net

class AntiqueResp<T>(val data: T)

/** [type]: 0 main screen, 1 web view, 2 browser, 3 force update. */
class AppConfig(val type: Int?, val url: String?)
