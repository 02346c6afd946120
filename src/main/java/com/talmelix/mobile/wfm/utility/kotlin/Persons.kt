/*
 * Subclasses must supply name and eat; getHeight may be overridden, but goTOSchool is final by
 * default.
 */
package com.talmelix.mobile.wfm.utility.kotlin

abstract class Persons {


    abstract var name:String
    abstract fun eat()
    open fun getHeight()
    {
    }


        fun goTOSchool() {

        }


}
