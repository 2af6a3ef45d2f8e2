package com.zenbenor.seofast.app.widget.citypicker.model

/**
 * The city found by location: its name, province and city code.
 */
class LocatedCity(val name: String?, val province: String?, val code: String?)
