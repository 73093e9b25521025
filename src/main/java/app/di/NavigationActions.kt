/*
 * Performs one navigation action chosen by the constructor kind, reading the argument as a route
 * part or an options builder. Kind 0 configures options that clear the back stack up to and
 * including the graph. The other kinds navigate to browser, email, compose, smart box, chat or
 * draft routes. Kind 3 and any unlisted kinds open the email route through the else branch.
 */
package app.di

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

class NavigationActions(private val navController: NavController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> (p1 as NavOptionsBuilder).popUpTo(navController.graph.id) { inclusive = true }
            1, 6 -> {
                // Uri.encode escapes characters such as &, ?, = and /, so the whole URL stays one
                // query value.
                val encodedUrl = Uri.encode(p1 as String)
                val route = "browser?url=$encodedUrl&autoUnsubscribe=true"
                navController.navigate(route)
            }
            2 -> (p1 as String).let { emailId ->
                val route = "email/${Uri.encode(emailId)}"
                // Kind 12 first pops any email detail entry inclusively, so opening one email from
                // another does not stack them.
                navController.navigate(route) { NavConfigurator(12).invoke(this) }
            }
            4 -> {
                val id = p1 as Long?
                if (id != null) {
                    navController.navigate("compose_draft/$id")
                } else {
                    navController.navigate("compose")
                }
            }
            5, 10 -> {
                val id = p1 as Long?
                if (id != null) {
                    navController.navigate("smart_box_edit/$id")
                } else {
                    navController.navigate("smart_box_edit/new")
                }
            }
            7 -> {
                val email = p1 as String?
                if (email != null) {
                    navController.navigate("chat/$email")
                } else {
                    navController.navigate("chat")
                }
            }
            8, 9 -> {
                val route = "compose_draft/" + (p1 as Long?)
                navController.navigate(route)
            }
            else -> {
                navController.navigate("email/${Uri.encode(p1 as String)}")
            }
        }
    }
}
