/*
 * Passes color up to Animal, so Animal's init prints first and Dog's init prints color and bread
 * next.
 */
package com.talmelix.mobile.wfm.utility.kotlin

class Dog(color: String, var bread: String):Animal(color) {

    init {
        println("From Dog init: ${color} and ${bread}")
    }
}
