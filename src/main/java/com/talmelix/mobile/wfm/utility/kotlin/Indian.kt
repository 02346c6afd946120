/*
 * Concrete Persons that sets name to a fixed string and gives eat an empty body.
 */
package com.talmelix.mobile.wfm.utility.kotlin

class Indian : Persons() {
    override var name: String = "dummy_indian_name"
    override fun eat() {

    }

}
