/*
 * Shares the API base address and a mutable global token across the app.
 */
package com.ixrato.pai.app

class Global {

    companion object {
        const val BASE_URL = "https://mobile.auction.example/pai-manage/api/"
        var TOKEN: String? = ""
    }

}
