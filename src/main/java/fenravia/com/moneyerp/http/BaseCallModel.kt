/*
 * Common response envelope with a nullable success flag and message.
 */
package fenravia.com.moneyerp.http

import java.io.Serializable

open class BaseCallModel :Serializable{

    var message: String? =""
    var success: Boolean? = false

}
