/*
 * Constructor arguments fill the properties first; the init block then prints both values.
 */
package com.talmelix.mobile.wfm.utility.kotlin

class PrimaryConstructorandInitializerBlocks(_firstName: String, _personAge: Int)
{
    val firstName: String = _firstName
    var age: Int = _personAge

    init
    {
        println("First Name = $firstName")
        println("Age = $age")
    }
}
