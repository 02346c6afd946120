/*
 * Passes color to the parent constructor, which prints first, then stores bread and prints both.
 */
package com.talmelix.mobile.wfm.utility.kotlin

class SecondaryConstructorDog: SecondaryConstructorAnimal
{
    var bread: String = ""

    constructor(color: String, bread: String): super(color)
    {
        this.bread = bread
        println("From SecondaryConstructorDOG init: $color and $bread")
    }
}
