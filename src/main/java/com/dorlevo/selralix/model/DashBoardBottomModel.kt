/*
 * Serializable holder pairing a drawable resource id with a nullable name for one dashboard
 * bottom-menu entry.
 */
package com.dorlevo.selralix.model

import java.io.Serializable

class DashBoardBottomModel : Serializable {
    constructor(){}
    constructor(drawable: Int, name: String?){
        this.drawable = drawable
        this.name = name
    }
    var name:String? = null
    var drawable:Int = 0

}
