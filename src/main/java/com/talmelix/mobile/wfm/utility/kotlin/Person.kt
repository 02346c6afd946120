/*
 * Open base class whose init prints the name and then the age whenever it or a subclass such as
 * MathTeacher is built.
 */
package com.talmelix.mobile.wfm.utility.kotlin

open class Person(age: String, name: Int) {
    init {
        println("My name is ${name}.")
        println("My age is ${age}")
    }
}
