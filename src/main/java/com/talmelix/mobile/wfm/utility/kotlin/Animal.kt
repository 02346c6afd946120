/*
 * Open base class whose init prints the color whenever an instance is built, including a subclass
 * such as Dog.
 */
package com.talmelix.mobile.wfm.utility.kotlin

open class Animal(var color: String){

    init {
        println("From Animal init: ${color} ")
    }
}
