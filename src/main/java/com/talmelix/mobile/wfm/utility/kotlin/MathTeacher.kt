/*
 * Person subclass that forwards both arguments, so Person's init prints them, and adds one method
 * that prints.
 */
package com.talmelix.mobile.wfm.utility.kotlin

class MathTeacher(age: String, name: Int): Person(age, name) {
    fun teachMaths() {
        println("I teach in primary school.")
    }
}
