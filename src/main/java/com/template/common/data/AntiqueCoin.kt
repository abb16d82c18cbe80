package com.template.common.data

import com.template.common.data.net.AntiqueItem

/** A coin, WeChat group or association of the JSON asset. */
class AntiqueCoin(override val name: String, override val pic: String) : AntiqueItem
