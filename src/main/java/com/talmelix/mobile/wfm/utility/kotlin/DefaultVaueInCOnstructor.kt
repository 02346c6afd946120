/*
 * Both parameters have defaults, so a call with no arguments prints name default and age 22.
 */
package com.talmelix.mobile.wfm.utility.kotlin

class DefaultVaueInCOnstructor(var _name:String = "default",var _age:Int = 22) {

    init {
        println("name is ${_name} and age is ${_age}")
    }

}
