/*
 * A coin entry read from the bundled JSON and shown by the shared adapter.
 */
package com.template.common.data

import com.template.common.data.net.AntiqueItem

class AntiqueCoin(override val name: String, override val pic: String) : AntiqueItem
