/*
 * Pairs an email entity with a timestamp that time() returns for the inbox item.
 */
package app.email.detail

import com.ixrovio.raiemail.data.local.entity.EmailEntity

data class IncomingEmail(val email: EmailEntity,
                         val timestamp: Long): InboxItem(){
    override fun time(): Long = timestamp

}
