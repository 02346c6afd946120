package com.talmelix.mobile.wfm.utility.kotlin

//Secondary Constructor
open class SecondaryConstructorAnimal
{
    //Properties or member variables
    var color: String = ""

    //constructor
    constructor(_color: String)
    {
        //initialize properties, remember properties can be initialized in init blocks
        color = _color
        // Runs before any subclass constructor body, so this line always prints before the
        // SecondaryConstructorDog message.
        println("From SecondaryConstructorAnimal init: $color ")
    }
}
