/*
 * Implementers must supply name and onTouch; onClick has an empty default body, so overriding it
 * is optional.
 */
package com.talmelix.mobile.wfm.utility.kotlin

interface MyInterfaceListener {


    var name:String
    fun onTouch()
    fun onClick() {
    }
}
