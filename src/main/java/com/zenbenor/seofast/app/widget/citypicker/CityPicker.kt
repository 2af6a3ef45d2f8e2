package com.zenbenor.seofast.app.widget.citypicker

import androidx.fragment.app.FragmentActivity
import com.zenbenor.seofast.app.widget.citypicker.model.LocatedCity
import java.util.WeakHashMap

/**
 * City picker of one activity; it keeps the located city and the locate state for that activity.
 */
class CityPicker private constructor() {

    private var location: LocatedCity? = null
    private var locateState = 0

    companion object {
        // One picker per activity, dropped together with the activity.
        private val pickers = WeakHashMap<FragmentActivity, CityPicker>()

        fun from(activity: FragmentActivity): CityPicker {
            // The same activity always gets the same picker, so a result from locateComplete is
            // kept for later from() calls. The weak key lets the entry go once the activity is
            // collected.
            return pickers.getOrPut(activity) { CityPicker() }
        }
    }

    /**
     * Stores the result of a location lookup; a later result replaces the earlier one.
     */
    fun locateComplete(location: LocatedCity, state: Int) {
        this.location = location
        this.locateState = state
    }
}
