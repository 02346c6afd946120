/*
 * Keeps one on/off flag that starts off; turnOn and turnOff set it, and displayLightStatus prints
 * a label with the current state.
 */
package com.talmelix.mobile.wfm.utility.kotlin

class Lamp {

    private var isOn: Boolean = false

    fun turnOn() {
        isOn = true
    }

    fun turnOff() {
        isOn = false
    }

    /**
     * For example, after turnOn, displayLightStatus("Desk") prints "Desk lamp is on."
     */
    fun displayLightStatus(lamp : String) {
        if (isOn == true) {
            println("${lamp} lamp is on.")
        } else {
            println("${lamp} lamp is off.")
        }
    }
}
