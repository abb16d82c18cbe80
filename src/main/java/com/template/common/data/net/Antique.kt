/*
 * Models the antique server's payloads. List items share name and pic through AntiqueItem, so one
 * adapter can show them all. The detail classes hold a screen's fields, and the request and
 * response classes mirror the JSON bodies.
 */
package com.template.common.data.net

interface AntiqueItem {
    val name: String
    val pic: String
}

class AntiqueCity(val id: String, override val name: String, override val pic: String) : AntiqueItem

class AntiqueStall(val id: String, override val name: String, override val pic: String) : AntiqueItem

class AntiqueCityDetail(val name: String, val introduction: String, val address: String, val pic: List<String>)

/**
 * The underscored names match the JSON keys that Gson maps by field name.
 */
class AntiqueStallDetail(
    val name: String, val introduction: String, val address: String, val show_time: String, val stall_num: String,
    val contact_people: String, val contact_phone: String, val pic: List<String>
)

/**
 * Also sent as the stall page request, since both requests carry only page.
 */
class AntiqueCityRequest(val page: Int)

class AntiqueCityDetailRequest(val id: String)

class AntiqueStallDetailRequest(val id: String)

class AntiqueCityResponse(val list: List<AntiqueCity>)

class AntiqueStallResponse(val list: List<AntiqueStall>)

class AntiqueStallDetailResponse(val detail: AntiqueStallDetail)

class AntiqueShopResponse(val list: List<AntiqueStall>)
